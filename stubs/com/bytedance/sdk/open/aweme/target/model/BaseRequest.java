// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// A request handed to the target app in an intent's extras: its type, extras and caller.
package com.bytedance.sdk.open.aweme.target.model;

import android.os.Bundle;

public abstract class BaseRequest {
    public static final String KEY_TYPE = "_bytedance_params_type";
    public static final String KEY_EXTRA = "_bytedance_params_extra";
    public static final String KEY_FROM_ENTRY = "_bytedance_params_from_entry";

    public Bundle extras;
    public String callerPackage;
    /** The caller's own entry activity the result returns to; null lets the launcher pick it. */
    public String callerLocalEntry;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void fromBundle(Bundle bundle) {
        if (bundle != null) {
            extras = bundle.getBundle(KEY_EXTRA);
            callerLocalEntry = bundle.getString(KEY_FROM_ENTRY);
        }
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putBundle(KEY_EXTRA, extras);
        if (callerLocalEntry != null) {
            bundle.putString(KEY_FROM_ENTRY, callerLocalEntry);
        }
    }
}
