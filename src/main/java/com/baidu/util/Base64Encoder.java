package com.baidu.util;

import android.util.Base64;

import app.novel.util.ConfigValues;

/**
 * Base64编码：上报、书名作者等参数在发给服务端前编码成Base64（不换行）。
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static byte[] encode(byte[] input) {
        if (input == null) {
            return null;
        }
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /** 同encode */
    public static byte[] encodeBytes(byte[] input) {
        return encode(input);
    }

    /**
     * 设备标识 Cookie 所用编码键的序号（配置项 CUID_KEY_INDEX）；没有配置或不是数字时为 0，即不写这条 Cookie。
     */
    public static int getKeyIndex() {
        String value = ConfigValues.getConfig("CUID_KEY_INDEX", "0");
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** 同 getKeyIndex */
    public static int getCuidKeyIndex() {
        return getKeyIndex();
    }
}
