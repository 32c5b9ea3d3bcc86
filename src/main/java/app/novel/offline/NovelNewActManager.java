/*
 * Keeps the parsed state of a reading-reward activity in one lazily built instance and drives the
 * reader's bottom bar from it. updateActJson clears the fields, then reads the act2018 block and
 * its readerWidget to fill icons, colors, URL, read-time baselines and the task list. A missing
 * block, an offline status or an empty task set calls clearState to reset the bar. A full parse
 * hands animation data to the NovelBottomBar instance and queues a BottomTipTask with the total
 * read time. calcCountDownTime walks the task list against the read times to set reachedTask and
 * nextTask.
 */
package app.novel.offline;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import ad.feed.model.ReaderActTaskData;
import ad.feed.model.ReaderBottomAnimData;
import app.readflow.db.ReadFlowDbHelper;
import app.readflow.db.ReadFlowManager;
import app.novel.reader2.NovelLog;
import app.browser.model.ReaderHelper;
import app.novel.shelf.NovelShelfUtils;

public class NovelNewActManager {

    /**
     * When true, updateActJson and reportReadTime return at once; setDisabled and setBannerShown
     * both write it.
     */
    public boolean isDisabled;
    public String bonusIcon;
    public String bonusIconGray;
    public String color;
    public String colorNight;
    public String rewardUrl;
    public long dayReadTime;
    public long weekReadTime;
    public int taskUngetCount;
    public int lastTaskUngetCount;
    /**
     * Set only by calcCountDownTime and not cleared by updateActJson, so they carry over between
     * responses.
     */
    public ReaderActTaskData reachedTask;
    public ReaderActTaskData nextTask;
    public boolean isActOnline;
    public List<ReaderActTaskData> tasks = new ArrayList<>();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile NovelNewActManager instance;
    public int reportCount = 0;

    /**
     * Drops this instance so the next getInstance starts empty, then clears the bottom bar's view
     * references and its instance.
     */
    public static void reset() {
        instance = null;
        // 释放底部栏持有的引用
        NovelBottomBar bottomBar = NovelBottomBar.getInstance();
        ReaderHelper.notifyHolder(bottomBar.lock);
        bottomBar.bottomLayout = null;
        bottomBar.loomingTextView = null;
        bottomBar.normalTextView = null;
        bottomBar.firstIconView = null;
        bottomBar.secondIconView = null;
        NovelBottomBar.sInstance = null;
    }

    public JSONObject actJson;
    /**
     * Fields are cleared before the novelEnabled check, so a disabled reader keeps no task data
     * from an earlier response; in that case the bar is not touched.
     */
    public synchronized void updateActJson(JSONObject responseJson) {
        if (isDisabled) {
            return;
        }
        actJson = null;

        isActOnline = false;
        tasks.clear();
        bonusIcon = null;
        bonusIconGray = null;
        rewardUrl = null;

        dayReadTime = 0;
        weekReadTime = 0;
        taskUngetCount = 0;
        if (!NovelCoreReaderManagerCallbackImpl.novelEnabled) {
            return;
        }
        if (responseJson == null) {
            clearState();
            return;
        }
        // The field keeps the whole response, while the local of the same name below holds only
        // the act2018 object.
        actJson = responseJson;
        JSONObject actJson =  responseJson.optJSONObject("act2018");
        if (actJson == null) {
            isActOnline = false;
            clearState();
            return;
        }
        NovelLog.logDebugTagged("NovelNewActUtils", "bookfree, response =  " + actJson.toString());

        // Only actStatus 1 counts as online; a missing key reads as 0 and so as offline.
        isActOnline = actJson.optInt("actStatus") == 1;

        NovelLog.logDebugTagged("NovelNewActUtils", "bookfree, is2018actOnline =  " + isActOnline);
        if (!isActOnline) {
            clearState();
            return;
        }

        JSONObject rewardWidget = actJson.optJSONObject("readerWidget");
        if (rewardWidget == null) {
            clearState();
            return;
        }
        NovelLog.logDebugTagged("NovelNewActUtils",
                "bookfree-act2108-rewardwidget, response =  " + rewardWidget.toString());

        // optString gives an empty string, not null, for a missing key, so these fields are
        // non-null after parsing.
        bonusIcon = rewardWidget.optString("bonusIcon");
        bonusIconGray = rewardWidget.optString("bonusIconGray");
        color = rewardWidget.optString("color");
        colorNight = rewardWidget.optString("colorNight");
        rewardUrl = rewardWidget.optString("url");
        rewardUrl = ReaderHelper.processUrl(rewardUrl);
        dayReadTime = rewardWidget.optLong("dayReadTime");
        weekReadTime = rewardWidget.optLong("weekReadTime");
        taskUngetCount = rewardWidget.optInt("taskUngetCount");

        JSONArray taskArray = rewardWidget.optJSONArray("tasks");
        // Parsing goes on if there are unclaimed rewards or any tasks; for example, taskUngetCount
        // 2 with no tasks array still sets the animation data, with an empty task list.
        if (taskUngetCount == 0 && (taskArray == null || taskArray.length() == 0)) {
            clearState();
            return;
        }

        // The null check in the loop condition covers the case where only taskUngetCount kept the
        // parse going; entries that are not objects are skipped. The server's order is kept, which
        // matters because calcCountDownTime stops at the first unmet task.
        for (int i = 0; taskArray != null && i < taskArray.length(); i++) {
            JSONObject obj = taskArray.optJSONObject(i);
            if (obj != null) {
                String type = obj.optString("type");
                int status = obj.optInt("status");
                long needReadTime = obj.optLong("needReadTime");
                String taskId = obj.optString("taskId");

                ReaderActTaskData taskData = new ReaderActTaskData(taskId, status, type,
                        needReadTime);
                tasks.add(taskData);
            }
        }
        ReaderBottomAnimData data =
                new ReaderBottomAnimData(bonusIcon, bonusIconGray, color, colorNight, rewardUrl);
        NovelBottomBar.getInstance().setAnimData(data);
        // reachedTask comes from an earlier calcCountDownTime call; with none yet, pageId is
        // empty.
        NovelBottomBar.getInstance().pageId = reachedTask != null ? reachedTask.getTaskId() : "";

        reportReadTime(ReadFlowManager.getInstance().totalReadTime.get());
    }

    /**
     * Double-checked locking: the second null check stops two threads that passed the first check
     * from each building an instance.
     */
    public static NovelNewActManager getInstance() {
        if (instance == null) {
            synchronized (NovelNewActManager.class) {
                if (instance == null) {
                    instance = new NovelNewActManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return <p/>
     * 返回离下一个任务还需的阅读时间，如果没有下一个任务或出错，返回 -1
     */
    public final long calcCountDownTime(long totalNewReadSum, long initWeekTime, long initDayTime) {
        // Current totals are the baseline plus the new reading. A task whose server status is 2,
        // or whose threshold lies strictly between baseline and current total, becomes
        // reachedTask. The first task above the current total gives the countdown and ends the
        // scan. Example: day task at 600, initDayTime 500, new sum 200 gives a current total of
        // 700, so the task is reached; a following day task at 900 returns 200.
        NovelLog.logDebugTagged("NovelNewActUtils", "calCountDownTime totalNewReadSum = " +
                totalNewReadSum + ", dayReadHistory = " + initDayTime + ", weekReadHistory =" +
                initWeekTime);
        long currentDayReadTime = initDayTime + totalNewReadSum;
        long currentWeekReadTime = initWeekTime + totalNewReadSum;
        try {
            boolean hasTask = false;
            long countDownTime = -1;
            for (int i = 0; i < tasks.size(); i++) { // 天任务周任务的 index
                ReaderActTaskData task = tasks.get(i);
                if (task == null) {
                    continue;
                }
                if (task.getStatus() == 2) {
                    reachedTask = task;
                }
                long needReadTime = task.getNeedReadTime();
                if (TextUtils.equals(task.getType(), "day")) {
                    // Strict bounds: a threshold exactly equal to the current total is neither
                    // reached nor counted down, and the scan moves on.
                    if (initDayTime < needReadTime && needReadTime < currentDayReadTime) {
                        reachedTask = task;
                        hasTask = true;
                    }
                    if (needReadTime > currentDayReadTime) {
                        countDownTime = needReadTime - currentDayReadTime;
                        nextTask = task;
                        break;
                    }
                } else if (TextUtils.equals(task.getType(), "week")) {
                    if (initWeekTime < needReadTime && needReadTime < currentWeekReadTime) {
                        reachedTask = task;
                        hasTask = true;
                    }
                    if (needReadTime > currentWeekReadTime) {
                        countDownTime = needReadTime - currentWeekReadTime;
                        nextTask = task;
                        break;
                    }
                }
            }

            // The read duration is written to the database and uploaded only when a threshold was
            // crossed in this call.
            if (hasTask) {
                NovelLog.logDebugTagged("NovelNewActUtils",
                        "task reached, upload readflow, currentDayReadTime = " + currentDayReadTime +
                                "week: " + currentWeekReadTime
                );
                ReadFlowDbHelper.getInstance().updateReadDurationInDb(totalNewReadSum,
                        NovelUtils.getCurrentCatalogVersion());
                ReadFlowDbHelper.getInstance().uploadReadSum(false, 0);
            }
            // Stays -1 when the list is empty, every threshold is met or no task is of type day or
            // week.
            return countDownTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    /**
     * Posts a BottomTipTask carrying this manager and the read time instead of updating the bar
     * inline.
     */
    public synchronized void reportReadTime(final long readTime) {
        if (isDisabled) {
            return;
        }
        BottomTipTask task = new BottomTipTask(this, readTime);
        NovelShelfUtils.post(task);
    }

    /**
     * Puts the bar in state 0 with the flag false and empty text.
     */
    public void clearState() {
        NovelBottomBar.getInstance().requestBottomState(0, false, "");
    }

    /** 底部栏被运营/视频横幅占着时，阅读活动不再解析和提示 */
    public synchronized void setBannerShown(boolean shown) {
        // Shares isDisabled with setDisabled, so hiding the banner turns parsing back on even
        // after setDisabled(true).
        isDisabled = shown;
    }

    /**
     * These setters are not synchronized and skip the isDisabled check.
     */
    public void setActOnline(boolean online) {
        isActOnline = online;
    }

    public void setActJson(JSONObject json) {
        actJson = json;
    }
}
