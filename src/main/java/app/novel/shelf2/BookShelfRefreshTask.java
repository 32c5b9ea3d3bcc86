/*
 * When not logged in, clears the tab's refresh flag and shows a message with false and no text.
 * When logged in, shows the login tip instead.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import app.net.callback.NovelActivityUtils;


// Refreshes the book shelf depending on the login state
public class BookShelfRefreshTask implements Runnable {
    public final NovelBookShelfTab tab;

    public BookShelfRefreshTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelBookShelfTab.getContext(tab);
        if (!NovelActivityUtils.isLogin()) {
            NovelBookShelfTab.clearRefreshFlag(tab);
            NovelBookShelfTab.showMessage(tab, false, null);
        } else {
            NovelBookShelfTab.showLoginTip(tab);
        }
    }
}
