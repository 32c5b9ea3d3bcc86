package app.novel.stat;

import app.novel.reader2.NovelLog;
import app.readflow.db.ReadFlowManager;
import app.readflow.db.WeekReadInfo;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * 阅读时长同步成功后的统计（后台执行）：记下本周已同步的阅读时长、同步次数和同步时间，并写一条日志。
 */
public class ReadFlowStatReporter implements Runnable {

    public static final String PREFS_NAME = "NOVEL_SP_READ_FLOW_STAT";

    @Override
    public void run() {
        WeekReadInfo weekInfo = ReadFlowManager.getInstance().pendingFlow;
        if (weekInfo == null) {
            return;
        }
        NovelSpHelper prefs = NovelSpHelper.getPrefs(PREFS_NAME);
        int count = prefs.getInt("sync_count", 0) + 1;
        prefs.putInt("sync_count", count);
        prefs.putInt("week_read_time", weekInfo.weekReadTime);
        prefs.putString("last_update_time", weekInfo.lastUpdateTime);
        prefs.setTime("last_report_time", System.currentTimeMillis());
        NovelLog.logDebugTagged("ReadFlowStat", "read flow synced, weekReadTime=" + weekInfo.weekReadTime
                + " count=" + count);
    }
}
