/*
 * Runnable that, when run, takes the context held by the callback's data service, gets the
 * ReaderManager for that context and has it invoke showMainMenuWithAutoBuy with an empty argument
 * array.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.reader.bridge.ReaderManager;

public class MainMenuRefreshTask implements Runnable {
    public final ChapterContentCallback callback;

    public MainMenuRefreshTask(ChapterContentCallback chapterContentCallback) {
        this.callback = chapterContentCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.callback.dataService)).invokeMethod("showMainMenuWithAutoBuy", new Object[0]);
    }
}
