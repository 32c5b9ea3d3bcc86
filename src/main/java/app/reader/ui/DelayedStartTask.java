/*
 * Runnable that gives a TTS controller a new page countdown timer and wires it to the controller's
 * value listener.
 */
package app.reader.ui;

import app.reader.tail.PageCountdownTimer;

/**
 * 延迟启动任务
 * 创建计时器并启动，随后清除取消标记
 */
public class DelayedStartTask implements Runnable {

    public final TtsController controller;
    public final long timeoutSeconds;
    public final int mode;

    public DelayedStartTask(TtsController controller, long timeoutSeconds, int mode) {
        this.controller = controller;
        this.timeoutSeconds = timeoutSeconds;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Seconds become milliseconds here, so 30 seconds makes a 30000 ms timer.
        controller.pendingRequest = new PageCountdownTimer(
                timeoutSeconds * 1000L, mode);
        // The listener is set before start, and the cancelled flag is cleared only once the timer
        // is running.
        controller.pendingRequest.listener = controller.valueListener;
        controller.pendingRequest.start();
        controller.cancelled = false;
    }
}
