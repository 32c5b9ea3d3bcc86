package app.reader.host.bridge.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;

/**
 * A tap on the catalog's book header opens the book's detail page through the reader host. Local
 * TXT books have no detail page, so the tap does nothing for them.
 */
public class HeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    public HeaderClickListener(ChapterDetailHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        if (ReaderHelper.isTooFrequent(500L)) {
            return;
        }
        if (ChapterDetailHeaderView.isLocalTxt(headerView)) {
            return;
        }
        ReaderHost host = ReaderHelper.getNotifier();
        if (host != null) {
            host.onBookHide(ChapterDetailHeaderView.getBookInfo(headerView));
        }
    }
}
