package app.reader.menu;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.novel.reader.util.NovelUtils;

/**
 * Click listener for the comment button of the more panel: opens the book's comment page at the
 * url the panel was given, reports the click and hides the menu.
 */
public class CommentClickListener implements View.OnClickListener {

    public final ReaderMarkMoreView moreView;
    public final String url;

    public CommentClickListener(ReaderMarkMoreView moreView, String url) {
        this.moreView = moreView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are dropped entirely.
        if (ReaderHelper.isTooFrequent(500L)) {
            return;
        }
        // Without a url nothing opens, but the click is still reported and the menu hidden.
        if (!TextUtils.isEmpty(url)) {
            NovelUtils.openUrl(v.getContext(), url);
        }
        app.reader.stats.event.EventReporter.sendEvent("novel", "click", "reader_setting", "comment", "");
        moreView.hideMoreMenu(true);
    }
}
