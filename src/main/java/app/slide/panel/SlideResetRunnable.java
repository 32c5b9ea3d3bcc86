package app.slide.panel;

/**
 * @order {@link SlideResetRunnable}
 * @describe Sets the controller's drag state back to 0.
 */

public class SlideResetRunnable implements Runnable {
    public final SlideController host;

    /**
     * Keeps the controller so the reset can run later as a task.
     */
    public SlideResetRunnable(SlideController controller) {
        host = controller;
    }

    @Override
    public void run() {
        host.setDragState(0);
    }
}
