/*
 * Adds one interval of reading to a ReadFlowManager's counters. A nonzero elapsedTime is recorded
 * first. The task then stops unless the flow is started, valid and not resumed. The capped amount
 * goes into both accumulatedTime and totalReadTime, and then uploadIfReachNext runs. The read task
 * can then be marked done, and every run that passes the checks reports the new total.
 */
package app.readflow.db;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

import app.novel.reader2.NovelLog;
import app.novel.offline.NovelNewActManager;

public class ReadFlowTask implements Runnable {

    public final ReadFlowManager manager;

    public final long elapsedTime;
    public final long maxFlowTime;

    public ReadFlowTask(ReadFlowManager manager, long elapsedTime, long maxFlowTime) {
        this.manager = manager;
        this.elapsedTime = elapsedTime;
        this.maxFlowTime = maxFlowTime;
    }

    @Override
    public void run() {
        // This runs before the guards, so a nonzero value updates lastStartTime even on runs that
        // add nothing.
        if (elapsedTime !=0) {
            manager.lastStartTime = elapsedTime;
        }
        if(!manager.started || !manager.startFlowValid)
            return;
        if(manager.resumed)
            return;
        // each added flow is capped at ReadFlowManager.flowMinSeconds
        manager.accumulatedTime = manager.accumulatedTime + (maxFlowTime >= ReadFlowManager.flowMinSeconds ? ReadFlowManager.flowMinSeconds : maxFlowTime);
        NovelLog.logErrorTagged("ReadFlowManager", "addFlow内存中的时长：" + manager.accumulatedTime);
        // This is the same capped amount as in accumulatedTime. For example, if flowMinSeconds
        // were 30, a maxFlowTime of 45 would add 30 and a maxFlowTime of 12 would add 12.
        manager.totalReadTime.addAndGet(maxFlowTime >= ReadFlowManager.flowMinSeconds ? ReadFlowManager.flowMinSeconds : maxFlowTime);
        NovelLog.logErrorTagged("ReadFlowManager", "addReadFlow新增时长：" + (maxFlowTime >= ReadFlowManager.flowMinSeconds ? ReadFlowManager.flowMinSeconds : maxFlowTime));
        manager.uploadIfReachNext();
        // A non-empty userId is required, and the total must be strictly above 60, so a total of
        // exactly 60 does not qualify.
        if (!TextUtils.isEmpty(manager.userId) && manager.totalReadTime.longValue() > 60 &&
                !manager.readTaskDone)
            manager.markReadTaskDone();
        NovelNewActManager.getInstance().reportReadTime(manager.totalReadTime.longValue());
    }
}
