package com.telsaria.jtrw.impl;

/**
 * Privacy switches the host hands to the task SDK: for each device id, whether the SDK may read it
 * itself; when it may not, the SDK uses the value given here instead. Every id may be read by
 * default.
 */
public class MzqPrivacyConfig {

    private boolean canUseAndroId = true;
    private boolean canUseMacAddress = true;
    private boolean canUseImei = true;
    private boolean canUseImsi = true;
    private String androidId;
    private String macAddress;
    private String imei;

    public boolean isCanUseAndroId() {
        return canUseAndroId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public boolean isCanUseMacAddress() {
        return canUseMacAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isCanUseImei() {
        return canUseImei;
    }

    public String getImei() {
        return imei;
    }

    public boolean isCanUseImsi() {
        return canUseImsi;
    }
}
