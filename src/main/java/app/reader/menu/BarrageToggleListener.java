package app.reader.menu;

import android.view.View;

import app.reader.bridge.ReaderHost;
import app.reader.tail.DanmuGuideController;
import app.reader.stats.event.EventReporter;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Barrage switch in the reader mark-more panel: toggles the barrage on or off,
 * asks the host to show a toast and reports the click.
 */
public class BarrageToggleListener implements View.OnClickListener {
    public final ReaderMarkMoreView moreView;

    public BarrageToggleListener(ReaderMarkMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onClick(View v) {
        //Prevent clicking too fast: if less than 500ms from previous click, return directly
        if (ReaderHelper.isTooFrequent(500L)) return;
        // Without a main menu view nothing changes, not even the guide dismissal.
        if (moreView.mainMenuView == null) return;
        // The guide is dismissed on every accepted click, whether the barrage is being opened or
        // closed.
        DanmuGuideController.getInstance().dismissPopups();
        //If barrage is not currently on, open barrage
        if (!ReaderHelper.isBarrageOn()) {
            ReaderHelper.setDanmuUserOpen(Boolean.TRUE);
            // A missing host only skips the toast; the preference change and the report still
            // happen.
            ReaderHost host = ReaderHelper.getReaderHost();
            //Host non-null -> show toast "barrage is on"
            if (host != null) {
                host.notifyHost("NOTIFY_SHOW_MID_TOAST", "弹幕已开启");
            }
            //Report "open barrage" click
            EventReporter.sendEvent("novel", "click", "readpage", "barrage", "openbarrage");
        } else {
            //If barrage is currently on, close it
            ReaderHelper.setDanmuUserOpen(Boolean.FALSE);
            //Host non-null -> show toast "barrage is off"
            ReaderHost host = ReaderHelper.getReaderHost();
            if (host != null) {
                host.notifyHost("NOTIFY_SHOW_MID_TOAST", "弹幕已关闭");
            }
            //Report "close barrage" click
            EventReporter.sendEvent("novel", "click", "readpage", "barrage", "closebarrage");
        }
        moreView.updateDanmuButton();

        // Runs after either branch; a missing reader, body view or first child only skips the
        // selection.
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null && reader.getBodyView() != null) {
            View t = reader.getBodyView().getChildAt(0);
            if (t != null) {
                //Mark the first child of the body view as selected
                t.setSelected(true);
            }
        }
    }
}
