package sdk.task.app.screenshot;

import app.download.task.ImageLoader;

/**
 * Shows the already uploaded screenshot of a slot in its image view.
 */
public class UploadedImageUpdater implements Runnable {

    public final UploadItemHolder item;

    public UploadedImageUpdater(UploadItemHolder item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.iconView != null) {
            ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(item.bean.uploaded), item.iconView,
                    ImageLoader.halfSize, ImageLoader.halfSize, false);
        }
    }
}
