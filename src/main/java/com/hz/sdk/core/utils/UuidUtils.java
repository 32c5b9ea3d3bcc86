/*
 * Produces UUID strings with hyphens removed, either random or derived from input text.
 */
package com.hz.sdk.core.utils;

import android.text.TextUtils;

import java.util.UUID;

public class UuidUtils {

    /**
     * 生成标准的UUID类型，可以用作随机字符串
     *
     * @return uuid string
     */
    public static String randomUuid() {
        // Returns 32 lowercase hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * The same data always gives the same value. Null or empty data throws NullPointerException.
     */
    public static String nameBasedUuid(String data) throws Throwable {
        if (TextUtils.isEmpty(data)) {
            throw new NullPointerException("DATA MUST NOT EMPTY");
        }

        return UUID.nameUUIDFromBytes(data.getBytes()).toString().replaceAll("-", "");
    }

}
