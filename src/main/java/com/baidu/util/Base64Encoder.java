package com.baidu.util;

import android.util.Base64;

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
    public static byte[] AAADyăAAADyݴă(byte[] input) {
        return encode(input);
    }
}
