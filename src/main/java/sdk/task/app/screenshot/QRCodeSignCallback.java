package sdk.task.app.screenshot;

import app.imagezoom.config.AppContext;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * Polled while a sign-by-QR-code task waits for the scan: reloads the task so its new state
 * shows; stops the polling once the screen is gone or the task left the going state.
 */
public class QRCodeSignCallback implements Runnable {

    public final ScreenshotTaskDetailsActivity activity;

    public QRCodeSignCallback(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.presenter.model.task == null || !activity.presenter.model.task.isGoingStatus()) {
            AppContext.cancelTask("SignByQRCode");
            return;
        }
        activity.presenter.loadTaskDetails(activity.presenter.model.task);
    }
}
