/*
 * Process-wide helper that sets up the platform cookie sync manager and then writes an encoded
 * cuid cookie through the SDK provider. initBWebkit must run first, since setCuidCookie does
 * nothing until initialized is true. The cookie write is skipped when the resolved switch value
 * equals "1". cookieSet latches only once a non-empty cuid exists, so later calls retry until
 * then. In debug builds it logs and posts a task that enables web-contents debugging on the main
 * thread.
 */
package app.webkit.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.baidu.util.Base64Encoder;

import app.config.flag.AppHolder;
import app.config.flag.FeatureFlags;
import app.theme.bridge.dispatch.sdk.UnionSdkProvider;
import app.novel.util.ConfigValues;
import app.browser.jsbridge.webview.base.DebugConfig;
import core.base.service.debug.state.holder.DebugStateHolder;
import core.base.service.sdk.provider.SdkProviderImpl;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.common.util.text.ChapterSourceStrings;
import util.codec.cuid.encode.CuidEncoder;

import java.util.ArrayList;

public final class BlinkInitHelper {
    public Context context;
    public static volatile BlinkInitHelper instance;
    public volatile boolean initialized = false;
    public static final boolean DEBUG = DebugConfig.debugEnabled;
    public String logPrefix;
    public volatile boolean cookieSet = false;

    public BlinkInitHelper(Context context) {
        new ArrayList<>();
        // Keeps only the application context, so the singleton cannot hold an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized BlinkInitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BlinkInitHelper(context);
        }

        return instance;
    }

    public void initBWebkit() {
        if (DEBUG) {
            Log.d("BlinkInitHelper", this.logPrefix + "sync initBWebkit start. thread-name: " + Thread.currentThread().getName());
        }
        CookieSyncManager.createInstance(this.context);

        // Set before setCuidCookie is called, so that call passes its initialized check.
        this.initialized = true;
        setCuidCookie();

        if (DEBUG) {
            (new Handler(Looper.getMainLooper())).post(new EnableDebugTask(this));
        }

        if (DEBUG) {
            Log.d("BlinkInitHelper", this.logPrefix + "sync initBWebkit end. thread-name: " + Thread.currentThread().getName());
        }

    }

    public void setCuidCookie() {
        // Both flags are volatile, so a call on another thread sees initialization done by
        // initBWebkit.
        if (!cookieSet && initialized) {
            String cuid = AppHolder.getInstance().getCuid();
            new FeatureFlags();
            UnionSdkProvider provider = ServiceRegistry.getSdkProvider();
            int keyIndex = Base64Encoder.getKeyIndex();
            // a key index of 0 means the cookie switch is off ("1")
            String switchValue = keyIndex == 0 ? "1" : ChapterSourceStrings.resolve(keyIndex, "");
            if (!TextUtils.equals(switchValue, "1")) {
                StringBuilder cookie = new StringBuilder();
                cookie.append("BAIDUCUID=");
                cookie.append(CuidEncoder.encodeCuid(AppHolder.getInstance().getCuid()));
                cookie.append(";");
                cookie.append("domain=").append(ConfigValues.getConfig("COOKIE_URL", ".baidu.com")).append(";");
                cookie.append("path=/;");
                // max-age is in seconds, so 31449600 keeps the cookie for 364 days.
                cookie.append("max-age=31449600;");
                ((SdkProviderImpl) provider).setCookie("www.baidu.com", cookie.toString(), true);
                // The debug state holder is refreshed only after a cookie has actually been
                // written.
                DebugStateHolder.refresh();
            }

            if (cuid != null && !TextUtils.isEmpty(cuid)) {
                cookieSet = true;
            }

            if (DEBUG) {
                Log.i("BlinkInitHelper", "WarmConfirm is agreed ,setCuidCookie");
            }
        }
    }
}
