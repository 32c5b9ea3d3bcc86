/*
 * Base activity for the quick entry that, on creation, registers its runtime class with
 * QuickManager, starts the inner-activity first timer, preloads an ad and then runs a permission
 * chain driven by the dynamic config. The chain runs the file step, then the location step, then a
 * device-info report. Each step requests its permission only when its config flag is 1, and
 * otherwise moves on at once. A NewDynamicConfig event reruns the chain, and returning from the
 * location settings screen reruns the location step.
 */
package com.hz.wzsdk.core.bll.quick;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper2;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.PermissionGuideManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;

import java.util.List;

public abstract class QuickBasisActivity extends BaseCoreActivity {

    /**
     * Requests file permission only when forceFile is 1, and the location check then follows only
     * after it is granted. Otherwise the location check follows at once.
     */
    private void checkFilePermission() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getBase() != null && config.getBase().getForceFile() == 1) {
            PermissionGuideManager.requestPermissionsWithRationale(
                    this,
                    PermissionUtils.getExternalStoragePermission(this),
                    "请打开文件读写权限，否则将无法使用此功能！",
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> list, boolean b) {
                            checkLocationPermission();
                        }

                        @Override
                        public void onDenied(List list, boolean b) {
                            PermissionHelper2.handleDenied(this, list, b);
                        }
                    });
        } else {
            checkLocationPermission();
        }
    }

    /**
     * Requests location permission only when forceLocation is 1. After a grant, it checks on the
     * executor whether GPS is on. With no config, no base section or the flag unset, device info
     * is reported directly.
     */
    private void checkLocationPermission() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getBase() != null && config.getBase().getForceLocation() == 1) {
            PermissionGuideManager.requestPermissionsWithRationale(
                    this,
                    PermissionUtils.getLocationPermission(this),
                    "请打开定位权限，否则将无法使用此功能！",
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> list, boolean b) {
                            AppExecutors.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // When GPS is off, settings open with request code 11122 so
                                    // that onActivityResult can rerun this step, and device info
                                    // is reported only once GPS is found on.
                                    if (!PermissionUtils.checkGPSIsOpen(QuickBasisActivity.this)) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 11122);
                                    } else {
                                        DataApi.getInstance().reportDeviceInfo(QuickBasisActivity.this);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDenied(List list, boolean b) {
                            PermissionHelper2.handleDenied(this, list, b);
                        }
                    });
        } else {
            DataApi.getInstance().reportDeviceInfo(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings return matches this code, so other results never rerun the location
        // step.
        if (requestCode == 11122) {
            checkLocationPermission();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass gives the concrete subclass, so the subclass is what gets registered rather
        // than this base class.
        QuickManager.INSTANCE.setBaseActivity(getClass());
        InnerActivityManager.getInstance().startFirstTimer(this);
        QuickManager.INSTANCE.preloadAd(this);
        checkFilePermission();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A config event may change forceFile or forceLocation, so the chain is run again against
        // the new values. With neither flag set, this sends the device report again.
        if (event instanceof NewDynamicConfig) {
            checkFilePermission();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the one that
        // created the activity.
        setIntent(intent);
        String path = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // Any exception from startWz is dropped, so a failing path leaves the activity
            // unchanged.
            try {
                QuickManager.INSTANCE.startWz(this, path, "");
            } catch (Exception e) {
            }
        }
    }
}
