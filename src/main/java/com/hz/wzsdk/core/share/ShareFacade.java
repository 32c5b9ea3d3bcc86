/*
 * Static entry point for sharing and platform account operations; each method forwards straight to
 * ShareUtils and keeps no state of its own. Account calls such as user info, authorize and logout
 * report through ShareCallback, while share calls report through HZShareListener. The init,
 * onActivityResult and release methods hand the host Activity's saved state, activity results and
 * teardown to ShareUtils.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareFacade {

    /**
     * Delegates to ShareUtils.fetchPlatformInfo; results come back only through the listener.
     */
    public static void fetchUserInfo(Activity activity, int platform, ShareCallback listener) {
        ShareUtils.fetchPlatformInfo(activity, platform, listener);
    }

    /**
     * 平台是否安装
     * @return true 已安装，false 未安装
     */
    public static boolean isInstalled(Activity activity, int platform) {
        return ShareUtils.isInstalled(activity, platform);
    }

    /**
     * 判断授权信息是否过期
     * @return true 未过期，false 已过期
     */
    public static boolean isAuthorized(Activity activity, int platform) {
        return ShareUtils.isAuthorized(activity, platform);
    }

    public static void shareMedia(Activity activity, String title, String content, String thumbUrl, String targetUrl, HZShareListener listener) {
        ShareUtils.shareBoard(activity, title, content, thumbUrl, targetUrl, listener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Hands the result back to ShareUtils so it can finish flows that returned through the
        // Activity; otherwise those results never reach it.
        ShareUtils.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public static void init(Activity activity, Bundle savedInstanceState){
        ShareUtils.saveInstanceState(activity, savedInstanceState);
    }

    public static void release(Activity activity){
        ShareUtils.release2(activity);
    }

    public static void shareText(Activity activity, int type, String title, String imgUrl, HZShareListener listener) {
        ShareUtils.shareTextByType(activity, type, title, listener);
    }

    public static void shareWebUrl(Activity activity, int type, String title, String url, String des, String imgUrl, HZShareListener listener) {
        // Arguments are reordered here: ShareUtils receives url, imgUrl, title, des, which differs
        // from this method's parameter order.
        ShareUtils.shareWebUrlByType(activity, type, url, imgUrl, title, des, listener);
    }


    public static void shareImage(Activity activity, int type, String imgUrl, HZShareListener listener) {
        // The same imgUrl is passed for both image arguments ShareUtils takes.
        ShareUtils.shareImageByType(activity, type, imgUrl, imgUrl, listener);
    }

    public static void authorize(Activity activity, int platform, ShareCallback listener) {
        ShareUtils.authorize(activity, platform, listener);
    }

    public static void logout(Activity activity, int platform, ShareCallback listener) {
        // Logout is done by deleting the stored platform authorization; the outcome arrives
        // through the listener.
        ShareUtils.deleteAuth(activity, platform, listener);
    }
}
