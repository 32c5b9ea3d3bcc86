package com.hz.sdk.core.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.utils.Md5Utils;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.DeviceIdHelper;

/**
 * Device identifiers of this install.
 */
public final class IdentifierHelper {

    private static final String STORE = "hz_identifier";
    private static final String KEY_UDID = "udid";

    private IdentifierHelper() {
    }

    /**
     * The stored device id (memory, prefs, file, then other apps' providers); when none exists yet
     * one is resolved from the device and stored.
     */
    public static String getDeviceId(Context context) {
        String deviceId = DeviceIdHelper.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdHelper.getInitDeviceId(context);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdHelper.resolveDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                DeviceIdHelper.cacheDeviceId(deviceId);
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    /** The OAID, or "" before the protocol is agreed or when the device has none. */
    public static String getOaid(Context context) {
        String oaid = DeviceIdHelper.getOaid();
        return oaid == null ? "" : oaid;
    }

    /**
     * A stable hashed id of this install: made once from the device id and kept in prefs.
     */
    public static String getUdid(Context context) {
        ConfigStore store = ConfigStore.getStore(STORE);
        String udid = store.getString(KEY_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            udid = Md5Utils.hash(getDeviceId(context));
            if (!TextUtils.isEmpty(udid)) {
                store.putString(KEY_UDID, udid);
            }
        }
        return udid;
    }
}
