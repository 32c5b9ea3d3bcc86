package app.imagezoom.config;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.task.ui.AppUtils2;

import com.obrevel.sdk.ObrevelSdkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class SdkConfigImpl implements SdkConfig {

    public String appId;
    public String oaid;
    /** Extra parameter sent with every request; set through ObrevelSdkManager.setExtraParam. */
    public String extraParam;
    public String cachedValue;
    public int disableSection;
    public Application application;

    /**
     * Static, so all instances share it. It is created when the class loads and is bound to the
     * main looper.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public SdkConfigImpl(Application application, String appId) {
        this.application = application;
        this.appId = appId;
        // Stores the id so getAppId can restore it whenever the field is empty.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("obrevel_sdk_appId", appId).apply();
    }

    public String getAppId() {
        if (AppUtils2.isEmpty(this.appId)) {
            // Reads from the application of AppContext.config, not this instance. If nothing was
            // stored, the result stays null and the lookup repeats on the next call.
            this.appId = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application)
                    .getString("obrevel_sdk_appId", null);
        }
        return this.appId;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public OkHttpClient getOkHttpClient() {
        return AppContext.getOkHttpClient();
    }

    public String getBaseUrl2() {
        if (ObrevelSdkManager.debug) {
            return "http://api.dev.service.example/";
        } else {
            // Debug mode ignores any server config. Otherwise the host of the setting
            // obrevel.domain (else wzsdk.domain, else the fixed fallback) is used until a server
            // config exists.
            return AppContext.hasServerConfig() ? AppContext.getServerConfig().getBaseUrl()
                    : System.getProperty("obrevel.domain", System.getProperty("wzsdk.domain", "https://api.backend.example/"));
        }
    }

    public String getChannelId() {
        return "";
    }

    public boolean isDebug() {
        return ObrevelSdkManager.debug;
    }

    public String getStaticUrl() {
        return ObrevelSdkManager.debug ? "http://dev.service.example/" : "http://static.service.example/";
    }

    public String getOaid() {
        if (AppUtils2.isEmpty(this.oaid)) {
            // Same lazy pattern as getAppId. This class never writes "obrevel_sdk_oaid", so it must
            // be stored elsewhere.
            this.oaid = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application)
                    .getString("obrevel_sdk_oaid", null);
        }
        return this.oaid;
    }

    public int getDisableSection() {
        // Zero marks the value as not loaded. A stored zero is therefore read from preferences
        // again on every call.
        if (this.disableSection == 0) {
            this.disableSection = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application)
                    .getInt("obrevel_sdk_disable_section", 0);
        }
        return this.disableSection;
    }

}
