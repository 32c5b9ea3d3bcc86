/*
 * Holds one seek-bar progress value and applies it through the controller's updateProgress when
 * the runnable is run.
 */
package app.playback.queue;

public class SeekTask implements Runnable {

    public final TtsSeekController controller;

    public final int progress;

    public SeekTask(TtsSeekController controller, int progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void run() {
        controller.updateProgress(progress);
    }
}
