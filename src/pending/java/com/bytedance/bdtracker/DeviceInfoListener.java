/*
 * Receives device-state callbacks as an AdStateFactory. The tickCount and tickTexts callbacks run
 * the same step: when AdSetupParams.loadChapterBlocks returns a non-empty string, they register a
 * new DeviceServiceImpl as the Device service in the container and then pass this listener to
 * AdSetupParams.createBrightnessFilter. The root-flag, config-loaded and config-error callbacks do
 * nothing.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.bytedance.applog.AdSetupParams;
import com.bytedance.applog.AdStateFactory;
import com.bytedance.applog.component.DeviceRegistrar$1;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.service.Device;

import org.json.JSONObject;

public class DeviceInfoListener implements AdStateFactory {

    public final ComponentContainer container;

    public DeviceInfoListener(DeviceRegistrar$1 service, ComponentContainer container) {
        this.container = container;
    }

    @Override
    public void rootFlag(boolean isRoot, JSONObject rootCloakFlag) {
    }

    @Override
    public void onConfigLoaded(boolean fromNetwork, JSONObject response) {
    }

    @Override
    public void tickCount(boolean hasSim, String iPv4Address, String iPv6Address,
            String wIfIESSID, String imeiMd5, String iccIDMd5,
            String androidID) {
        // An empty or null result skips registration, so the container is left unchanged.
        if (!TextUtils.isEmpty(AdSetupParams.loadChapterBlocks())) {
            // Each qualifying tick registers a fresh DeviceServiceImpl under Device.class.
            container.set(new DeviceServiceImpl(), Device.class);
            AdSetupParams.createBrightnessFilter(this);
        }
    }
    @Override
    public void tickTexts(String imeiMd5, String iccIDMd5,
            String androidID) {
        // Same check and registration as tickCount.
        if (!TextUtils.isEmpty(AdSetupParams.loadChapterBlocks())) {
            container.set(new DeviceServiceImpl(), Device.class);
            AdSetupParams.createBrightnessFilter(this);
        }
    }

    @Override
    public void onConfigError(String message, String errors) {
    }
}
