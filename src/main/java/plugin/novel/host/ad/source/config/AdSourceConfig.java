package plugin.novel.host.ad.source.config;

import android.util.Log;

import com.baidu.searchbox.novel.host.api.HostAppInfo;
import com.baidu.searchbox.service.registry.ServiceRegistry;

/**
 * The novel module's start-up guard: the module is usable once the host has registered its
 * HostAppInfo (NovelSDKConfig.attachBaseContext). Entry points call checkInit first.
 */
public final class AdSourceConfig {
    private static final String TAG = "NovelInit";
    private static volatile AdSourceConfig instance;

    private volatile boolean initialized;

    private AdSourceConfig() {
    }

    public static AdSourceConfig getInstance() {
        if (instance == null) {
            synchronized (AdSourceConfig.class) {
                if (instance == null) {
                    instance = new AdSourceConfig();
                }
            }
        }
        return instance;
    }

    /** Whether the host has registered itself, so the module can run. */
    public boolean isEnabled() {
        return initialized || ServiceRegistry.getHandler() != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Marks the module ready once the host is registered; logs when it is not yet. */
    public void checkInit() {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            HostAppInfo host = ServiceRegistry.getHandler();
            if (host == null || host.getApplicationContext() == null) {
                Log.w(TAG, "novel module used before the host registered");
                return;
            }
            initialized = true;
        }
    }
}
