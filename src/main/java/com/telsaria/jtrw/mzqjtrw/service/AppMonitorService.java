/*
 * Runs a bound, foreground service that counts down a timed task for a target package and shows
 * the remaining seconds in a floating overlay. Each bind builds a fresh MonitorTask and fills it
 * from the Intent extras and from a task record kept in SpStorage under mzq_task_try_recode. It
 * then starts a one-second Timer and, when a timeout is given, an UnbindCountdownTimer. The task
 * reports back through the HostCallback methods, which post overlay updates onto the main looper:
 * a ticking seconds label during the countdown, then a return prompt with a visible arrow.
 * onDestroy detaches the overlay and stops the task's timers.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alnenix.capture.AppMonitorTask;
import com.alnenix.capture.DeviceHelper;
import com.alnenix.capture.DeviceUtils2;
import com.alnenix.capture.FloatingTaskView;
import com.alnenix.capture.HostCallback;
import com.alnenix.capture.MonitorHost;
import com.alnenix.capture.MonitorTask;
import com.alnenix.capture.OverlayPermissionHandler;
import com.alnenix.capture.PermissionManager;
import com.alnenix.capture.SpStorage;
import com.alnenix.capture.UnbindCountdownTimer;

import sdk.account.store.AccountStore;

import java.util.Timer;

import org.json.JSONObject;

public class AppMonitorService extends Service implements HostCallback {
    /**
     * Task identifier from the taskid extra; it is compared with the stored record's taskId to
     * decide whether the saved times belong to this task.
     */
    public String taskId;
    public MonitorHost taskImpl;
    public Context context;

    /**
     * Overlay texts and options are copied from the binding Intent; title and finishTitle fall
     * back to built-in texts when DeviceHelper rejects them.
     */
    public String title;
    public String finishTitle;
    public long timeOut;
    public boolean showFloat;
    public boolean tryRecode;

    /**
     * Created lazily and only when overlay permission is granted, so without permission it stays
     * null and both post methods do nothing.
     */
    public FloatingTaskView floatView;
    /**
     * Created on the first post and tied to the main looper, so every view change runs on the UI
     * thread.
     */
    public Handler mainHandler;
    public LocalBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // Every bind replaces taskImpl with a new MonitorTask, so state held by an earlier task
        // object is not carried over.
        context = this;
        MonitorTask monitorTask = new MonitorTask(this);
        taskImpl = monitorTask;
        monitorTask.context = context;
        if (intent != null) {
            String packageName = intent.getStringExtra("packagename");
            taskId = intent.getStringExtra("taskid");
            // Defaults to 10 seconds when the time extra is absent; the stored record below may
            // override it.
            int time = intent.getIntExtra("time", 10);
            int totalTime = 0;
            // This reads the new MonitorTask's own enabled value, because enabled is only
            // overwritten from the tryReocde extra further down.
            if (((MonitorTask) taskImpl).enabled) {
                String recordJson = SpStorage.getString(((MonitorTask) taskImpl).context, "mzq_task_try_recode", "");
                if (DeviceHelper.isValidString(recordJson) && DeviceHelper.isValidString(taskId)) {
                    try {
                        JSONObject jsonObject = new JSONObject(recordJson);
                        String recodeTaskId = jsonObject.getString("taskId");
                        long addTime = jsonObject.optLong("addTime");
                        long now = System.currentTimeMillis();
                        long differ = now - addTime;
                        // A record older than 60 seconds zeroes the countdown whatever its taskId:
                        // with addTime 90000 ms ago, differ is 90000 > 60000, so time becomes 0. A
                        // fresh record for the same taskId restores its taskTime, and a fresh one
                        // for another task leaves the extra's value.
                        if (differ > 60 * 1000) {
                            time = 0;
                        } else {
                            if (taskId.equals(recodeTaskId)) {
                                time = jsonObject.getInt("taskTime");
                            }
                        }
                    } catch (Exception e) {
                        // A malformed record or a missing taskId or taskTime key leaves time at
                        // the extra's value.
                        e.printStackTrace();
                    }
                }
            }
            // Reads the same record again for the accumulated time; unlike the block above,
            // totalTime is taken only when the record is both fresh and for this task, and every
            // other path sets it to 0.
            if (((MonitorTask) taskImpl).enabled) {
                String totalJson = SpStorage.getString(((MonitorTask) taskImpl).context, "mzq_task_try_recode", "");
                if (DeviceHelper.isValidString(totalJson) && DeviceHelper.isValidString(taskId)) {
                    try {
                        JSONObject jsonObject = new JSONObject(totalJson);
                        String recodeTaskId = jsonObject.getString("taskId");
                        long addTime = jsonObject.optLong("addTime");
                        long now = System.currentTimeMillis();
                        long differ = now - addTime;
                        if (differ <= 60 * 1000 && taskId.equals(recodeTaskId)) {
                            totalTime = jsonObject.getInt("totalTime");
                        } else {
                            totalTime = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        totalTime = 0;
                    }
                } else {
                    totalTime = 0;
                }
            } else {
                totalTime = 0;
            }
            String finalTime = "" + time;

            title = intent.getStringExtra("title");
            finishTitle = intent.getStringExtra("finishTitle");
            timeOut = intent.getLongExtra("timeOut", 0);
            showFloat = intent.getBooleanExtra("showFloat", true);
            // Read under the key tryReocde, defaulting to true when absent; it replaces enabled
            // only after both record reads above.
            tryRecode = intent.getBooleanExtra("tryReocde", true);
            ((MonitorTask) taskImpl).duration = time;
            ((MonitorTask) taskImpl).totalTime = totalTime;
            ((MonitorTask) taskImpl).name = taskId;
            ((MonitorTask) taskImpl).packageName = packageName;
            ((MonitorTask) taskImpl).intervalMillis = timeOut;
            ((MonitorTask) taskImpl).enabled = tryRecode;
            // Runs AppMonitorTask at once and then every 1000 ms; the null check keeps the task
            // from getting a second Timer.
            if (((MonitorTask) taskImpl).timer == null) {
                String L = "" + ((MonitorTask) taskImpl).duration;
                ((MonitorTask) taskImpl).timer = new Timer();
                ((MonitorTask) taskImpl).timer.schedule(new AppMonitorTask(((MonitorTask) taskImpl)), 0, 1000);
            }

            // The countdown runs only for a positive timeOut, and any existing one is cancelled
            // first so two never run for the same task.
            if (((MonitorTask) taskImpl).intervalMillis > 0) {
                if (((MonitorTask) taskImpl).countDownTimer != null) {
                    ((MonitorTask) taskImpl).countDownTimer.cancel();
                    ((MonitorTask) taskImpl).countDownTimer = null;
                }
                ((MonitorTask) taskImpl).countDownTimer = new UnbindCountdownTimer((MonitorTask) taskImpl, ((MonitorTask) taskImpl).intervalMillis, 1000);
                ((MonitorTask) taskImpl).countDownTimer.start();
            }
            if (showFloat) {
                if (PermissionManager.getInstance().checkPermission(context, new OverlayPermissionHandler())) {
                    if (floatView == null) {
                        floatView = new FloatingTaskView(AppMonitorService.this);
                    }
                    // The view is added only when it is off screen and has no parent, because
                    // adding an attached view to WindowManager throws; other failures here are
                    // caught and logged.
                    if (!floatView.rootView.isShown()) {
                        try {
                            if (floatView.rootView.getParent() == null) {
                                DisplayMetrics metrics = new DisplayMetrics();
                                floatView.windowManager.getDefaultDisplay().getMetrics(metrics);
                                WindowManager.LayoutParams params = floatView.layoutParams;
                                params.x = 0;
                                // Places the overlay at the left edge near the vertical middle: on
                                // a 2400-pixel-high display with an offset of 100, y is 1200 - 100
                                // = 1100.
                                params.y = metrics.heightPixels / 2 - DeviceUtils2.getVerticalOffset(floatView.context);
                                floatView.windowManager.addView(floatView.rootView, floatView.layoutParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String L = "3-" + time;
            if (floatView != null) {
                // Shows the starting seconds immediately, before the first timer tick, using the
                // built-in heading when title is invalid.
                if (DeviceHelper.isValidString(title)) {
                    floatView.updateContent(title, time + "S");
                } else {
                    floatView.updateContent("离领赏金还剩", time + "S");
                }
                floatView.hideArrow();
            }
        }
        return binder;
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only when it is shown and still attached, so a view that was never
        // added is not passed to removeView.
        if (floatView != null && floatView.rootView.isShown()) {
            if (floatView.rootView.getParent() != null) {
                floatView.windowManager.removeView(floatView.rootView);
            }
        }
        // taskImpl is null only when the service is destroyed before any bind.
        if (taskImpl != null) {
            ((MonitorTask) taskImpl).stopTimers();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Failures while going foreground are only logged, so the service still starts.
        try {
            startForegroundNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread via postUpdateFloatText; when mTime reaches 0 or less, the overlay's
     * isClick flag is set.
     */
    private void updateFloatText(int mTime) {
        if (!DeviceHelper.isValidString(title)) {
            floatView.updateContent("离领赏金还剩", mTime + "S");
        } else {
            floatView.updateContent(title, mTime + "S");
        }
        floatView.hideArrow();
        if (mTime <= 0) {
            floatView.isClick = true;
        }
    }

    /**
     * 显示返回提示
     */
    private void refreshFloat() {
        // App names of up to three characters go into the prompt; longer names get the generic
        // wording, so a 5-character name yields the fixed text.
        String appName = DeviceUtils2.getAppName(context);
        String defName = "";
        if (appName.length() <= 3) {
            defName = "点击返回" + appName;
        } else {
            defName = "点击返回app";
        }

        if (!DeviceHelper.isValidString(defName)) {
            floatView.updateContent(defName, "去领赏金");
        } else {
            // A valid finishTitle replaces the prompt and adds the return-button text; otherwise
            // the second text is null.
            if (DeviceHelper.isValidString(finishTitle)) {
                floatView.updateContent(finishTitle, "返回APP");
            } else {
                floatView.updateContent(defName, null);
            }
        }
        // The arrow hidden during the countdown is shown again for the return prompt.
        floatView.arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void postRefreshFloat() {
        // Returns early when no overlay exists, for example when permission was missing at bind
        // time.
        if (floatView == null) {
            return;
        }
        // The Handler is created on first use and shared by both post methods.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(() -> refreshFloat());
    }

    @Override
    public void postUpdateFloatText(int mTime) {
        String L = "4-" + mTime;
        if (floatView == null) {
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(() -> updateFloatText(mTime));
    }

    @SuppressLint("NewApi")
    public final void startForegroundNotification() {
        // A user who is not logged in gets no foreground notification, and the service then runs
        // only as a bound service.
        if (!AccountStore.getInstance().isLogin()) {
            return;
        }
        String appName = DeviceUtils2.getAppName(this);
        String CHANNEL_ID_STRING = "mzq_task_helper";
        String mPackageName = getPackageName();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mPackageName, null);
        intent.setData(uri);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_STRING);
        builder.setContentTitle(appName).setContentText(appName + "正在运行");

        int appIcon = 0;
        try {
            // Falls back to icon 0 when the package lookup fails.
            appIcon = this.getPackageManager().getPackageInfo(mPackageName, 0).applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Notification notification = builder.setSmallIcon(appIcon).build();
        // Uses notification id 1 on the mzq_task_helper channel.
        startForeground(1, notification);
    }

}
