/*
 * Timer task that, on each run, cancels its ScheduledTaskTimer once the reader is closed, and
 * otherwise hands the stored book info and remaining time to the VIP tip check before asking the
 * timer to schedule its next run.
 */
package app.novel.offline;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf3.ShelfEntryPair;

public class BottomActTimerTask extends TimerTask {
    public final ScheduledTaskTimer bottomItem;
    public BottomActTimerTask(ScheduledTaskTimer bottomItem) {
        this.bottomItem = bottomItem;
    }

    @Override
    public void run() {
        // A closed reader cancels the whole timer, not just this one run, so no later checks
        // happen.
        if (!NovelCoreReaderManagerCallbackImpl.isInReader) {
            bottomItem.cancel();
            return;
        }
        NovelSkinUtils.getContext();
        AdHelper.reset();
        ShelfEntryPair callback = bottomItem.callback;
        // Without a callback nothing is checked and scheduleNext is not called, so the chain of
        // runs stops here.
        if (callback != null) {
            app.novel.shelf3.VipStatusCallback entry = (app.novel.shelf3.VipStatusCallback) callback.entry;
            entry.tipManager.checkVip(entry.context, callback.bookInfo, bottomItem.remainingMillis);
            bottomItem.scheduleNext();
        }
    }
}
