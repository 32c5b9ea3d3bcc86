/*
 * Runnable that loads the chapter stored in a ReaderPage through the ReaderController, using the
 * page's chapter index and url. It then passes the same page to ReaderHelper.notifyDanmuPage.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.ui.ReaderController;
import app.reader.state.ReaderPage;
import app.reader.menu.ReaderHelper;

public class PageRefreshTask implements Runnable {

    public final ReaderController view;
    public final ReaderPage state;

    public PageRefreshTask(ZLAndroidWidget widget, ReaderController view, ReaderPage state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void run() {
        view.loadChapter(state.chapterIndex, state.url);
        ReaderHelper.notifyDanmuPage(state);
    }
}
