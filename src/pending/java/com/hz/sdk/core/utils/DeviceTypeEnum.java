package com.hz.sdk.core.utils;

/**
 * Which source the device id was taken from.
 */
public enum DeviceTypeEnum {
    IMEI("imei"),
    OAID("oaid"),
    ANDROIDID("androidId"),
    SERIALNO("serialNo"),
    MAC("mac");

    private final String deviceIdType;

    DeviceTypeEnum(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }
}
