package com.hz.sdk.core.utils;

/**
 * Which source the device id was taken from.
 */
public enum DeviceTypeEnum {
    IMEI("imei"),
    OAID("oaid"),
    ANDROIDID("androidId"),
    SERIALNO("serialNo"),
    MAC("mac"),
    /** Random id made when no hardware id could be read. */
    UUID("uuid");

    private final String deviceIdType;

    DeviceTypeEnum(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }
}
