/*
 * Timer task for CommonActManager that runs when a countdown ends. It takes the next activity
 * item, starts a completion reward request for its task id, queues the item and schedules the next
 * countdown. If the reader is not open, it cancels and clears the manager's timer instead. Any
 * exception is only printed.
 */
package app.novel.offline;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import app.novel.reader2.NovelLog;
import app.novel.taskreward.TaskRewardGetTask;

public class CountDownTask extends TimerTask {

    public final CommonActManager owner;

    public CountDownTask(CommonActManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!NovelCoreReaderManagerCallbackImpl.isInReader) {
                CommonActManager.getTimer(owner).cancel();
                CommonActManager.setTimer(owner, null);
                return;
            }
            NovelLog.logDebugTagged("NovelCommonActUtils", "count down complete, show act ");
            // getAndIncrement advances the shared index before the lookup, so the position is used
            // up even if the lookup or the cast throws.
            CommonActItem item = (CommonActItem) CommonActManager.getItems(owner).get(CommonActManager.getCurrentIndex(owner).getAndIncrement());
            new TaskRewardGetTask("afterComplete", item.taskId).execute();
            owner.enqueueItem(item);
            owner.scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
