package app.sdk.core.feedback;

import app.download.task.ImageLoader;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

/**
 * Loads a feedback row's sample screenshot once its step text is laid out.
 */
public class SampleScreenshotLoader implements Runnable {

    public final CplFeedbackActivity.ScreenshotHolder holder;

    public SampleScreenshotLoader(CplFeedbackActivity.ScreenshotHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.sampleView != null) {
            ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(holder.screenshotBean.sample), holder.sampleView,
                    ImageLoader.halfSize, ImageLoader.halfSize, false);
        }
    }
}
