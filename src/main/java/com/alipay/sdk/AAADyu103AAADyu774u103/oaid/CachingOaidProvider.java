/*
 * Returns the device OAID through an OaidDetector. Detection runs once per instance and the cached
 * support result is reused on later calls. A null context returns null before anything runs.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.oaid;

import android.content.Context;
import com.alipay.sdk.deviceid.api.OaidProvider;
import com.alipay.sdk.deviceid.detect.OaidDetector;
import com.alipay.sdk.deviceid.log.LogHelper;

/**
 * 缓存支持检测结果的 OAID 提供者
 */
public class CachingOaidProvider implements OaidProvider {

    /**
     * Stays null until the first call with a non-null context creates it.
     */
    public OaidDetector detector;
    public boolean supported = false;
    public boolean initialized = false;

    public static final int SUPPORTED_RESULT = 1;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        if (!initialized) {
            detector = new OaidDetector();
            int result = detector.detect(context, null);
            // Only a detect result of exactly 1 counts as supported; any other code leaves
            // supported false for the life of this instance.
            supported = (result == SUPPORTED_RESULT);
            initialized = true;
        }

        LogHelper.logCall("getOAID", "isSupported", supported);

        // Even after detection succeeded, the detector's availability is rechecked on every call.
        if (!supported || !detector.isAvailable()) {
            return null;
        }

        return detector.getOaid();
    }
}
