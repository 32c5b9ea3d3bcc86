/*
 * Handles a tap on the reward menu item. It lets the menu's member icon handler update the item,
 * records a click statistic carrying the current book and chapter ids, and then closes the menu.
 * Taps are ignored while the menu animates or when the helper reports one too frequent for a 500
 * ms window.
 */
package app.reader.menu;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.novel.reader2.MemberIconHandler;
import app.reader.bridge.ReaderHolder;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.library.ReaderLibrary;
import app.reader.ui.ReaderController;

public class RewardClickListener implements View.OnClickListener {
    public final MainMenuView menuView;
    public final MenuItem2 item;

    public RewardClickListener(MainMenuView menuView, MenuItem2 item) {
        this.menuView = menuView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // This returns before hideMenu, so an ignored tap leaves the menu open.
        if (menuView.isAnimating() || ReaderHelper.isTooFrequent(500L)) {
            return;
        }
        MemberIconHandler handler = MainMenuView.getMenuManager(menuView).getIconHandler();
        if (handler != null) {
            handler.handleStatus(item, menuView.getContext(), MainMenuView.getAdElementType(menuView));
        }
        // The statistic is skipped when there is no library instance or no reader, but the menu
        // still closes below.
        ReaderLibrary host = (ReaderLibrary) ReaderHolder.Repositories.mInstance;
        if (host != null) {
            FBReader activity = host.getReader();
            if (activity != null) {
                ReaderBookRepository repo = ReaderBookRepository.getInstance();
                String tid = "";

                Book book = null;
                if (repo != null) {
                    book = repo.book;
                }
                // The book id comes from the repository's book first, and is an empty string when
                // there is no repository or book.
                tid = book != null ? book.getNovelId() : "";

                // fall back to the book held by the reader controller
                if (TextUtils.isEmpty(tid)) {
                    ReaderController ctrl = (ReaderController) ReaderHolder.ReaderHost.instance;
                    if (ctrl != null) {
                        Book priceBook = ctrl.priceContainer;
                        if (priceBook != null) {
                            tid = priceBook.getNovelId();
                        }
                    }
                }

                // The chapter id stays empty when no reader controller exists.
                String cid = "";
                ReaderController ctrl2 = (ReaderController) ReaderHolder.ReaderHost.instance;
                if (ctrl2 != null) {
                    cid = ctrl2.getChapterId();
                }
                // Both ids are sent in the extra map under the keys gid and cid, together with
                // event 753 and the click, reader_setting, reward and novel labels.
                HashMap<String, String> ext = new HashMap<>();
                ext.put("gid", tid);
                ext.put("cid", cid);
                app.browser.model.ReaderHelper.sendStat(activity, "753", "click", "reader_setting", "reward", "novel", null, ext);
            }
        }
        // The menu closes after every accepted tap, whether or not the statistic was sent.
        menuView.hideMenu();
    }
}
