/*
 * Tracks a reader's weekly reading time in one shared manager. startFlow opens a timed session,
 * and endFlow closes it: it caps the seconds, adds them to an in-memory total and writes the
 * duration to the database through ReadFlowDbHelper. After each end, uploadIfReachNext compares
 * the flow's stored read time plus that total against each record's "readtime" and starts an
 * upload once one is passed by 120 seconds. refreshCurrentFlow and getPendingFlow return the
 * cached flows, clearing them when there is no user id; the current flow is also cleared on a
 * Sunday when reset is enabled. endFlow records nothing unless a valid startFlow came first.
 */
package app.readflow.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import app.account.AccountSession;
import app.net.callback.ApiRequest;
import app.net.callback.NovelActivityUtils;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.offline.NovelNewActManager;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf3.ShelfTipManager;
import app.novel.stat.ReadFlowStatReporter;
import app.novel.taskreward.NovelNewUserManager;
import app.novel.toast.ToastUtil;
import app.novel.util2.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadFlowManager {
    /**
     * Static, so it is shared across calls: requestFlow sets it and refuses further requests until
     * refreshShelf clears it.
     */
    public static boolean requesting = false;//是否正在领流请求中
    public static volatile ReadFlowManager instance;
    /**
     * Set when an upload happens on Saturday at or after 12:00 local time.
     */
    public static boolean reportedWeekend = false;
    public static long flowMinSeconds = 30L;
    /**
     * endFlow caps readtime at this value and clears resumed, so a reported 2500 counts as 1800.
     */
    public static long flowMaxSeconds = 1800L;//单次计入的阅读时长上限
    /**
     * No code here clears it once set, so the Sunday reset toast shows at most once while the
     * class stays loaded.
     */
    public static boolean reminderShown = false;//是否已经弹过重置提醒

    /**
     * Set by startFlow and passed with every duration written by updateReadDurationInDb.
     */
    public long lastStartTime;
    public String userId;
    public boolean started;//flow是否已经开始
    /**
     * False after startFlow gets status "4" or "5"; endFlow then ends the flow without recording
     * time.
     */
    public boolean startFlowValid; //startFlow是否有效
    public ReadFlowData currentFlow;//当前的周活流
    public WeekReadInfo pendingFlow;//待领取的周活流
    /**
     * Fallback duration for endFlow when readtime is not positive; zeroed by startFlow and after
     * each database write.
     */
    public long accumulatedTime = 0; // 累计的时间
    /**
     * Session seconds, only ever increased by non-negative amounts, and zeroed by
     * resetTotalReadTime.
     */
    public AtomicLong totalReadTime = new AtomicLong(0);
    /**
     * While true, endFlow ignores calls whose readtime is -1.
     */
    public boolean resumed = false;
    public int readCounter = 0;
    /**
     * Millisecond time of the last request sent, used to throttle requestFlow to one per 5000 ms.
     */
    public long lastRequestTime = 0;
    public Map<Integer, Integer> countByKey = new HashMap<>();
    /**
     * The pattern must match NovelActivityUtils.getNowString, otherwise parse throws and
     * refreshCurrentFlow applies no reset.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    public boolean resetEnabled = false;//是否重置周活流
    public boolean needSync = true;
    /**
     * Loaded from prefs in startFlow; markReadTaskDone writes only while it is false, so the task
     * finish is reported once.
     */
    public boolean readTaskDone = false;//是否已经完成阅读任务
    public String statusCode = "0";
    public Context context = NovelSkinUtils.getAppContext();

    public WeekReadInfo getPendingFlow() {//获取待领的流
        new AccountSession();
        new AccountSession();
        // TextUtils.equals with null is true only for a null id, so an empty id keeps the pending
        // flow.
        if (TextUtils.equals(userId, null)) {
            pendingFlow = null;
        }
        return pendingFlow;
    }

    /**
     * Returns null without a user; otherwise it may drop the flow for a Sunday reset and raises
     * its type to readCounter.
     */
    public ReadFlowData refreshCurrentFlow() {//取到当前的流
        new AccountSession();
        if (userId == null) {
            return null;
        }
        int isSunday = 0;
        boolean needReset = false;
        try {
            // A parse failure is logged and leaves needReset false, so the flow is kept.
            int lDayofWeek = NovelActivityUtils.getDayOfWeek(dateFormat.parse(NovelActivityUtils.getNowString()));
            isSunday = lDayofWeek == Calendar.SUNDAY ? 1 : 0;
            needReset = resetEnabled && isSunday != 0;
        } catch (Exception e) {
            Log.e("ReadFlowManager", e.getMessage());
        }
        new AccountSession();
        new AccountSession();
        if (TextUtils.equals(userId, null) || needReset) {
            currentFlow = null;
            resetTotalReadTime();
            // The flow and session total are discarded on every reset, but the toast is shown only
            // the first time.
            if (needReset && !reminderShown) {
                ToastUtil.makeText(context, R.string.coupon_reset_reminder).show(false);
                reminderShown = true;
            }
        }
        if (currentFlow != null) {
            try {
                // Example: type 3 with readCounter 5 becomes 5, while type 7 stays 7.
                int flowMax = currentFlow.type;
                currentFlow.type = readCounter > flowMax ? readCounter : flowMax;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentFlow;
    }

    // 结束阅读流，累计本次阅读时长并在需要时写入数据库
    public synchronized void endFlow(long readtime, boolean controlled) {
        // Starts as accumulatedTime and is replaced by readtime when readtime is positive.
        long duration = accumulatedTime;
        if (!started) {
            return;
        }
        // Returning before started is cleared leaves a resumed flow open through a -1 end.
        if (resumed && readtime == -1) {
            return;
        }
        // Cleared before the validity check, so an invalid flow also ends here.
        started = false;
        if (!startFlowValid) {
            NovelLog.logDebugTagged("ReadFlowManager", "endReadFlowmarked invalid in start flow，return！");
            return;
        }
        if (readtime > flowMaxSeconds) {
            readtime = flowMaxSeconds;
            resumed = false;
        }
        // A negative readtime such as -1 adds nothing to the total.
        totalReadTime.addAndGet(readtime > 0 ? readtime : 0);
        if (readtime > 0) {
            duration = readtime;
        }
        // Example: readtime 0 with accumulatedTime 45 writes 45, while readtime 600 writes 600;
        // either way accumulatedTime then drops to 0.
        if (duration > 0) {
            NovelLog.logErrorTagged("ReadFlowManager", "endFlow新增时长写入数据库："
                    + duration);
            ReadFlowDbHelper.getInstance().updateReadDurationInDb(duration, lastStartTime);
            accumulatedTime = 0;
        }
        if (controlled) {
            ReadFlowData flow = currentFlow;
            if (flow != null) {
                int chapterId = flow.chapterId;
            }
        }
        // Runs after the database write so stored time comes before the upload, then the total is
        // reported.
        uploadIfReachNext();
        NovelNewActManager.getInstance().reportReadTime(totalReadTime.longValue());
    }

    //判断累计时长是否超过下一档，决定是否上报领流
    public final void uploadIfReachNext() {
        int uploadFlag = 0;
        try {
            if (currentFlow == null) {
                return;
            }
            // The base time is currentFlow.userId, raised to pendingFlow.weekReadTime when that is
            // nonzero and larger.
            int flowReadTime = currentFlow.userId;
            if (pendingFlow != null && pendingFlow.weekReadTime != 0) {
                flowReadTime = flowReadTime > pendingFlow.weekReadTime ? flowReadTime : pendingFlow.weekReadTime;
            }
            long totalTime = flowReadTime + totalReadTime.longValue();
            JSONArray array = currentFlow.records;
            // Example: base 600 plus a total of 900 gives 1500; a record of 1200 triggers an
            // upload because 1500 ≥ 1320, but a record of 1400 would not, since 1500 < 1520.
            for (int i = array.length() - 1; i >= 0; i--) {
                long nTime = array.getJSONObject(i).getLong("readtime");
                if (flowReadTime < nTime && totalTime >= (nTime + 120)) {
                    uploadFlag = 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uploadFlag != 0) {
            //累计的时长先写入数据库
            if (accumulatedTime > 0) {
                NovelLog.logErrorTagged("ReadFlowManager", "uploadIfReachNext新增时长写入数据库："
                        + accumulatedTime);
                ReadFlowDbHelper.getInstance().updateReadDurationInDb(accumulatedTime, lastStartTime);
                accumulatedTime = 0;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            try {
                Date nowDate = dateFormat.parse(NovelActivityUtils.getNowString());
                // getHours reads local time, so the flag is set from Saturday noon onward.
                if (NovelActivityUtils.getDayOfWeek(nowDate) == Calendar.SATURDAY && nowDate.getHours() >= 12) {
                    reportedWeekend = true;
                }
            } catch (Exception e) {
                NovelLog.logErrorTagged("ReadFlowManager", new StringBuilder().append("parse error").append(e.getMessage()).toString());
            }
            // Runs even when date parsing failed above.
            ReadFlowDbHelper.getInstance().uploadReadSum(false, 0);
        }
    }

    public synchronized void requestFlow(long readTime) {
        // Example: a call at t=0 sends a request and a call at t=3000 is dropped; calls are also
        // dropped while requesting is true.
        if (System.currentTimeMillis() - lastRequestTime < 5000) {
            return;
        }
        if (requesting == true) {
            return;
        }
        requesting = true;
        lastRequestTime = System.currentTimeMillis();
        ApiRequest request = new ReadTimeSyncRequest(readTime, userId);
        request.callback = new CouponReminderListener(this);
        request.execute();
    }

    //开始阅读流；status为"4"或"5"时本次开始无效
    public synchronized void startFlow(long systemtime, boolean resume, String status) {
        if (!NovelCoreReaderManagerCallbackImpl.novelEnabled) {
            return;
        }
        // These are reset before the status and started checks, so an invalid or repeated start
        // still moves the start time and discards unrecorded time.
        this.lastStartTime = systemtime;
        accumulatedTime = 0;
        if (TextUtils.equals(status, "5") || TextUtils.equals(status, "4")) {
            startFlowValid = false;
            return;
        }
        if (!NovelCoreReaderManagerCallbackImpl.novelEnabled) {
            return;
        }
        if (started) {//连续两次开始时忽略
            return;
        }
        new AccountSession();
        new AccountSession();
        userId = NovelUtils.getUid();
        NovelPrefs.applyPresetNovels();
        needSync = true;
        // With a user id, loads the new-user read task record; the first time it creates one with
        // both flags false and saves it.
        if (!TextUtils.isEmpty(userId)) {
            JSONObject taskInfo = NovelPrefs.getTaskInfo("pref_new_user", "read");
            try {
                if (taskInfo == null) {
                    taskInfo = new JSONObject();
                    taskInfo.put("pref_json_read_task_done", false);
                    taskInfo.put("pref_json_read_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "read", taskInfo, needSync);
                }
                readTaskDone = taskInfo.optBoolean("pref_json_read_task_done", false);
            } catch (Exception e) {
                Log.e("ReadFlowManager", "get read task status error:" + e.getMessage());
            }
        }
        systemtime = System.currentTimeMillis();
        startFlowValid = true;
        started = true;
        resumed = resume;
        // With no current flow, the session total restarts from zero.
        if (currentFlow == null) {
            resetTotalReadTime();
        }
    }

    /**
     * Creates the shared instance on first use; the volatile field and class lock stop concurrent
     * first calls from making two.
     */
    public static synchronized ReadFlowManager getInstance() {
        if (instance == null) {
            synchronized (ReadFlowManager.class) {
                if (instance == null) {
                    instance = new ReadFlowManager();
                }
            }
        }
        return instance;
    }

    public static void reportReadFlowStat() {
        NovelShelfUtils.schedule(new ReadFlowStatReporter());
    }

    /**
     * Saves done=true and sync=false and notifies NovelNewUserManager; with an empty userId
     * nothing is stored and readTaskDone stays false, so a later call can try again.
     */
    public void markReadTaskDone() {
        NovelPrefs.applyPresetNovels();
        needSync = true;
        if (!readTaskDone) {
            try {
                JSONObject taskInfo = NovelPrefs.getTaskInfo("pref_new_user", "read");
                taskInfo = taskInfo == null ? new JSONObject() : taskInfo;
                if (!TextUtils.isEmpty(userId)) {
                    taskInfo.put("pref_json_read_task_done", true);
                    taskInfo.put("pref_json_read_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "read", taskInfo, needSync);
                    readTaskDone = true;
                    NovelNewUserManager.getInstance().onTaskFinished("read");
                }
            } catch (Exception e) {
                Log.e("ReadFlowManager", e.getMessage());
            }
        }
    }

    public void refreshShelf() {
        // Clearing the flag lets requestFlow send again once the 5000 ms window has passed.
        requesting = false;
        ShelfTipManager.getInstance().checkTempFree(NovelSkinUtils.getAppContext(), NovelUtils.getCurrentCatalogVersion(), false);
    }

    public void onStateChanged(boolean background) {
    }

    public void resetTotalReadTime() {
        totalReadTime.set(0);
    }

    public synchronized void addReadFlow(long readtime, long systemtime) {
        // Passes this manager and both values to a ReadFlowTask posted under the name
        // "addReadFlow"; the lock covers only the posting.
        NovelShelfUtils.postTask(new ReadFlowTask(this, readtime, systemtime), "addReadFlow");
    }
}
