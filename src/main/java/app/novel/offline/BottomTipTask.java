/*
 * Runnable that picks the text and state for the reader's bottom bar from counters held in a
 * NovelNewActManager. Unclaimed rewards take priority over a reading countdown, and with neither,
 * the bar is reset unless the manager is disabled. It reads taskUngetCount, the week and day read
 * times and nextTask from the manager, then asks the manager for the countdown. It pushes the
 * result to the NovelBottomBar singleton and finally writes lastTaskUngetCount back, so the next
 * run can tell whether the unclaimed count grew.
 */
package app.novel.offline;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.novel.reader2.NovelLog;
import app.reader.bridge.AppRuntime;

public class BottomTipTask implements Runnable {
    public final long totalNewReadSum;
    public final NovelNewActManager reader;

    public BottomTipTask(NovelNewActManager novelNewActManager, long l) {
        totalNewReadSum = l;
        reader = novelNewActManager;
    }

    @Override
    public void run() {
        boolean tip = reader.taskUngetCount != 0;
        // The result is treated as seconds by the divisions by 60 below, and -1 means there is no
        // countdown to show.
        long diff = reader.calcCountDownTime(totalNewReadSum, reader.weekReadTime, reader.dayReadTime);
        NovelLog.logDebugTagged("NovelNewActUtils", "handReaderBottom, taskUngetCount =  " + reader.taskUngetCount + "totalNewReadSum" + totalNewReadSum
                + ", countDownTime = " + diff);

        String tipText = "";
        if (tip) {
            tipText = String.format(AppRuntime.getAppContext().getResources().getString(R.string.novel_new_act_adopt_bonus), reader.taskUngetCount);
        } else {
            if (-1 != diff) {
                boolean isDaily = TextUtils.equals(reader.nextTask.getType(), "day");
                // Both divisions truncate. For example, 5000 s gives 83 minutes and hour 1, so the
                // hour string shows 1, while 45 s gives 0 minutes, which is raised to 1 below.
                long m = ((diff / 60)); // 计算分钟
                long hour = m / 60;
                if (0 == hour) {
                    int readingMinuteSingleType = isDaily ? R.string.novel_new_act_countdown_day : R.string.novel_new_act_countdown_week;
                    if (0 == m) { // 0-1分钟内，直接显示一分钟
                        m = 1;
                    }
                    tipText = String.format(AppRuntime.getAppContext().getResources().getString(readingMinuteSingleType), m);
                } else {
                    int readingHourType = isDaily ? R.string.novel_new_act_countdown_day_hour : R.string.novel_new_act_countdown_week_hour;
                    tipText = String.format(AppRuntime.getAppContext().getResources().getString(readingHourType), hour);
                }
            } else if (!reader.isDisabled){
                NovelBottomBar.getInstance().actionType = 0;
            }
        }
        NovelBottomBar reader_window = NovelBottomBar.getInstance();
        // True only when the unclaimed count rose since the previous run. It is passed with state
        // 2 for rewards or 1 for a countdown.
        boolean tipped = reader.lastTaskUngetCount < reader.taskUngetCount;
        NovelLog.logDebugTagged("NovelNewActUtils", "handleReaderBottom, mLastTaskUngetCount =  " + reader.lastTaskUngetCount + "mTaskUngetCount" + reader.taskUngetCount);
        if (!TextUtils.isEmpty(tipText)) {
            reader_window.requestLoad(tipText);
            reader_window.requestBottomState(tip ? 2 : 1, tipped, "");
        } else if (!reader.isDisabled){
            reader_window.requestBottomState(0, false, "");
        }
        // Saved after the comparison above, so each run compares against the count seen by the run
        // before it.
        reader.lastTaskUngetCount = reader.taskUngetCount;
    }
}
