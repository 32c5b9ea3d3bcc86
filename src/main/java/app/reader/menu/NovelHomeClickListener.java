/*
 * Opens the novel home from the main menu. A click is ignored while a banner is shown or when
 * ReaderHelper.isTooFrequent(500L) returns true. Otherwise it logs the click, asks the reader host
 * to launch home, sends a stat event and refreshes the menu.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.stat.ReaderStats;

// 点击跳转小说首页
public class NovelHomeClickListener implements View.OnClickListener {
    public final MainMenuView menuView;

    public NovelHomeClickListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        if (menuView.isBannerShown() || ReaderHelper.isTooFrequent(500L)) {
            return;
        }
        ReaderStats.logNovelHomeClick("novelhome");
        Context context = menuView.getContext();
        ReaderHost manager = ReaderManager.getInstance(context).readerHost;
        if (manager != null) {
            manager.launchHome(context);
        }
        // The stat source is novel_native for native novels and novel otherwise. It is sent even
        // when no host was found.
        ReaderStats.sendStatEvent(MainMenuView.isNativeNovel(menuView) ? "novel_native" : "novel", "click", "reader_setting", "gofeedtab", "");
        menuView.refreshMenu();
    }
}
