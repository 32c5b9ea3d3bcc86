/*
 * A Runnable that loads a feedback screenshot's uploaded image into the holder's chosen ImageView
 * at a square size of ImageLoader.halfSize. It reads the holder's fields when run, not when built,
 * so later changes to the bean are picked up.
 */
package app.cpl.feedback;

import app.download.task.ImageLoader;

import android.widget.ImageView;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class UploadedImageLoader implements Runnable {
    public final CplFeedbackActivity.ScreenshotHolder presenter;

    public UploadedImageLoader(CplFeedbackActivity.ScreenshotHolder holder) {
        this.presenter = holder;
    }

    @Override
    public void run() {
        ImageLoader instance = ImageLoader.getInstance();
        CplFeedbackActivity.ScreenshotHolder holder = this.presenter;
        String uploaded = holder.screenshotBean.uploaded;
        ImageView view = holder.chosenImageView;
        int size = ImageLoader.halfSize;
        instance.loadImageSized(uploaded, view, size, size, false);
    }
}
