package com.hz.wzsdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The dangerous permissions the app asks for (all declared in the manifest).
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Everything asked on the start screen: phone state, storage and location.
     */
    public static String[] getAllPermission(Context context) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        for (String p : getExternalStoragePermission(context)) {
            list.add(p);
        }
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return list.toArray(new String[0]);
    }

    /**
     * Storage read and write.
     */
    public static String[] getExternalStoragePermission(Context context) {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Storage (as {@link #getExternalStoragePermission}) plus phone state.
     */
    public static String[] getExternalStorageAndReadPhonePermission(Context context) {
        List<String> list = new ArrayList<>();
        for (String p : getExternalStoragePermission(context)) {
            list.add(p);
        }
        list.add(Manifest.permission.READ_PHONE_STATE);
        return list.toArray(new String[0]);
    }

    public static String[] getLocationPermission(Context context) {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * Whether GPS or network location is switched on.
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
