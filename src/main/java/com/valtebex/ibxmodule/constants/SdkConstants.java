/*
 * Holds shared constants: an SDK name string and three arrays of Android permission names, grouped
 * as storage, phone state and both together.
 */
package com.valtebex.ibxmodule.constants;

import android.Manifest;

/**
 * 常量信息
 */
public class SdkConstants {
    public static final String SDK_NAME = "ibxsdk";

    /**
     * 存储权限
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PHONE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Repeats the storage and phone permissions in that order, so adding to either group needs a
     * matching edit here.
     */
    public static final String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
}
