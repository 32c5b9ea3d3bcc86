package sdk.task.app.screenshot;

import app.download.task.ImageLoader;

/**
 * Loads the slot's sample screenshot once the step text is laid out.
 */
public class GuideTextUpdater implements Runnable {

    public final UploadItemHolder item;

    public GuideTextUpdater(UploadItemHolder item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.sampleView != null) {
            ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(item.bean.sample), item.sampleView,
                    ImageLoader.halfSize, ImageLoader.halfSize, false);
        }
    }
}
