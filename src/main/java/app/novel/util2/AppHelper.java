/*
 * Static helpers for the novel module. They provide a lazily cached Application taken from the
 * host through ServiceRegistry, a check against the host package name, and a guard that finishes
 * an activity whose intent extras throw when read.
 */
package app.novel.util2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.novel.host.api.HostAppInfo;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public abstract class AppHelper implements ButtonClickCallback {
    /**
     * Volatile so a value set on one thread is seen by others. It is filled lazily by
     * getApplication and getAppContext and stays null while no host handler is registered.
     */
    public static volatile Application application = null;
    /**
     * Cached package name, looked up again whenever it is empty.
     */
    public static String packageName;

    // Finishes the activity when its extras cannot be read.
    public static boolean finishIfExtrasEmpty(Activity droplessActivity) {
        if (droplessActivity == null) {
            return false;
        }
        boolean extrasUnreadable = false;
        Intent intent = droplessActivity.getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            extrasUnreadable = true;
            try {
                // isEmpty forces the bundle to be read. If that throws, the flag stays true and
                // the activity is finished.
                extras.isEmpty();
                extrasUnreadable = false;
            } catch (Exception e) {
            }
        }
        if (extrasUnreadable) {
            try {
                droplessActivity.finish();
            } catch (Exception e2) {
            }
            // Returns true even if finish itself threw. It returns false for a null activity, a
            // missing intent or extras, or extras that read without error.
            return true;
        }
        return false;
    }

    public static boolean isNotSearchBoxHost() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = getAppContext().getPackageName();
        }
        return !TextUtils.equals(packageName, "com.baidu.searchbox");
    }

    public static Application getApplication() {
        if (application == null) {
            HostAppInfo handler = ServiceRegistry.getHandler();
            if (handler != null) {
                application = handler.getApplicationContext();
            }
        }
        return application;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Uses the same lazy lookup as getApplication. Without a handler it returns null and tries
     * again on the next call.
     */
    public static Application getAppContext() {
        if (application != null) {
            return application;
        }
        HostAppInfo handler = ServiceRegistry.getHandler();
        if (handler != null) {
            application = handler.getApplicationContext();
        }
        return application;
    }
}
