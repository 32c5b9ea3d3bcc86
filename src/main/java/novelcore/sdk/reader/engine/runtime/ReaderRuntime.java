package novelcore.sdk.reader.engine.runtime;

import novel.sdk.lib.shelf.data.ReaderTask;

/**
 * Run-time state of the open reader: the task to start when a chapter has opened (null when none
 * is set, and then nothing is started).
 */
public class ReaderRuntime {
    private static volatile ReaderRuntime instance;

    public volatile ReaderTask readerTask;

    public static ReaderRuntime getInstance() {
        if (instance == null) {
            synchronized (ReaderRuntime.class) {
                if (instance == null) {
                    instance = new ReaderRuntime();
                }
            }
        }
        return instance;
    }
}
