/*
 * Reads device identity from Android build constants and the telephony service, returning plain
 * strings. getImei picks the telephony call by SDK level and turns a null result or any exception
 * into an empty string, so it never returns null. getDeviceInfo joins brand, device, model and OS
 * release with single spaces.
 */
package lib.common.util.tools.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo2 {

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O) on; older releases only offer getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
            if (imei == null) {
                imei = "";
            }
        } catch (Exception e) {
            // Any failure, such as a denied phone-state permission, is logged and reported as an
            // empty string.
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        String brand = getBrand();
        String device = getDevice();
        String model = getModel();
        String release = getOsRelease();
        // With brand b, device d, model m and release 13 the result is "b d m 13"; empty fields
        // still keep their separating spaces.
        String deviceInfo = brand + " " + device + " " + model + " " + release;
        return deviceInfo;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
