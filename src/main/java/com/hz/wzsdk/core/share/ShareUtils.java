/*
 * Static helpers over the Umeng share SDK for sharing text, images and web pages, showing a share
 * board, and querying or changing WeChat authorization. Integer type codes are turned into
 * SHARE_MEDIA values by comparing them with the codes in ContentConfig.mBaseFinalBean, read afresh
 * on each call. Each share path reports to an HZShareListener through onStart, onResult, onError
 * and onCancel, and also routes exceptions thrown while building or starting the share to onError.
 * Authorization paths report to a ShareCallback, tagged with the caller's type code and an action
 * code: 0 authorize, 1 delete, 2 fetch info.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.display.DrawableUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareUtils {

    /**
     * Shares plain text to one platform. A null shareListener is allowed; every event is then only
     * logged.
     */
    public static void shareText(Activity activity, SHARE_MEDIA shareMedia,String text,HZShareListener shareListener) {

        try{
            new ShareAction(activity)
                    .withText(text)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareText, share onStart(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareText, share onResult(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            HzLog.error3("[Share] shareText, share onError(): " + shareMedia, throwable);
                            if (shareListener != null){
                                // getMessage() may be null, and it is passed on unchanged.
                                shareListener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareText, share onCancel(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onCancel();
                            }
                        }
                    }).share();
        }catch (Throwable throwable){
            HzLog.error3("[Share] shareText, share fail",throwable);
            if (shareListener != null){
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    /**
     * Maps the type code and delegates. For example, the configured QQ code becomes
     * SHARE_MEDIA.QQ. A code matching none of the four configured types yields null, which is
     * passed straight to setPlatform.
     */
    public static void shareTextByType (Activity activity,int shareType,String text,HZShareListener shareListener){
        shareText(activity,toShareMedia(shareType),text,shareListener);
    }

    /**
     * Shows the board for WeChat, WeChat Moments, QQ, Qzone and a copy button. Board taps end in
     * shareWebUrl or copyLink with these same arguments, via ShareBoardTask and
     * ShareBoardClickListener.
     */
    public static void shareBoard(Activity activity,String title,String description,String webUrl,String webImageUrl,HZShareListener shareListener) {
        ShareAction shareAction;
        // A null action is reported to the listener as an error, and no board is scheduled.
        if((shareAction = buildShareAction(activity)) == null){
            if (shareListener != null){
                shareListener.onError("share action is null!!!");
            }
            return;
        }
        // The board is opened from the main thread through AppExecutors. The empty params array is
        // not read by ShareBoardTask.work().
        AppExecutors.getInstance().runOnMainThread(new ShareBoardTask(new Object[0],shareAction,activity,description,webUrl,shareListener,webImageUrl,title));
    }

    /**
     * Shares a network image. The thumbnail is always set from thumbUrl, with no fallback as
     * shareWebUrl has, so an empty thumbUrl goes to UMImage as is.
     */
    private static void shareImageNet(Activity activity, SHARE_MEDIA shareMedia, String imageUrl,String thumbUrl,HZShareListener shareListener) {
        try{
            UMImage image = new UMImage(activity, imageUrl);
            image.setThumb(new UMImage(activity, thumbUrl));
            new ShareAction(activity)
                    .withMedia(image)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareImageNet, share onStart(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareImageNet, share onResult(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            HzLog.error3("[Share] shareImageNet, share onError(): " + shareMedia, throwable);
                            if (shareListener != null){
                                shareListener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareImageNet, share onCancel(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onCancel();
                            }
                        }
                    })
                    .share();
        }catch (Throwable throwable){
            HzLog.error3("[Share] shareImageNet, share fail",throwable);
            if (shareListener != null){
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    /**
     * Same mapping as shareTextByType; an unmatched code yields a null platform.
     */
    public static void shareImageByType (Activity activity,int shareType,String imageUrl,String thumbUrl,HZShareListener shareListener){
        shareImageNet(activity,toShareMedia(shareType),imageUrl,thumbUrl,shareListener);
    }

    /**
     * Shares a web page card with title, description and thumbnail. It is the path a platform
     * entry on the share board ends in.
     */
    public static void shareWebUrl(Activity activity, SHARE_MEDIA shareMedia, String webUrl, String webImageUrl, String title, String description, HZShareListener shareListener) {
        try{
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(title);
            web.setDescription(description);
            // TextUtils.isEmpty treats both null and "" as empty, so either one takes the app-icon
            // branch.
            if (!TextUtils.isEmpty(webImageUrl)){
                web.setThumb(new UMImage(activity, webImageUrl));
            }else {
                // no thumbnail given: fall back to the app icon
                web.setThumb(new UMImage(activity, DrawableUtils.toBitmap(AppUtils.getAppIcon())));
            }
            new ShareAction(activity)
                    .withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareWebUrl, share onStart(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareWebUrl, share onResult(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            HzLog.error3("[Share] shareWebUrl, share onError(): " + shareMedia, throwable);
                            if (shareListener != null){
                                shareListener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            HzLog.debug2("[Share] shareWebUrl, share onCancel(): " + shareMedia);
                            if (shareListener != null){
                                shareListener.onCancel();
                            }
                        }
                    })
                    .share();
        }catch (Throwable throwable){
            HzLog.error3("[Share] shareWebUrl, share fail",throwable);
            if (shareListener != null){
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    /**
     * Delegates after mapping the type code with toShareMedia.
     */
    public static void shareWebUrlByType(Activity activity, int shareType, String webUrl, String webImageUrl, String title, String description,HZShareListener shareListener) {
        shareWebUrl(activity,toShareMedia(shareType),webUrl,webImageUrl,title,description,shareListener);
    }

    /**
     * Reports false without asking the SDK when the activity is null or the type is anything but
     * the configured WeChat code. Both cases log the same "platform not support" message.
     */
    public static boolean isInstalled(Activity activity, int mediaType) {
        SHARE_MEDIA mediaShare;
        if ((mediaShare = toWechatMedia(mediaType)) == null || activity == null){
            HzLog.error2("[Share] isInstalled, platform not support, platformType: "+mediaType);
            return false;
        }
        // The SDK instance is obtained from the application context, while the activity itself is
        // passed for the check.
        return UMShareAPI.get(activity.getApplicationContext()).isInstall(activity,mediaShare);
    }

    /**
     * Fetches the WeChat user profile and reports with action code 2. Only the WeChat type passes
     * toWechatMedia, so other platforms fail at once.
     */
    public static void fetchPlatformInfo(Activity activity, int mediaType, ShareCallback callback) {
        SHARE_MEDIA mediaShare;
        if ((mediaShare = toWechatMedia(mediaType)) == null || activity == null){
            if (callback != null){
                // The message prefers the activity case. For example, a non-null activity with the
                // QQ code gets "shareMedia is null".
                callback.onError(mediaType,2,new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            HzLog.error2("[Share] getPlatformInfo, platform not support, platformType: "+mediaType);
            return;
        }
        UMShareAPI.get(activity.getApplicationContext()).getPlatformInfo(activity,mediaShare,new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                HzLog.debug2("[Share] UMAuthListener, onStart(), SHARE_MEDIA: "+shareMedia);
                if (callback != null){
                    callback.onStart(mediaType,2);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> data) {
                HzLog.debug2("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: "+shareMedia+", ACTION: "+action);
                // saveUserInfo runs before the callback and catches its own throwables, so the
                // caller's onComplete still fires if saving fails.
                saveUserInfo(mediaType,data);
                if (callback != null){
                    callback.onComplete(mediaType,2,data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                HzLog.error3("[Share] UMAuthListener, onError(), SHARE_MEDIA: "+shareMedia+", ACTION: "+action,throwable);
                if (callback != null){
                    callback.onError(mediaType,2,throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                HzLog.debug2("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: "+shareMedia+", ACTION: "+action);
                if (callback != null){
                    callback.onCancel(mediaType,2);
                }
            }
        });
    }

    /**
     * Removes WeChat authorization and reports with action code 1. It has the same null and
     * platform checks as fetchPlatformInfo.
     */
    public static void deleteAuth(Activity activity, int mediaType, ShareCallback callback) {
        SHARE_MEDIA mediaShare;
        if ((mediaShare = toWechatMedia(mediaType)) == null || activity == null){
            HzLog.error2("[Share] deleteOauth, platform not support, platformType: "+mediaType);
            if (callback != null){
                callback.onError(mediaType,1,new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            return;
        }
        UMShareAPI.get(activity.getApplicationContext()).deleteOauth(activity,mediaShare,new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                HzLog.debug2("[Share] UMAuthListener, onStart(), SHARE_MEDIA: "+shareMedia);
                if (callback != null){
                    callback.onStart(mediaType,1);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> data) {
                HzLog.debug2("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: "+shareMedia+", ACTION: "+action);
                // The data map from the SDK is handed over as is; unlike fetchPlatformInfo,
                // nothing is saved.
                if (callback != null){
                    callback.onComplete(mediaType,1,data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                HzLog.error3("[Share] UMAuthListener, onError(), SHARE_MEDIA: "+shareMedia+", ACTION: "+action,throwable);
                if (callback != null){
                    callback.onError(mediaType,1,throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                HzLog.debug2("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: "+shareMedia+", ACTION: "+action);
                if (callback != null){
                    callback.onCancel(mediaType,1);
                }
            }
        });
    }

    /**
     * Returns false for a null activity or a non-WeChat type, otherwise the SDK's answer.
     */
    public static boolean isAuthorized(Activity activity,int mediaType) {
        SHARE_MEDIA mediaShare;
        if ((mediaShare = toWechatMedia(mediaType)) == null || activity == null){
            HzLog.error2("[Share] isAuthorize, platform not support, platformType: "+mediaType);
            return false;
        }
        return UMShareAPI.get(activity.getApplicationContext()).isAuthorize(activity,mediaShare);
    }

    /**
     * 授权
     */
    public static void authorize(Activity activity, int mediaType, ShareCallback callback) {
        // Authorization reports with action code 0, and it is limited to WeChat by toWechatMedia.
        SHARE_MEDIA mediaShare;
        if ((mediaShare = toWechatMedia(mediaType)) == null || activity == null){
            HzLog.error2("[Share] doOauthVerify, platform not support, platformType: "+mediaType);
            if (callback != null){
                callback.onError(mediaType,0,new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            return;
        }

        // doOauthVerify is used here instead of getPlatformInfo, so completion data is passed to
        // the callback without calling saveUserInfo.
        UMShareAPI.get(activity.getApplicationContext()).doOauthVerify(activity, mediaShare, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                HzLog.debug2("[Share] UMAuthListener, onStart(), SHARE_MEDIA: "+shareMedia);
                if (callback != null){
                    callback.onStart(mediaType,0);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> data) {
                HzLog.debug2("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: "+shareMedia+", ACTION: "+i);
                if (callback != null){
                    callback.onComplete(mediaType, 0, data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                HzLog.error3("[Share] UMAuthListener, onError(), SHARE_MEDIA: "+shareMedia+", ACTION: "+i,throwable);
                if (callback != null){
                    callback.onError(mediaType,0,throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                HzLog.debug2("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: "+shareMedia+", ACTION: "+i);
                if (callback != null){
                    callback.onCancel(mediaType,0);
                }
            }
        });
    }

    /**
     * Forwards the host activity's result to the SDK, so that callbacks which return through an
     * activity result can reach the listeners above.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the outState bundle to the SDK so it can store its state with the activity.
     */
    public static void saveInstanceState(Activity activity, Bundle outState) {
        UMShareAPI.get( activity ).onSaveInstanceState(outState);
    }

    /**
     * Calls release() on the SDK instance obtained from this activity.
     */
    public static void release2(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    /**
     * Builds the board action with four platforms and one custom button. The button's show word is
     * the exact string ShareBoardClickListener compares against, so the two must change together.
     */
    private static ShareAction buildShareAction(Activity activity){
        return new ShareAction(activity)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("复制内容", "复制内容", "umeng_socialize_copyurl", "umeng_socialize_copyurl");
    }


    /**
     * Narrows auth calls to WeChat. The code must equal the configured WeChat code, and
     * toShareMedia then returns SHARE_MEDIA.WEIXIN. Any other code, including Moments or QQ,
     * returns null.
     */
    private static SHARE_MEDIA toWechatMedia(int mediaType){
        if (mediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()){
            return toShareMedia(mediaType);
        }
        return null;
    }

    /**
     * Checks the four configured codes in order and returns the first match. If two configured
     * codes were equal, the earlier branch would win. An unknown code returns null.
     */
    private static SHARE_MEDIA toShareMedia(int mediaShare){
        if (mediaShare == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()){
            return SHARE_MEDIA.WEIXIN;
        }else if(mediaShare == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()){
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(mediaShare == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq()){
            return SHARE_MEDIA.QQ;
        }else if(mediaShare == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone()){
            return SHARE_MEDIA.QZONE;
        }
        return null;
    }

    /**
     * Reverse of toShareMedia. Any SHARE_MEDIA outside the four handled ones maps to 0.
     */
    private static int toShareType(SHARE_MEDIA shareMedia){
        if (shareMedia == SHARE_MEDIA.WEIXIN){
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat();
        }else if(shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle();
        }else if(shareMedia == SHARE_MEDIA.QQ){
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq();
        }else if(shareMedia == SHARE_MEDIA.QZONE){
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone();
        }
        return 0;
    }

    /**
     * Acts only on WeChat results that have a non-empty map. Null or empty data and other types
     * return early without logging.
     */
    private static void saveUserInfo(int shareType,Map<String,String> data){
        try{
            if (shareType != ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat() || data == null || data.size() <= 0){
                return;
            }
            // only the field names are logged, the values may hold access tokens
            HzLog.debug2("save local user info, fields: " + data.keySet());
        }catch (Throwable throwable){
            // Failures are logged and swallowed, so the caller's callback flow continues.
            HzLog.error3("save local user info fail",throwable);
        }
    }

    /**
     * 复制核心代码
     */
    static void copyLink(Activity activity,String description,String url,HZShareListener shareListener) {
        // onStart fires before the clipboard is touched, so a later failure gives the listener
        // onStart followed by onError.
        try{
            if (shareListener != null){
                shareListener.onStart();
            }
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is the description and the url joined by one space. For example, "a" and
            // "b" give "a b". A null description becomes the text "null" through string
            // concatenation.
            ClipData mClipData = ClipData.newPlainText("text", description+" "+url);
            cmb.setPrimaryClip(mClipData);
            // The toast appears only when a listener was supplied; without one, the copy still
            // happens silently.
            if (shareListener != null){
                shareListener.onResult();
                ToastUtils.toast("链接已复制，赶紧去分享吧！", Toast.LENGTH_SHORT);
            }
        }catch (Throwable throwable){
            // Any throwable, including one from a null activity or clipboard service, is reported
            // only if a listener exists.
            if (shareListener != null){
                shareListener.onError(throwable.getMessage());
            }
        }
    }

}
