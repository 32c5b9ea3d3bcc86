package com.hz.wzsdk.common.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The ongoing notification that shows the user's balance. {@link #create(Context)} sets up its
 * channel, {@link #notifyText(String, String)} shows or updates it, and
 * {@link #clearNotification()} removes it. Tapping it opens the app.
 */
public class LiveNotification {

    private static final String CHANNEL_ID = "wz_live_notification";
    private static final String CHANNEL_NAME = "余额通知";
    private static final int NOTIFICATION_ID = 10086;

    private static Context appContext;

    private LiveNotification() {
    }

    public static void create(Context context) {
        appContext = context.getApplicationContext();
        NotificationManager manager = getManager();
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * @param amount balance in yuan, e.g. "1.23"
     * @param gold   gold coins, e.g. "12300"
     */
    public static void notifyText(String amount, String gold) {
        NotificationManager manager = getManager();
        if (manager == null) {
            return;
        }
        String title = "余额: " + (amount == null ? "0" : amount) + "元";
        String text = "金币: " + (gold == null ? "0" : gold);
        int icon = appContext.getApplicationInfo().icon;
        if (icon == 0) {
            icon = android.R.drawable.sym_def_app_icon;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch, flags));
        }
        Notification notification = builder.build();
        try {
            manager.notify(NOTIFICATION_ID, notification);
        } catch (SecurityException e) {
            // Posting needs the notification permission on Android 13+; without it nothing shows.
            e.printStackTrace();
        }
    }

    public static void clearNotification() {
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static NotificationManager getManager() {
        if (appContext == null) {
            return null;
        }
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
