/*
 * Sends an ability data request to another app by starting an explicit activity intent.
 * launchShare rejects bad input, serializes the request into a Bundle, adds caller identity from
 * the stored context and client key, and targets a class under a fixed package prefix. It returns
 * true only if startActivityForResult does not throw.
 */
package com.bytedance.sdk.open.aweme.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.bytedance.sdk.open.aweme.utils.Logger2;

public class AbilityLauncher {
    private static final String TAG = "CommonAbilityImpl";

    private final Context context;
    private final String clientKey;

    public AbilityLauncher(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    /**
     * Prefixes a relative class name, so "x.Foo" becomes "com.ss.android.ugc.aweme.x.Foo"; the
     * receiving package is supplied separately in launchShare.
     */
    private String toAwemeClassName(String className) {
        return "com.ss.android.ugc.aweme." + className;
    }

    /**
     *
     * @param activity                用户分享所用的Activity
     * @param entry                   用户分享所用的EntryActivity
     * @param remotePackageName       接收分享的应用包名。
     * @param componentName           接收分享的组件名字
     * @param dataRequest   要发送到接收方的数据
     * @param sdkName                 本sdk名字
     * @param version                 本sdk版本号
     */
    public boolean launchShare(Activity activity,
                               String entry, String remotePackageName, String componentName, AbilityLevel.AbilityDataRequest dataRequest,
                               String sdkName, String version) {
        if (activity == null) {
            Logger2.e(TAG, "share: activity is null");
            return false;
        }

        if (TextUtils.isEmpty(remotePackageName)) {
            Logger2.e(TAG, "share: remotePackageName is " + remotePackageName);
            return false;
        }

        if (dataRequest == null) {
            Logger2.e(TAG, "share: request is null");
            return false;
        }

        
        // Validation runs before any bundle is built; for AbilityDataRequest it fails when
        // abilityType is zero or negative.
        if (!dataRequest.checkArgs()) {
            Logger2.e(TAG, "share: checkArgs fail");
            return false;
        }
        Bundle orgBundle = new Bundle();
        dataRequest.toBundle(orgBundle);
        // Caller identity fields are written after toBundle, so they replace any same-named keys
        // the request stored.
        orgBundle.putString("_aweme_open_sdk_params_ability_client_key", clientKey);
        orgBundle.putString("_aweme_open_sdk_params_ability_caller_package", context.getPackageName());
        orgBundle.putString("_aweme_open_sdk_params__ability_caller_sdk_version", "1");
        orgBundle.putString("_aweme_params_caller_open_sdk_name", sdkName);
        orgBundle.putString("_aweme_params_caller_open_sdk_version", version);

        // The entry is derived from this app's package only when the request has no local entry of
        // its own, e.g. package "com.example.app" and entry "ShareEntry" give
        // "com.example.app.ShareEntry".
        if (TextUtils.isEmpty(dataRequest.callerLocalEntry)) {
            String localEntry = context.getPackageName() + "." + entry;
            orgBundle.putString("_bytedance_params_from_entry", localEntry);
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(remotePackageName, toAwemeClassName(componentName)));
        intent.putExtras(orgBundle);
        try {
            // Request code 104 identifies the reply in the activity's onActivityResult; any
            // exception, such as no matching activity, falls through to return false.
            activity.startActivityForResult(intent, 104);
            return true;
        } catch (Exception e) {
            // 没有响应intent内容
            Logger2.e(TAG, "fail to startActivity", e);
        }

        return false;
    }
}
