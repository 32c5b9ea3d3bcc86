/*
 * Runnable that loads the holder's uploaded image URL into its preview ImageView at
 * ImageLoader.halfSize in both dimensions, reading the bean when it runs rather than when it is
 * created.
 */
package app.screenshot.task.ui;

import app.download.task.ImageLoader;

public class UploadPreviewRunnable implements Runnable {

    public final UploadPreviewHolder holder;

    public UploadPreviewRunnable(UploadPreviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImageSized(
                holder.uploadBean.uploaded, holder.previewImage,
                ImageLoader.halfSize, ImageLoader.halfSize, false);
    }
}
