/*
 * Started service that shows a screenshot helper overlay titled from the start Intent and runs a
 * ScreenShotTask once per second while it is alive. onStartCommand creates and attaches the
 * overlay when overlay permission is granted and starts the Timer the first time the view goes on
 * screen. onDestroy detaches the overlay and cancels the Timer.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alnenix.capture.DeviceUtils2;
import com.alnenix.capture.ScreenshotFloatView;
import com.alnenix.capture.OverlayPermissionHandler;
import com.alnenix.capture.PermissionManager;
import com.alnenix.capture.ScreenShotTask;

import java.util.Timer;

public class ScreenShotHelperService extends Service {
    public Context context;
    public String title;
    public Timer timer;
    public ScreenshotFloatView floatView;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface, so the service is driven only through onStartCommand.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only if it is shown and attached, then cancels the Timer so
        // ScreenShotTask stops running.
        if (floatView != null && floatView.floatView.isShown()) {
            if (floatView.floatView.getParent() != null) {
                floatView.windowManager.removeView(floatView.floatView);
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (intent != null) {
            title = intent.getStringExtra("title");
            if (PermissionManager.getInstance().checkPermission(context, new OverlayPermissionHandler())) {
                if (floatView == null) {
                    // The title is applied only when the overlay is first created; later starts
                    // with a different title leave the existing view unchanged.
                    floatView = new ScreenshotFloatView(ScreenShotHelperService.this, title);
                }
                if (!floatView.floatView.isShown()) {
                    try {
                        if (floatView.floatView.getParent() == null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            floatView.windowManager.getDefaultDisplay().getMetrics(metrics);
                            WindowManager.LayoutParams params = floatView.layoutParams;
                            params.x = 0;
                            // Same placement as the task overlay: left edge, half the display
                            // height minus the vertical offset.
                            params.y = metrics.heightPixels / 2 - DeviceUtils2.getVerticalOffset(floatView.context);
                            floatView.windowManager.addView(floatView.floatView, floatView.layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The Timer starts inside the off-screen branch and only once, so a repeat
                    // start while the overlay is visible neither re-adds the view nor schedules a
                    // second task.
                    if (timer == null) {
                        timer = new Timer();
                        ScreenShotTask screenShotTask = new ScreenShotTask(ScreenShotHelperService.this);
                        timer.schedule(screenShotTask, 0, 1000);
                    }
                }
            }
        }
        // Keeps the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
