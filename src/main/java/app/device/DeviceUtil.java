package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

import java.util.UUID;

/**
 * Device fields of the news SDK's reports: a device id that stays the same across launches (the
 * Android id, else a random id kept in preferences) and the host package name.
 */
public final class DeviceUtil {
    private static final String PREFS = "kan_news_device";
    private static final String KEY_DEV_ID = "dev_id";

    private static String devId;

    private DeviceUtil() {
    }

    public static synchronized String getDevId() {
        if (!TextUtils.isEmpty(devId)) {
            return devId;
        }
        Context context = KanNewsSDK.appContext;
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEV_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            prefs.edit().putString(KEY_DEV_ID, id).apply();
        }
        devId = id;
        return devId;
    }

    public static String getPackageName() {
        Context context = KanNewsSDK.appContext;
        return context == null ? "" : context.getPackageName();
    }
}
