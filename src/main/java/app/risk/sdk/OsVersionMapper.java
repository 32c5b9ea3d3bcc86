/*
 * Supplies a map from Android API level strings to OS version names, preferring a server-provided
 * mapping over a built-in one. The constructor fills apiLevelToVersions for levels 21 to 34.
 * getOsVersionNames returns a copy of osVersionNames once it has entries; otherwise it calls load,
 * which runs requestMapping on an AppExecutors thread. The reply from PackageVersionRequest goes
 * to parseMapping, which merges objects with osVersionCode and osVersionName into osVersionNames.
 * Empty or unparsable replies and thrown errors go to scheduleRetry, which retries after 5 s at
 * most twice.
 */
package app.risk.sdk;

import app.request.PackageVersionRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OsVersionMapper {
    private static OsVersionMapper instance;
    private static final String logTag = "<" + OsVersionMapper.class.getSimpleName() + ">, ";
    /**
     * Keys are API levels and values are comma-separated version patterns; levels 31 and 32 both
     * map to 12.
     */
    private HashMap<String, String> apiLevelToVersions = new HashMap<>();
    /**
     * Filled only from server replies and also used as the lock around every read and write of
     * itself.
     */
    private HashMap<String, String> osVersionNames = new HashMap<>();
    /**
     * Marks a request as started, so requestMapping returns early instead of posting again.
     */
    private boolean loading = false;
    private int retryCount = 0;

    private OsVersionMapper() {
        apiLevelToVersions.put("34", "14,14.0.*,14.*");
        apiLevelToVersions.put("33", "13,13.0.*,13.*");
        apiLevelToVersions.put("32", "12,12.0.*,12.*");
        apiLevelToVersions.put("31", "12,12.0.*,12.*");
        apiLevelToVersions.put("30", "11,11.0.*,11.*");
        apiLevelToVersions.put("29", "10,10.0.*,10.*");
        apiLevelToVersions.put("28", "9,9.0.*,9.*");
        apiLevelToVersions.put("27", "8.1,8.1.*");
        apiLevelToVersions.put("26", "8,8.0.*,8.0");
        apiLevelToVersions.put("25", "7.1,7.1.*");
        apiLevelToVersions.put("24", "7,7.0.*,7.0");
        apiLevelToVersions.put("23", "6,6.0.*,6.*");
        apiLevelToVersions.put("22", "5.1,5.1.*");
        apiLevelToVersions.put("21", "5,5.0.*,5.0");
    }

    public static OsVersionMapper getInstance() {
        synchronized (OsVersionMapper.class) {
            if (instance == null) {
                instance = new OsVersionMapper();
            }
        }
        return instance;
    }

    // Until the server mapping has been loaded, the built-in table is returned and a load is started.
    public HashMap<String, String> getOsVersionNames() {
        // The lock keeps the emptiness check and the copy from overlapping a put in parseMapping.
        synchronized (osVersionNames) {
            if (!osVersionNames.isEmpty()) {
                return new HashMap<>(osVersionNames);
            }
        }
        load();
        // The fallback is the apiLevelToVersions field itself, which holds only the constructor's
        // entries.
        return apiLevelToVersions;
    }

    /**
     * Each call queues a new task, so repeated calls while the map is empty each reach
     * requestMapping.
     */
    public void load() {
        AppExecutors.getInstance().execute(() -> requestMapping());
    }

    private void retryRequest() {
        load();
    }

    private void requestMapping() {
        try {
            // Only logs the foreground state; unlike AdEntry, the request is sent either way.
            HzLog.debug("risk_sdk", "isAppForeground：" + AppInfo.isAppForeground(XUtil.getContext()));
            if (loading) {
                return;
            }
            loading = true;
            new PackageVersionRequest().post("YOUR_APP_KEY", response -> {
                parseMapping(response);
            });
        } catch (Throwable e) {
            HzLog.error(logTag + "<VersionMappingRequest> request fail", e);
            scheduleRetry();
        } finally {
            // Clears the flag once post returns or throws, so the next load can send again.
            loading = false;
        }
    }

    private void parseMapping(String response) throws Throwable {
        try {
            HzLog.debug("risk_sdk", "VersionMappingRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry();
                return;
            }

            // A reply that is not a JSON array throws here and is caught below, which schedules a
            // retry.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws when a key is missing, so entries merged before a bad element
                // stay in the map.
                String osVersionCode = jsonObject.getString("osVersionCode");
                String osVersionName = jsonObject.getString("osVersionName");
                synchronized (osVersionNames) {
                    osVersionNames.put(osVersionCode, osVersionName);
                }
            }
            // Only a fully parsed reply resets the failure count.
            retryCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        // As in the other managers: two retries 5 s apart, then the count goes back to 0 and
        // loading stops until load is called again.
        retryCount++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryRequest(), 5 * 1000L);
        } else {
            retryCount = 0;
        }
    }
}
