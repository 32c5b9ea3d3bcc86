package com.hz.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Asynchronous OAID lookup through the OAID library; the answer arrives on a worker thread.
 */
public class OaidHelper {

    public interface IdsCallback {
        void OnIdsAvalid(@NonNull String oaid);

        void onError(String e);
    }

    private final IdsCallback callback;

    public OaidHelper(IdsCallback callback) {
        this.callback = callback;
    }

    /**
     * Looks the OAID up when isGetOAID is set (VAID and AAID are not provided by the library and
     * are ignored). The callback hears the id, or onError when none could be read.
     */
    public void getDeviceIds(final Context context, final boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        if (!isGetOAID || context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(appContext);
                    if (callback == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onError("oaid unavailable");
                    } else {
                        callback.OnIdsAvalid(oaid);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                }
            }
        }, "hz-oaid").start();
    }
}
