package com.zalvifen.wzoltr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.hz.sdk.core.utils.ConfigStore;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.zenreto.scg.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * Drives the app the way a person does under Robolectric: the backend replacement on loopback,
 * the launcher, its dialogs, and the screen it opens next. Shared by the start command and the
 * tests.
 */
public class AppRun {

    /**
     * The request keys the app's HttpParamUtils, the base SDK and the ad stat requests encrypt with,
     * and the yj task SDK's app key (helpConfig.appKey of wz_tt_config.json).
     */
    static final String[] KEYS = {"YOUR_AES_KEY", "USER_STAT_KEY_PLACEHOLDER", "EVENT_RECORD_KEY_PLACEHOLDER",
            "STAT_EVENT_KEY_PLACEHOLDER", "YOUR_DATA_KEY", "YOUR_APP_SECRET", "HELP_APP_KEY_PLACEHOLDER"};

    static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_WIFI_STATE,
    };

    /** Starts the backend replacement and points the app's domain setting at it. */
    static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer(0, KEYS);
        // The paths the app's AppApi posts to for its domain pool, decrypt key and URL config.
        server.alias("/app/api/wz/connect/domain-pool", BackendServer.DOMAIN_POOL);
        server.alias("/app/api/wz/connect/secret-key", BackendServer.DECRYPT_KEY);
        server.alias("/app/api/wz/connect/url-cfg", BackendServer.URL_CONFIG);
        server.start();
        System.setProperty("wzsdk.domain", server.getBaseUrl());
        // the yj task SDK's task server
        System.setProperty("zbsdk.domain", server.getBaseUrl());
        return server;
    }

    /** Runs the main looper for about the given time, letting background work post back. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the supplier gives a value, or fails after the timeout. */
    static <T> T waitFor(String what, long timeoutMillis, Supplier<T> supplier) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Prints the screen and saves its screenshot. */
    static void show(Activity activity, File file) throws Exception {
        ScreenPrinter.print(activity);
        ScreenPrinter.screenshot(activity, file);
    }

    /**
     * Opens a module page by its function key through QuickManager, the way the app's entries do,
     * and returns the page on top of the main screen.
     */
    static androidx.fragment.app.Fragment openPage(Activity main, String key) throws InterruptedException {
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, key);
        idle(500);
        return topPage(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager());
    }

    private static androidx.fragment.app.Fragment topPage(androidx.fragment.app.FragmentManager manager) {
        androidx.fragment.app.Fragment top = null;
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                top = fragment;
            }
        }
        if (top != null) {
            androidx.fragment.app.Fragment child = topPage(top.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return top;
    }

    static String findScreen(String simpleName) {
        for (String pkg : new String[]{"com.zalvifen.wzoltr.", "com.hz.wzsdk.ui.ui.activitys.",
                "com.hz.wzsdk.ui.ui.activitys.guide.", "com.hz.wzsdk.core.ui.activity."}) {
            try {
                Class.forName(pkg + simpleName);
                return pkg + simpleName;
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        return simpleName;
    }

    /** Clicks a view of the dialog on top. */
    static void clickInDialog(int id) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog is showing");
        }
        View view = dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("the dialog " + dialog.getClass().getName() + " has no such view");
        }
        view.performClick();
        idle(100);
    }

    /** Grants what the permission dialog asks for, the way the system dialog would. */
    static void grantPermissions(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        clickInDialog(R.id.btn_agree);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        idle(100);
    }

    Activity launcher;

    /** Starts the launcher and prints the screen it shows first. */
    Activity launch() throws InterruptedException {
        launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle(300);
        return launcher;
    }

    /** Waits for the launcher to open its next screen, then starts that screen. */
    Activity nextScreen(long timeoutMillis) throws InterruptedException {
        Intent next = waitFor("the next screen", timeoutMillis, () -> shadowOf(launcher).getNextStartedActivity());
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** First launch: privacy dialog, accept, permission dialog, grant, splash, next screen. */
    Activity firstLaunch(File dir) throws Exception {
        launch();
        show(launcher, new File(dir, "1-privacy.png"));
        clickInDialog(R.id.btn_agree);
        show(launcher, new File(dir, "2-permission.png"));
        grantPermissions(launcher);
        return nextScreen(40_000);
    }

    /** Pages to the last guide page and taps its enter button; returns the screen it opens. */
    static Activity finishGuide(Activity guide) throws InterruptedException {
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.vp_guide_pages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle(200);
        guide.findViewById(R.id.tv_guide_enter).performClick();
        Intent next = waitFor("the screen after the guide", 10_000, () -> shadowOf(guide).getNextStartedActivity());
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // a first start asks the backend whether to open the invite page (InviteRouter) and opens
            // it when the answer comes; QuickManager drops a page start within 300 ms of the last one
            String invited = ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite();
            waitFor("the invite check", 20_000, () -> ConfigStore.getInstance().getBoolean(invited, false) ? true : null);
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A later launch: the protocol was agreed and the guide seen, so the main screen opens. */
    Activity secondLaunch() throws Exception {
        launch();
        return nextScreen(40_000);
    }

    /** The page on top of the main screen's fragments. */
    static androidx.fragment.app.Fragment topPage(Activity main) {
        return topPage(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager());
    }
}
