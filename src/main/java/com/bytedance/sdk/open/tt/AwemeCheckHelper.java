/*
 * Decides whether the app named by getPackageName can take a given kind of request. Every public
 * check calls isAppInstalled first, and because && short-circuits, isAppSupportAPI is asked about
 * an activity's API level only when the app is present. Checks that need a signature call
 * validateSign last. The activity checked depends on the feature: the auth entry for auth and
 * file-provider sharing, and otherwise the share, share-record, contacts or common-ability
 * activity.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.impl.AbilityLevel;
import com.bytedance.sdk.open.aweme.util.ComponentNameHelper;

public class AwemeCheckHelper extends BaseCheckHelperImpl {

    public AwemeCheckHelper(Context context) {
        super(context);
    }

    public boolean isAuthSignValid() {
        // Requires API level 6 (getSupportApiVersion) on the auth entry plus a matching signature,
        // whereas isAuthSupported below asks for level 8 and skips validateSign.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), getSupportApiVersion()) && validateSign();
    }

    public boolean isAuthSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 8);
    }

    @Override
    public String buildComponentClassName(String packageName, String className) {
        return ComponentNameHelper.build(packageName, className);
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }

    public int getSupportApiVersion() {
        return 6;
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    public boolean isShareSupportFileProvider() {
        // File-provider sharing is gated on the auth entry activity at level 7, not on the share
        // activity used by isShareSupported.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 7);
    }

    public boolean isShareSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_ACTIVITY, 3);
    }

    public boolean isShareRecordSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, 1);
    }

    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    public boolean isApiSupported(int version) {
        // The caller's version goes through AbilityLevel.mapVersion first, so the level compared
        // is the mapped one, not version itself.
        int mappedVersion = AbilityLevel.mapVersion(version);
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_COMMON_ABILITY_ACTIVITY, mappedVersion);
    }

    /**
     * Dispatches by type: 1 is auth (with signature), 2 is share, 3 is contacts share, 4 is share
     * record and 5 is common ability; any other type returns false. Unlike isApiSupported, version
     * is used as given.
     */
    public boolean isSupportedForType(int type, int version) {
        if (type == 1) {
            return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), version) && validateSign();
        } else if (type == 2) {
            // For example, version 10007 is checked as level 7 on the auth entry, while version 5
            // is checked as level 5 on the share activity.
            if (version != 10003 && version != 10007 && version != 10008) {
                return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_ACTIVITY, version);
            }
            // these share versions are checked against the auth entry, offset by 10000
            return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), version - 10000);
        } else if (type == 5) {
            return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_COMMON_ABILITY_ACTIVITY, version);
        } else if (type == 4) {
            return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, version);
        } else if (type != 3) {
            return false;
        } else {
            return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_CONTACTS_ACTIVITY, version);
        }
    }
}
