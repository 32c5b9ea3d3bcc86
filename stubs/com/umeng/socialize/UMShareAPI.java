// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
// Only the members this app calls. No share platform is installed or reachable: nothing is
// authorised, platform-info and authorise requests fail, removing an authorisation succeeds
// because there is none to remove. Where WeChat is installed, an authorise / platform-info request
// for WeChat goes to it through the (served) WeChat open SDK and waits for its answer, which
// WeChat hands to the app's wxapi callback activity (WXCallbackActivity): a cancel or denial is
// reported as such; a granted code can't be turned into a profile here (Umeng's and WeChat's
// servers can't be reached), so it is reported as an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.shareConfig = config;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return isWeixin(media) && activity != null && weixin(activity).isWXAppInstalled();
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        authorizeWithWeixin(activity, media, ACTION_GET_PROFILE, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        authorizeWithWeixin(activity, media, ACTION_AUTHORIZE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(media);
            listener.onComplete(media, ACTION_DELETE, new HashMap<>());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }

    // ---- WeChat: requests waiting for the answer WeChat hands to the wxapi callback activity ----

    private SHARE_MEDIA authMedia;
    private int authAction;
    private UMAuthListener authListener;
    private SHARE_MEDIA shareMedia;
    private UMShareListener shareListener;

    static boolean isWeixin(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE || media == SHARE_MEDIA.WEIXIN_FAVORITE;
    }

    /** The WeChat open SDK's API for the app id given to PlatformConfig. */
    public static IWXAPI weixin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), PlatformConfig.getWeixinAppId(), false);
        api.registerApp(PlatformConfig.getWeixinAppId());
        return api;
    }

    private void authorizeWithWeixin(Activity activity, SHARE_MEDIA media, int action, UMAuthListener listener) {
        if (!isInstall(activity, media)) {
            fail(media, action, listener);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "umeng_" + System.currentTimeMillis();
        synchronized (this) {
            authMedia = media;
            authAction = action;
            authListener = listener;
        }
        if (listener != null) {
            listener.onStart(media);
        }
        if (!weixin(activity).sendReq(req)) {
            UMAuthListener waiting = takeAuth();
            if (waiting != null) {
                waiting.onError(media, action, new Throwable(media + " is not available"));
            }
        }
    }

    /** Sends a share request to WeChat; the listener waits for WeChat's answer. */
    boolean shareWithWeixin(Activity activity, SHARE_MEDIA media, BaseReq req, UMShareListener listener) {
        if (!isInstall(activity, media)) {
            return false;
        }
        synchronized (this) {
            shareMedia = media;
            shareListener = listener;
        }
        if (listener != null) {
            listener.onStart(media);
        }
        if (!weixin(activity).sendReq(req)) {
            UMShareListener waiting = takeShare();
            if (waiting != null) {
                waiting.onError(media, new Throwable("share to " + media + " is not available"));
            }
        }
        return true;
    }

    private synchronized UMAuthListener takeAuth() {
        UMAuthListener l = authListener;
        authListener = null;
        return l;
    }

    private synchronized UMShareListener takeShare() {
        UMShareListener l = shareListener;
        shareListener = null;
        return l;
    }

    /** WeChat's answer, handed on by the wxapi callback activity to the request waiting for it. */
    public void onWeixinResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            UMAuthListener l = takeAuth();
            if (l == null) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                l.onCancel(authMedia, authAction);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                l.onError(authMedia, authAction, new Throwable("WeChat user info service is not available"));
            } else {
                l.onError(authMedia, authAction, new Throwable("WeChat auth failed: " + resp.errCode
                        + (resp.errStr == null ? "" : " " + resp.errStr)));
            }
        } else {
            UMShareListener l = takeShare();
            if (l == null) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                l.onResult(shareMedia);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                l.onCancel(shareMedia);
            } else {
                l.onError(shareMedia, new Throwable("WeChat share failed: " + resp.errCode
                        + (resp.errStr == null ? "" : " " + resp.errStr)));
            }
        }
    }

    private static void fail(SHARE_MEDIA media, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(media);
            listener.onError(media, action, new Throwable(media + " is not available"));
        }
    }
}
