package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.readflow.db.ReadFlowManager;

public class ReaderUpdateRunnable implements Runnable {
    /**
     * The impl is not kept. run only reports a state change of true.
     */
    public ReaderUpdateRunnable(NovelCoreReaderManagerCallbackImpl impl) {
    }

    @Override // java.lang.Runnable
    public void run() {
        ReadFlowManager.getInstance().onStateChanged(true);
    }
}
