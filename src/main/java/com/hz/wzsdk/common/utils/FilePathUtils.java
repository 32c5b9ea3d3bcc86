/*
 * Builds absolute paths under the storage base for downloaded apps, games, images, upgrades and
 * saved login data, and checks the asset root for a file; download folders come back as strings,
 * empty without a base, login locations as File objects without that check.
 */
package com.hz.wzsdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.utils.StorageUtils;

import java.io.File;

public class FilePathUtils {
    private static final String APP_GUIDED_DOWN_PATH = "wz/down/appGuided/";
    private static final String APP_TASK_DOWN_PATH = "wz/down/app/";
    private static final String APP_TASK_IMAGE_PATH = "wz/down/image/";
    private static final String GAME_TASK_DOWN_PATH = "wz/down/game/";
    private static final String UPGRADE_DOWN_PATH = "wz/upgrade/";
    private static final String USER_LOGIN_PATH = "sys/hzwz/";

    /** 系统用户登录信息文件名 */
    private static final String FILE_USER_LOGIN_INFO_NAME = "ui.dat";

    public static String getApkDownPath(String filePath) {
        String targetPath = StorageUtils.getBasePath();
        if (TextUtils.isEmpty(targetPath)){
            return "";
        }
        // The directory is not created here, so callers must create it before writing; base /b
        // gives /b/wz/down/app for task apps.
        File file = new File(targetPath,filePath);
        return file.getAbsolutePath();
    }

    public static String getAppGuidedDownPath(){
        return getApkDownPath(APP_GUIDED_DOWN_PATH);
    }

    public static String getTaskAppDownPath(){
        return getApkDownPath(APP_TASK_DOWN_PATH);
    }

    public static String getTaskGameDownPath(){
        return getApkDownPath(GAME_TASK_DOWN_PATH);
    }

    public static String getTaskImagePath(){
        return getTaskImagePath(APP_TASK_IMAGE_PATH);
    }

    public static String getTaskImagePath(String filePath) {
        String targetPath = StorageUtils.getBasePath();
        if (TextUtils.isEmpty(targetPath))
            return "";

        File file = new File(targetPath, filePath);
        //目录不存在则创建
        if (!file.exists()) {
            // If creation fails the path is still returned.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getUpdateApkDownPath(){
        return getApkDownPath(UPGRADE_DOWN_PATH);
    }

    /**
     * 获取用户登录信息目录
     */
    public static File getUserLoginInfoDir(){
        return new File(StorageUtils.getBasePath(), USER_LOGIN_PATH);
    }

    /**
     * 获取用户登录信息存放文件
     */
    public static File getUserLoginInfoFile() {
        // The default suffix is the running app's package name, so each app gets its own subfolder
        // and ui.dat.
        return getUserLoginInfoFile(AppUtils.getAppPackageName());
    }

    /**
     * 获取用户登录信息存放文件
     */
    public static File getUserLoginInfoFile(String suffix){
        return new File(getUserLoginInfoDir(), suffix + "/" + FILE_USER_LOGIN_INFO_NAME);
    }

    public static File getUserLoginSilenceInfoFile(){
        // Unlike the suffix variant, this file sits directly in the login folder, not in a per-app
        // subfolder.
        return new File(getUserLoginInfoDir(), FILE_USER_LOGIN_INFO_NAME);
    }

    /**
     * 检测Asset中文件是否存在
     */
    public static boolean isAssetsFileExists(Context context,String fileName){
        AssetManager assetManager = context.getAssets();
        try {
            // Only the asset root is listed, so a name with a subfolder such as dir/x.json never
            // matches; the argument is trimmed but asset names are not.
            String[] list = assetManager.list("");
            for (String name:list){
                if (name.equals(fileName.trim())){
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, including a listing error, is logged and the method returns false.
            e.printStackTrace();
        }
        return false;
    }
}
