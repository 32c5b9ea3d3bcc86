/*
 * Builds File handles for the SDK's stat, record, config and device-data locations without
 * touching the disk: nothing is created or checked, so callers must create directories before
 * writing. Every path except the device file hangs off the app's internal files directory, taken
 * from AdSdkManager's context. Per-ad-type folders (banner, splash, interstitial, rewardVideo,
 * fullVideo, nativeExpress) nest under the biz and action roots, and product features nest under
 * the product root. Each internal path calls AdSdkManager.getInstance().getContext() afresh, so a
 * null context there throws NullPointerException.
 */
package com.hz.ad.sdk.lifecycle;

import android.os.Environment;

import com.hz.ad.sdk.AdSdkManager;

import java.io.File;

/**
 * 存储路径工具类
 * <br/>
 */
public class StoragePaths {

    /**
     * Relative to getFilesDir(): custom, biz, action and product share the hz/sdk/stat parent,
     * record sits at hz/sdk/record, and the three .dat files sit directly under hz.
     */
    private static final String CUSTOM_DIR = "hz/sdk/stat/custom";
    private static final String BIZ_DIR = "hz/sdk/stat/biz";
    /**
     * Joined to external storage in getDeviceFile rather than to the files directory, so it lies
     * outside the app's private storage.
     */
    private static final String DEVICE_FILE = "sys/hz/device.dat";
    private static final String ACTION_DIR = "hz/sdk/stat/action";
    private static final String PRODUCT_DIR = "hz/sdk/stat/product";
    private static final String ANALYSIS_FILE = "hz/analysis.dat";
    private static final String AD_ID_INFO_FILE = "hz/adIdInfo.dat";
    private static final String RECORD_DIR = "hz/sdk/record";
    private static final String CONFIG_FILE = "hz/config.dat";

    public static File getBizDir() {
        // Example: with files directory <filesDir> this is <filesDir>/hz/sdk/stat/biz, and
        // getBizSplashDir appends one segment to give <filesDir>/hz/sdk/stat/biz/splash.
        File file = new File(AdSdkManager.getInstance().getContext().getFilesDir(), BIZ_DIR);
        return file;
    }

    public static File getBizNativeExpressDir() {
        File file = new File(getBizDir(), "nativeExpress");
        return file;
    }

    public static File getBizAdDir() {
        File file = new File(getBizDir(), "adBiz");
        return file;
    }

    public static File getActionBannerDir() {
        File file = new File(getActionDir(), "banner");
        return file;
    }

    public static File getProductLoadingDir() {
        File file = new File(getProductDir(), "loading");
        return file;
    }

    public static File getProductLevelDir() {
        File file = new File(getProductDir(), "level");
        return file;
    }

    public static File getProductAuthDir() {
        File file = new File(getProductDir(), "auth");
        return file;
    }

    public static File getBizFullVideoDir() {
        File file = new File(getBizDir(), "fullVideo");
        return file;
    }

    public static File getRecordDir() {
        return new File(AdSdkManager.getInstance().getContext().getFilesDir(), RECORD_DIR);
    }

    /**
     * Lands at <filesDir>/hz/sdk/stat/custom/eventDetails, under the custom root rather than under
     * getRecordDir(); getRecordEventActionDir does the same with eventAction.
     */
    public static File getRecordEventDetailsDir() {
        return new File(getCustomDir(), "eventDetails");
    }

    public static File getProductRedElpDir() {
        return new File(getProductDir(), "redElp");
    }

    public static File getConfigFile() {
        return new File(AdSdkManager.getInstance().getContext().getFilesDir(), CONFIG_FILE);
    }

    public static File getActionInterstitialDir() {
        return new File(getActionDir(), "interstitial");
    }

    public static File getBizBannerDir() {
        return new File(getBizDir(), "banner");
    }

    public static File getActionDir() {
        File file = new File(AdSdkManager.getInstance().getContext().getFilesDir(), ACTION_DIR);
        return file;
    }

    public static File getActionSplashDir() {
        File file = new File(getActionDir(), "splash");
        return file;
    }

    public static File getProductWithdrawDir() {
        File file = new File(getProductDir(), "withdraw");
        return file;
    }

    public static File getDeviceFile() {
        // Resolves to <external storage root>/sys/hz/device.dat and, unlike the other getters,
        // does not consult AdSdkManager at all.
        File file = new File(Environment.getExternalStorageDirectory(), DEVICE_FILE);
        return file;
    }

    public static File getBizRewardVideoDir() {
        File file = new File(getBizDir(), "rewardVideo");
        return file;
    }

    public static File getAdIdInfoFile() {
        File file = new File(AdSdkManager.getInstance().getContext().getFilesDir(), AD_ID_INFO_FILE);
        return file;
    }

    public static File getProductDir() {
        File file = new File(AdSdkManager.getInstance().getContext().getFilesDir(), PRODUCT_DIR);
        return file;
    }

    public static File getAnalysisFile() {
        File file = new File(AdSdkManager.getInstance().getContext().getFilesDir(), ANALYSIS_FILE);
        return file;
    }

    public static File getProductPowerDir() {
        File file = new File(getProductDir(), "power");
        return file;
    }

    public static File getActionRewardVideoDir() {
        File file = new File(getActionDir(), "rewardVideo");
        return file;
    }

    public static File getProductShareDir() {
        File file = new File(getProductDir(), "share");
        return file;
    }

    public static File getCustomDir() {
        return new File(AdSdkManager.getInstance().getContext().getFilesDir(), CUSTOM_DIR);
    }

    public static File getBizInterstitialDir() {
        return new File(getBizDir(), "interstitial");
    }

    public static File getBizSplashDir() {
        File file = new File(getBizDir(), "splash");
        return file;
    }

    public static File getActionNativeExpressDir() {
        return new File(getActionDir(), "nativeExpress");
    }

    public static File getRecordEventActionDir() {
        return new File(getCustomDir(), "eventAction");
    }

    public static File getActionFullVideoDir() {
        return new File(getActionDir(), "fullVideo");
    }

}
