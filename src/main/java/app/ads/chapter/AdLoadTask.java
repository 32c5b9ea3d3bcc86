/*
 * Runs one ad load for its controller only when the controller's state is 0, holding state 1
 * during requestAd, then setting 2 on success or 0 on failure.
 */
package app.ads.chapter;

public class AdLoadTask implements Runnable
{

    public final CanvasAdController controller;
    public final boolean switchChapter;
    public AdLoadTask(CanvasAdController controller, boolean switchChapter) {
        this.controller = controller;
        this.switchChapter = switchChapter;
    }

    @Override
    public void run() {
        if (controller.state != 0) {
            return;
        }
        controller.state = 1;
        boolean preloadSuccess = controller.requestAd(switchChapter);
        controller.state = preloadSuccess ? 2 : 0;
    }

}
