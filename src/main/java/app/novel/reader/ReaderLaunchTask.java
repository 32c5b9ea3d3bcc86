/*
 * Runnable whose run initialises SailorWebUtils with the application context from NovelSkinUtils;
 * the callback passed to the constructor is not kept.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.jsbridge.NovelSkinUtils;
import sailor.bridge.SailorWebUtils;

public class ReaderLaunchTask implements Runnable {
    public ReaderLaunchTask(NovelCoreReaderManagerCallbackImpl callback) {
    }

    @Override // java.lang.Runnable
    public void run() {
        SailorWebUtils.initSailor(NovelSkinUtils.getAppContext());
    }
}
