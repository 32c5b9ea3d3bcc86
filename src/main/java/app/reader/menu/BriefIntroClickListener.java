/*
 * Handles a tap on the brief-introduction entry of the more menu. A tap within 500 ms of an
 * earlier one is dropped. Otherwise the notifier is told the book is hidden, two click events are
 * reported, and the more menu is closed.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.novel.sdk.reader.callback.ReaderEvent;

/**
 * Click listener for the brief introduction / more intro button.
 */
public class BriefIntroClickListener implements View.OnClickListener {

    public final ReaderMarkMoreView moreView;

    public BriefIntroClickListener(ReaderMarkMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onClick(View v) {
        if (ReaderHelper.isTooFrequent(500L)) {
            return;
        }

        // The notifier is optional; without one, only the reporting and the hiding run.
        if (moreView.notifier != null) {
            moreView.notifier.onBookHide(moreView.getBookInfo());
        }

        app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
        app.reader.stats.event.EventReporter.sendEvent("novel", "click", "reader_setting", "more_intro", "");
        moreView.hideMoreMenu(true);
    }
}
