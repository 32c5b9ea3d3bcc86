package com.hz.wzsdk.core.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.hz.wzsdk.core.bll.UserInfoManager;

/**
 * Hourly alarm that refreshes the user info, which also updates the balance shown in the resident
 * notification. The receiver is registered at runtime, so it needs no manifest entry and lives as
 * long as the process.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String ACTION = "com.hz.wzsdk.core.action.ALARM_REFRESH";
    private static final int REQUEST_CODE = 9301;
    private static boolean scheduled;

    /**
     * Registers the receiver and starts the repeating alarm; later calls do nothing.
     */
    public static synchronized void schedule(Application application) {
        if (scheduled) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        scheduled = true;
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(new AlarmReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new AlarmReceiver(), filter);
        }
        Intent intent = new Intent(ACTION).setPackage(application.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, REQUEST_CODE, intent, flags);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            UserInfoManager.getInstance().fetchMineInfo();
        }
    }
}
