package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;

import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.ShortCutManager;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The shell's services after a start: the resident balance notification and its table in
 * WzCommonProvider, the permission guide's report, the hourly alarm that refreshes the user, the
 * launcher shortcuts that open the main page, and the customer service (its WeChat group dialog,
 * and WeChat, which is not installed).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellServicesTest extends BackendTestBase {

    @Test
    public void servicesRunAfterTheStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Activity main = ShellSteps.mainScreen("services");

        // neither file nor location permission is forced: the main page reports the device
        AppRun.waitFor("the device report", 10_000, () -> server.count("/user/api/wz/user/device/extra") > 0 ? true : null);

        // the balance notification, from the user info the backend answered
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification live = AppRun.waitFor("the balance notification", 10_000,
                () -> shadowOf(notifications).getAllNotifications().isEmpty() ? null : shadowOf(notifications).getAllNotifications().get(0));
        assertEquals("余额: 0.00元", live.extras.getString(Notification.EXTRA_TITLE));

        // notifications are allowed: the permission guide reports that task done
        AppRun.waitFor("the notification task report", 10_000, () -> {
            for (backend.BackendServer.Call call : server.getCalls(backend.BackendServer.TASK_REPORT)) {
                if ("PLAT_NOTICE_POWER".equals(call.get("taskKey"))) {
                    return true;
                }
            }
            return null;
        });

        // the provider's notification table: one row, reset on start, that can be written
        Uri table = Uri.parse("content://com.wz.common.provider." + app.getPackageName() + "/notification");
        ContentValues values = new ContentValues();
        values.put("title", "余额: 0.00元");
        assertEquals(1, app.getContentResolver().update(table, values, "id = ?", new String[]{"1"}));
        try (Cursor cursor = app.getContentResolver().query(table, null, null, null, null)) {
            assertNotNull(cursor);
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("余额: 0.00元", cursor.getString(cursor.getColumnIndex("title")));
        }

        // the hourly alarm refreshes the user info
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().size() > 0);
        int before = server.count(backend.BackendServer.USER_INFO);
        app.sendBroadcast(new Intent("com.hz.wzsdk.core.action.ALARM_REFRESH").setPackage(app.getPackageName()));
        AppRun.waitFor("the refresh", 10_000, () -> server.count(backend.BackendServer.USER_INFO) > before ? true : null);

        // launcher shortcuts: published, and each opens the main page with its function
        ShortCutManager.getInstance();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> published = AppRun.waitFor("the shortcuts", 10_000,
                () -> shortcuts.getDynamicShortcuts().isEmpty() ? null : shortcuts.getDynamicShortcuts());
        ShortcutInfo earn = published.get(0);
        assertEquals(app.getString(R.string.hzwz_text_wait_you_earn), earn.getShortLabel().toString());
        ResolveInfo target = app.getPackageManager().resolveActivity(earn.getIntent(), 0);
        assertEquals(WzFullActivity.class.getName(), target.activityInfo.name);
        assertEquals("TO_EARN", earn.getIntent().getStringExtra("key_func_opt"));

        // the customer service page: joining the WeChat group shows the group dialog
        android.view.View join = AppRun.openPage(main, "CUSTOMER_SERVICE").getView().findViewById(R.id.tv_join);
        AppRun.waitFor("the customer config", 10_000, () -> ContactServiceManager.getInstance().getCachedService(1));
        join.performClick();
        assertNotNull(ShellSteps.dialog(JoinWxGroupDialog.class));

        // customer service goes through WeChat, which is not installed here
        ContactServiceManager.getInstance().openCustomerService();
        AppRun.waitFor("the customer service answer", 10_000, () -> "请安装微信!".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue(server.count(backend.BackendServer.CUSTOMER_CFG) > 0);
    }
}
