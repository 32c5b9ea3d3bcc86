package app.novel.reader;

import app.core.SdkRuntime;
import app.reader.bridge.ReaderHost;

public class PendingTaskRunnable implements Runnable {
    public PendingTaskRunnable(ReaderHost host) {
    }

    /**
     * The constructor argument is not kept. Running this only calls SdkRuntime.runPending.
     */
    @Override
    // java.lang.Runnable
    public void run() {
        SdkRuntime.runPending();
    }
}
