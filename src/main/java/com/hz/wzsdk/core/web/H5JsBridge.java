/*
 * Gives pages in a CustomWebView access to native Android features. Methods marked
 * @JavascriptInterface are the ones page script can call once the bridge is added to the WebView.
 * Results reach the page either as return values or through evaluateJs, which builds a script
 * naming a callback function the page passed in and runs it on the activity's UI thread. The
 * bridge holds the host activity weakly and, when built from a fragment, the fragment too. Slow
 * work such as API requests, base64 decoding and saving runs on AppExecutors, while navigation
 * moves to the UI thread. Downloads go through FileDownloader into cache subfolders, image loads
 * go through Glide, and several save calls first ask for storage permission.
 */
package com.hz.wzsdk.core.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.VideoUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.PermissionGuideManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.douyin.DouYinCallback;
import com.hz.wzsdk.core.douyin.DouYinHelper;
import com.hz.wzsdk.core.douyin.DouYinTokenRequest;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareFacade;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.web.bridge.WebBridgeRequest;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import config.PermissionSdk.PermissionTypes.PermissionCallback;

/**
 * Each instance is tied to one WebView and to the activity reachable at construction. Every
 * callback into the page goes through that WebView, and every launched screen starts from that
 * activity.
 */
public class H5JsBridge {

    private static final String LOG_TAG = "JsCallbackUtils";

    /** Name under which the app's web pages find the bridge (their log tag: "jsandroid"). */
    public static final String JS_NAME = "android";

    /**
     * Held weakly so the bridge does not by itself keep the activity alive. get() returns null
     * once the activity is collected, so each method that touches the activity reads it through
     * get().
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Set once from activityRef in every constructor, so it is the same activity object. It is
     * null when a fragment constructor ran while the fragment had no activity. Several methods
     * cast it to Activity.
     */
    private Context context;
    private CustomWebView webView;
    /**
     * Non-null only with the fragment constructors. taskGoBack relies on it to choose between
     * popping the fragment and finishing the activity.
     */
    private SupportFragment fragment;
    /**
     * Stays 0 unless a three-argument constructor set it. getH5Type returns it to the page
     * unchanged.
     */
    private int h5Type; //h5类型

    /**
     * Leaves fragment null and h5Type 0, so taskGoBack finishes the activity and getH5Type reports
     * 0.
     */
    public H5JsBridge(CustomWebView webView, Activity activity) {
        this.webView = webView;
        this.activityRef = new WeakReference<>(activity);
        this.context = activityRef.get();
    }

    /**
     * fragment.getActivity() is read here, once. The fragment must already be attached, otherwise
     * both activityRef and context hold null for the bridge's whole life.
     */
    public H5JsBridge(CustomWebView webView, SupportFragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
        this.activityRef = new WeakReference<>(fragment.getActivity());
        this.context = activityRef.get();
    }

    //区分h5类型
    public H5JsBridge(CustomWebView webView, Activity activity, int h5Type) {
        // Same as the two-argument activity constructor, except that it also records h5Type for
        // getH5Type.
        this.webView = webView;
        this.activityRef = new WeakReference<>(activity);
        this.h5Type = h5Type;
        this.context = activityRef.get();
    }

    //区分h5类型
    public H5JsBridge(CustomWebView webView, SupportFragment fragment, int h5Type) {
        // Same as the two-argument fragment constructor, except that it also records h5Type. The
        // fragment must already be attached for the same reason.
        this.webView = webView;
        this.fragment = fragment;
        this.activityRef = new WeakReference<>(fragment.getActivity());
        this.h5Type = h5Type;
        this.context = activityRef.get();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the launch does not depend on context being an activity. Any
     * failure, such as a null context or an unregistered class, is swallowed without a log.
     */
    public void startActivity(Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
        }
    }

    //调用js代码
    public void evaluateJs(final String code) {
        // The WebView must be touched on the UI thread, but callers include executor threads and
        // FileDownloader listeners, so the call is always posted there. This needs activityRef to
        // still return the activity. The value the page script returns is ignored.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用JS中的函数：
                webView.evaluateJavascript(code, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 在此处处理调用完JS代码后的回调（如果有的话）
                    }
                });
            }
        });
    }

    /**
     * Packs the four values into a ShareConfigBean and hands it to shareWithConfig. Mind the
     * parameter order: link, image, title, description. shareWeChatLink passes its arguments in
     * that order, not in its own.
     */
    private void shareLink(String shareLink, String shareImgPath, String shareTitle, String shareDes) {
        ShareConfigBean shareConfig = new ShareConfigBean();
        shareConfig.setTitle(shareTitle);
        shareConfig.setDesc(shareDes);
        shareConfig.setImgPath(shareImgPath);
        shareConfig.setShareUrl(shareLink);
        shareWithConfig(shareConfig);
    }

    /**
     * The QQ number is appended unescaped to an mqqwpa chat link. The link is launched only when
     * isQqInstalled finds QQ and resolveActivity finds a handler. If QQ is present but nothing
     * resolves the link, nothing happens and no toast is shown.
     */
    private void openQQChat(String qq) {
        if (isQqInstalled()) {
            String url = "mqqwpa://im/chat?chat_type=crm&uin=" + qq + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // MATCH_DEFAULT_ONLY limits the lookup to activities that accept implicit intents,
            // which is the set startActivity can reach with this intent.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            }
        } else {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    /**
     * Walks every installed package and matches by substring, so any package whose name contains
     * com.tencent.mobileqq counts. A null or empty list gives false.
     */
    private boolean isQqInstalled() {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.contains("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null config selects the three-argument ShareManager.share, which uses ShareManager's own
     * content. Otherwise the page-supplied fields are used. Both calls report ShareLoc.H5 as the
     * share location, pass no listener, and need context to be an Activity.
     */
    public void shareWithConfig(ShareConfigBean shareConfigBean) {
        if (shareConfigBean == null) {
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, null);
        } else {
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, shareConfigBean, null);
        }
    }

    /**
     * 判断模板类型是否符合要求
     */
    private boolean isValidModType(int modType) {
        // Accepts only the four mod-type constants read from ContentConfig.mBaseFinalBean;
        // toNavTab drops every other value. The bean is read on each call, so it must be loaded
        // before a page calls toNavTab.
        return modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url();
    }

    /**
     * 保存图片到相册
     *
     * @param base64Path base64图片路径
     */
    private void saveImageToAlbum(final String base64Path) {
        // Despite the parameter name, the string goes to ImageUtils.getBitmap, the same call
        // saveImageFileNew uses on a downloaded file path.
        final Bitmap bmpOut = ImageUtils.getBitmap(base64Path);
        boolean issuc = ImageUtils.saveFile(activityRef.get(), bmpOut);
        // The outcome is only logged. saveImg, the only caller, sends nothing back to the page.
        if (issuc) {
            HzLog.error("pgaipcjsandroid", "图片保存成功--->" + issuc);
        } else {
            HzLog.error("pgaipcjsandroid", "图片保存失败--->" + issuc);
        }
    }

    /**
     * A single flag for the whole bridge, not one per request. Each requestApi run resets it and
     * sets it on a cache hit. That run's network callback and error branch then read it to avoid a
     * second page callback.
     */
    private boolean cacheHit = false;//接口请求是否从缓存中获取了; true表示是从缓存中获取的

    @JavascriptInterface
    public void contractCustomer(String tele) {
        // Opens WebViewActivityNew with tele as the url extra. There is no NEW_TASK flag, so
        // context must be an activity.
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("url", tele);
        context.startActivity(intent);
    }


    @JavascriptInterface
    public void bindPhone() {
        // Calls loginByType with an empty type string and a null listener, so the page receives no
        // result.
        HZWzLogin.loginByType((Activity) context, "", null);
    }

    @JavascriptInterface
    public void closeRedBooks() {
        // Finishes the host activity only while it is still reachable. Unlike taskGoBack, it never
        // pops a fragment and does not check isFinishing.
        if (activityRef != null && activityRef.get() != null) {
            HzLog.debug("pgaipcjsandroid", activityRef.get() + "  --->");
            activityRef.get().finish();
        }

    }

    @JavascriptInterface
    public void shareWeChatLink(String url, String title, String content, String imgUrl) {
        // Empty values and the literal text undefined are ignored. That text is what a page sends
        // when it passes an unset variable as a string.
        if (TextUtils.isEmpty(url) || "undefined".equals(url)) {
            return;
        }

        // The image URL goes second because shareLink takes link, image, title, then description.
        shareLink(url, imgUrl, title, content);

    }

    @JavascriptInterface
    public boolean isItemDisabled(String itemKey) {
        HzLog.debug("JsCallbackUtils", "isItemDisabled----" + itemKey);
        // True when AdRiskManager lists itemKey among its app tags.
        return AdRiskManager.getInstance().hasAppTag(itemKey);
    }


    @JavascriptInterface
    public void showRewardNotice(String itemKey) {
        HzLog.debug("JsCallbackUtils", "showRewardNotice----" + itemKey);
        // The three callbacks are empty, so the page learns nothing about whether the bonus was
        // claimed, failed or skipped.
        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSkip() {


            }
        }, 5, itemKey);
    }


    @JavascriptInterface
    public int isWechatAuth() {
        // Returns 1 for true and 0 for false from ShareFacade.isAuthorized with the value 1000.
        return ShareFacade.isAuthorized((Activity) context, 1000) ? 1 : 0;
    }


    @JavascriptInterface
    public int getH5Type() {
        // Returns 0 when a two-argument constructor built the bridge.
        return h5Type;
    }

    @JavascriptInterface
    public String getAppId() {
        return TokenManager.getAppId();
    }

    @JavascriptInterface
    public void showRecPopupDialog() {
        // Posts the plain string showRecPopupDialog on the default EventBus. A String subscriber
        // must compare the value to react.
        EventBus.getDefault().post("showRecPopupDialog");
    }

    @JavascriptInterface
    public void contactWxCustomer() {
        // Opens customer service first, then queues a Group_EnterCustomerService event through
        // DelayPutStatHelper, so the stat is queued even if opening fails quietly.
        ContactServiceManager.getInstance().openCustomerService();
        DelayPutStatHelper.getInstance().reportEvent("Group_EnterCustomerService", "h5页面(进入 [链接地址])");
    }

    @JavascriptInterface
    public void taskGoBack() {
        // With a fragment host it pops the fragment and leaves the activity alone.
        if (fragment != null) {
            fragment.pop();
        } else {
            // Finishes the activity only if it is reachable, not finishing and not destroyed, so a
            // second call after the first has no effect.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().finish();
            }
        }
    }

    /**
     * H5显示/隐藏完成任务按钮
     */
    @JavascriptInterface
    public void taskBtnVisible(String visible) {
        // Posts the raw visible string on EventBus. Subscribers can tell it from other String
        // events only by its value.
        EventBus.getDefault().post(visible);
    }


    @JavascriptInterface
    public void copyWebText(String webText) {
        // Writes the text to the system clipboard under the label Label and always toasts success.
        // setClipboardData goes through ClipboardUtils instead and shows no toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", webText));
        ToastUtils.toast(R.string.hzwz_tips_copy_success);
    }


    /**
     * @return 版本号
     */
    @JavascriptInterface
    public int getVersionCode() {
        // A fixed number, not read from the package manager. It forms a pair with the fixed name
        // in getVersionName, so change both together.
        return 35050;
    }

    /**
     * @return 版本号Name
     */
    @JavascriptInterface
    public String getVersionName() {
        // Fixed text paired with getVersionCode.
        return "3.5.5.0";
    }

    /**
     * @return 获取包名
     */

    @JavascriptInterface
    public String getAppPackageName() {

        // The catch turns a cleared activity reference (NullPointerException) into an empty
        // string.
        try {
            return activityRef.get().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    /**
     * 获取抖音跳转的keys
     */
    @JavascriptInterface
    public String getDouYinKey() {
        try {
            // Reads the DOUYIN_APP_ID entry from the application's manifest meta-data. An absent
            // key gives null, and a missing package gives an empty string. Only
            // NameNotFoundException is caught.
            ApplicationInfo applicationInfo = activityRef.get().getPackageManager()
                    .getApplicationInfo(activityRef.get().getPackageName(), PackageManager.GET_META_DATA);
            String key = applicationInfo.metaData.getString("DOUYIN_APP_ID");
            HzLog.debug2("DOUYIN_APP_ID=" + key);
            return key;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";

    }


    @JavascriptInterface
    public int getWzSdkType() {
        // Passes ContentConfig's SDK type through unchanged.
        return ContentConfig.getWz_sdk_type();
    }


    /**
     * 是否第一次打开
     */
    @JavascriptInterface
    public boolean isFirstOpen() {
        // Reads isFirstRedBook with a default of true, then stores false. So the first call ever
        // returns true and every later call, from any page or bridge instance, returns false. For
        // example: first call true, second call false.
        boolean b = ConfigStore.getInstance().getBoolean("isFirstRedBook", true);
        if (b) {
            ConfigStore.getInstance().putBoolean("isFirstRedBook", false);
        }
        return b;
    }

    /**
     * 获取服务器地址
     *
     * @return 服务器地址
     */
    @JavascriptInterface
    public String getUrl() {
        // Returns the API domain currently held by ApiConfig.
        return ApiConfig.getInstance().getApiDomain();
    }

    /**
     * get拿到js请求参数
     *
     * @param params 参数
     * @return String
     */
    @JavascriptInterface
    public String getParams(String params) {
        String paramsDate = "";
        try {
            // Any throwable from buildWebParams is printed and becomes an empty string, so the
            // page never sees an exception from this call.
            paramsDate = HttpParamUtils.buildWebParams(params);
            return paramsDate;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }


    /**
     * 保存base64图片
     */
    @JavascriptInterface
    public void saveBase64File(String base64) {
        // The single-argument form for pages. With a null callback the outcome is shown as a
        // toast.
        saveBase64File(base64, null);
    }

    @JavascriptInterface
    public void saveBase64File(final String base64, final String callback) {
        // Decoding and writing happen on an AppExecutors thread. With an empty callback the result
        // is toasted. Otherwise callbackSaveResult sends status 1 or -1 and echoes the entire
        // base64 input back as filePath.
        AppExecutors.instance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils.getBase64ToBitmap(base64);
                final boolean status = ImageUtils.saveFile(activityRef.get(), bitmap);
                if (TextUtils.isEmpty(callback)) {
                    if (status) {
                        ToastUtils.toast("图片保存成功!");
                    } else {
                        ToastUtils.toast("图片保存失败，请重试!");
                    }
                } else {
                    callbackSaveResult(status, base64, callback);
                }
            }
        });
    }

    /**
     * 获得用户ID
     *
     * @return uid
     */
    @JavascriptInterface
    public String getUid() {
        // Any failure in WZParameterUtils gives an empty string.
        try {
            return WZParameterUtils.getUId();
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * 获取公共参数
     */
    @JavascriptInterface
    public String getCommonParams() {
        // Starts from the HAes parameter map, then adds token and, when mine info is loaded,
        // devId. Without mine info the devId key is absent rather than null. The map is returned
        // as JSON.
        Map<String, Object> hAesParams = HttpParamUtils.buildHAesParams(null);
        // Same token source as getUserToken. It is not wrapped in a try here, so a failure escapes
        // to the page.
        String tokenOrRefresh = TokenManager.getTokenOrRefresh();
        hAesParams.put("token", tokenOrRefresh);
        if (UserInfoManager.getInstance().getMineInfo() != null) {
            String devId = UserInfoManager.getInstance().getMineInfo().getDevId();
            hAesParams.put("devId", devId);
        }
        return GsonUtils.toJson(hAesParams);
    }


    /**
     * 获得用户token
     *
     * @return token
     */
    @JavascriptInterface
    public String getUserToken() {
        try {
            // Any failure in TokenManager gives an empty string.
            return TokenManager.getTokenOrRefresh();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     */
    @JavascriptInterface
    public String decrypt(String base64) {
        // Uses HttpParamUtils.getAltKey, the same key encrypt uses, so output from encrypt can be
        // read back here.
        return HAesUtils.decrypt(base64, HttpParamUtils.getAltKey());
    }

    /**
     * 加密
     */
    @JavascriptInterface
    public String encrypt(String base64) {
        // The counterpart of decrypt. The input is passed to HAesUtils as given.
        return HAesUtils.encrypt(base64, HttpParamUtils.getAltKey());
    }


    @JavascriptInterface
    public void startWzPage(int type, String key, String value) {
        try {
            // type, key and value are logged under the names functype, funcopt and funcparam.
            HzLog.debug("JsCallbackUtils", "startWzPage----functype: " + type + ", funcopt: " + key + ", funcparam: " + value);
            // For PRODUCT_DETAIL, value must be an integer string because it is parsed for the
            // entry stat. A value such as abc throws NumberFormatException, the catch swallows it
            // before navigation, and no page opens.
            if ("PRODUCT_DETAIL".equals(key)) {
                PutStatHelper.getInstance().reportEntry(Integer.parseInt(value), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_STRATEGY.index);
            }
            // QuickManager.start runs on the UI thread and receives context, not the activity read
            // from activityRef.
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QuickManager.INSTANCE.start(context, type, key, value);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param evalString   需要访问的接口
     * @param modParams    参数
     * @param successEvant 成功的回调
     * @param errorEvant   错误的回调
     */
    @JavascriptInterface
    public void requestApi(final String modParams, final String evalString, final String successEvant, final String errorEvant) {
        // Arguments arrive with modParams first and evalString second. The page is answered from
        // the preloader cache at most once per API path, and the real request is always sent. The
        // network result refreshes the cache and reaches the page only when the cache was not used
        // in this run.
        AppExecutors.instance().execute(new Runnable() {
            public void run() {
                //去缓存的mCachedContent中查询是否有相应数据，如有，则立即返回并等待后台任务做出更新
                Log.e("h5Request", "接口请求--->" + evalString);
                // Reset at the start of each run; see the field for how runs share it.
                cacheHit = false;
                HashMap<String, Boolean> cacheApiPaths = WebViewPreloader.getInstance().getCacheApiPaths();
                // Paths missing from getCacheApiPaths never use the cache. A path marked true has
                // already been served once and falls straight through to the network.
                if (cacheApiPaths.containsKey(evalString)) {
                    if (Boolean.FALSE.equals(cacheApiPaths.get(evalString))) {
                        //表示未请求过，需要去缓存中获取数据
                        String cachedResult = WebViewPreloader.getInstance().resolveUrl(evalString + modParams);
                        if (!TextUtils.isEmpty(cachedResult) && !TextUtils.isEmpty(successEvant)) {
                            // The cached text is placed in the script as a JavaScript literal and
                            // then stringified again. The page callback therefore always gets a
                            // JSON string, provided the cached text is valid JavaScript.
                            String url = "var result = " + cachedResult + "; " +
                                    "" + successEvant + "(JSON.stringify(result));";
                            evaluateJs(url);
                            cacheHit = true;

                            //修改为已经请求过
                            cacheApiPaths.put(evalString, true);
                            Log.e("h5Request", "命中缓存--->" + evalString);
                        }
                    }
                }

                // Built after the cache step, so the network request is sent even on a cache hit;
                // only the page notification is suppressed.
                final WebBridgeRequest eRequest = new WebBridgeRequest(modParams, evalString);
                try {
                    // Only onSuccess is overridden. The page's error callback is reached only when
                    // postDefault throws.
                    eRequest.postDefault("YOUR_REQUEST_KEY", new ResultCallback() {
                        @Override
                        public void onSuccess(final String result) throws Throwable {
                            if (!TextUtils.isEmpty(result)) {
                                //命中缓存时不再回调
                                if (!TextUtils.isEmpty(successEvant) && !cacheHit) {
                                    String url = "var result = " + result + "; " +
                                            "" + successEvant + "(JSON.stringify(result));";
                                    evaluateJs(url);
                                }
                                // Only non-empty results are stored, and they replace any earlier
                                // entry for the same key.
                                WebViewPreloader.getInstance().putUrlMapping(evalString + modParams, result);
                            } else {
                                if (!TextUtils.isEmpty(successEvant) && !cacheHit) {
                                    // An empty result is sent inside single quotes. A null result
                                    // arrives as the text null, since string concatenation turns
                                    // null into that word.
                                    evaluateJs("javascript:" + successEvant + "('" + result + "')");
                                }
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // An IOException is reported as the fixed text NoNetWork. Any other throwable
                    // sends its message, which becomes the text null when the message is null.
                    if (throwable instanceof IOException) {
                        if (!TextUtils.isEmpty(errorEvant) && !cacheHit) {
                            evaluateJs("javascript:" + errorEvant + "('NoNetWork')");
                        }
                    } else {
                        if (!TextUtils.isEmpty(errorEvant) && !cacheHit) {
                            evaluateJs("javascript:" + errorEvant + "('" + throwable.getMessage() + "')");
                        }
                    }
                }
            }
        });

    }

    @JavascriptInterface
    public void Browser(String url) {
        // Printed with System.out, not HzLog.
        System.out.println("--------Browser-----------" + url);
        // Empty values and the text undefined are ignored. Otherwise the system picks an app for
        // ACTION_VIEW, and a missing handler is only printed.
        if (!TextUtils.isEmpty(url) && !"undefined".equals(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void clearCache() {

    }

    @JavascriptInterface
    public void shareNative() {
        // A null config makes ShareManager use its default share content.
        this.shareWithConfig(null);
    }


    @JavascriptInterface
    public String getClipboardData() {
        HzLog.debug("pgaipcjsandroid", " getClipboardData--->");

        // ClipboardUtils.getText is called twice. An empty or null clip becomes an empty string,
        // so the page never receives null.
        return !TextUtils.isEmpty(ClipboardUtils.getText()) ? ClipboardUtils.getText().toString()
                : "";
    }


    /**
     * 是否安装app
     *
     * @param packName app包名
     * @return boolean
     */
    @JavascriptInterface
    public boolean isInstallApk(String packName) {

        HzLog.debug("pgaipcjsandroid", " isInstallApk packName--->" + packName);

        // Empty or null names return false without asking AppUtils.
        if (!TextUtils.isEmpty(packName)) {
            return AppUtils.isInstallApp(packName);
        } else {
            return false;
        }
    }

    /**
     * 打开已安装的app
     *
     * @param packName app包名
     */
    @JavascriptInterface
    public void openInstallApk(String packName) {

        HzLog.debug("pgaipcjsandroid", " openInstallApk packName--->" + packName);

        // Does nothing for an empty name. What happens for a package that is not installed is up
        // to AppUtils.launchApp.
        if (!TextUtils.isEmpty(packName)) {
            AppUtils.launchApp(packName);
        }
    }

    /**
     * 拉起qq群聊
     *
     * @param groupKey Q群key
     */
    @JavascriptInterface
    public void openQQGroup(String groupKey) {
        Intent intent = new Intent();
        // groupKey is appended to an inner URL that is already percent-encoded, but groupKey
        // itself is not encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app handling the scheme, startActivity throws and the unsupported-version toast
        // is shown instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    @JavascriptInterface
    public void openWeb(String url) {
        // An empty URL only shows a toast. Otherwise the page opens in WebViewActivityNew with no
        // title extra, unlike toNativeWeb.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(R.string.hzwz_tips_link_empty);
        } else {
            Intent intent = new Intent(context, WebViewActivityNew.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 下载app，下载完成后安装
     *
     * @param appJson  DownloadApp的json
     * @param callback 进度和错误的回调
     */
    @JavascriptInterface
    public void downloadFile(String appJson, final String callback) {
        // Null or malformed JSON, or a missing download URL, leads to the data-error toast at the
        // end.
        final DownloadApp downloadApp = GsonUtils.fromJson(appJson, DownloadApp.class);
        if (downloadApp != null && !TextUtils.isEmpty(downloadApp.getAppDownUrl())) {
            try {
                if (TextUtils.isEmpty(downloadApp.getAppDownUrl())) {
                    return;
                }
                // Files go to the cache directory under wz/down/app/. For example, a URL ending in
                // /pkg/game.apk is saved as game.apk, so two URLs with the same last segment share
                // one file.
                String downDirPath = new File(StorageUtils.getCacheDir(), "wz/down/app/").getAbsolutePath();
                String name = Uri.parse(downloadApp.getAppDownUrl()).getLastPathSegment();
                final String path;
                if (TextUtils.isEmpty(name)) {
                    // Used when the URL has no last path segment. hashCode can be negative, giving
                    // a name such as -12345, and the same URL always maps to the same file.
                    path = downDirPath + "/" + downloadApp.getAppDownUrl().hashCode();
                } else {
                    path = downDirPath + "/" + name;
                }

                final FileDownloadListener appCallback = new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The tag set on the task below is the parsed DownloadApp, so the cast
                        // holds. Installation is requested by its package name.
                        DownloadApp tag = (DownloadApp) task.getTag();
                        DownloadManager.instance.installApp(tag.getPackageName());
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Percentage rounded to an int; for example, 512 of 2048 bytes gives 25.
                        // With totalBytes 0 the float division yields NaN at the start (round
                        // gives 0) or infinity later (round gives Integer.MAX_VALUE).
                        int progress = Math.round(soFarBytes * 1.0F / totalBytes * 100.0F);
                        JSONObject response = new JSONObject();
                        try {
                            response.put("progress", progress);
                            response.put("packageName", downloadApp.getPackageName());
                            if (!TextUtils.isEmpty(callback)) {
                                // The JSON is wrapped in single quotes, so the page receives a
                                // string it must parse. The package name lets one callback follow
                                // several downloads.
                                evaluateJs("javascript:" + callback + "('" + response + "')");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        JSONObject response = new JSONObject();
                        try {
                            // The error payload carries only DownloadStatus.ERROR's status, with
                            // no package name.
                            response.put("status", DownloadStatus.ERROR.getStatus());
                            if (!TextUtils.isEmpty(callback)) {
                                evaluateJs("javascript:" + callback + "('" + response + "')");
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                };

                // Progress is reported at most every 500 ms, with up to three automatic retries.
                // The task is only queued here; the start call below runs the queue for this
                // listener, with false selecting parallel rather than serial mode.
                FileDownloader.getImpl().create(downloadApp.getAppDownUrl())
                        .setPath(path)
                        .setTag(downloadApp)
                        .setListener(appCallback)
                        .setCallbackProgressMinInterval(500)
                        .setAutoRetryTimes(3)
                        .asInQueueTask().enqueue();
                FileDownloader.getImpl().start(appCallback, false);
            } catch (Throwable t) {
                t.printStackTrace();
                ToastUtils.toast("下载失败，请重试!");
            }
        } else {
            ToastUtils.toast("数据异常");
        }
    }


    /**
     * 保存网络图片
     *
     * @param url imgUrl
     */
    @JavascriptInterface
    public void saveNetImg(final String url) {
        PermissionGuideManager.requestPermissionsWithMessage(activityRef.get(),
                PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！",
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        downloadImage(url);
                    }
                });
    }

    /**
     * 保存网络图片
     *
     * @param url      imgUrl
     * @param callback 结果obj{status:1, filePath: ''} status 1是成功-1是失败
     */
    @JavascriptInterface
    public void saveNetImgIntentApp(final String url, final String callback) {
        PermissionGuideManager.requestPermissionsWithMessage(activityRef.get(),
                PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！",
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        downloadImageWithCallback(url, callback);
                    }
                });

    }

    /**
     * @param url          图片地址
     * @param jumpToWechat 保存成功后是否打开微信扫一扫
     */
    @JavascriptInterface
    public void saveImageFileNew(final String url, final boolean jumpToWechat) {
        // Downloads into wz/down/image/, decodes the file and writes the bitmap to the album. The
        // cached file is deleted only on success. With jumpToWechat, WeChat's scanner opens when
        // com.tencent.mm is installed. Unlike saveNetImg, no storage permission is requested
        // first.
        try {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.toast("下载地址为空");
                return;
            }
            String downDirPath = new File(StorageUtils.getCacheDir(), "wz/down/image/").getAbsolutePath();
            String name = Uri.parse(url).getLastPathSegment();
            final String realPath;
            if (TextUtils.isEmpty(name)) {
                // Same naming rule as downloadFile: last path segment, or the URL's hashCode when
                // there is none.
                realPath = downDirPath + "/" + url.hashCode();
            } else {
                realPath = downDirPath + "/" + name;
            }

            final FileDownloadListener appCallback = new FileDownloadListener() {
                @Override
                protected void warn(BaseDownloadTask task) {

                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // task.getPath() is realPath, because setPath below set it.
                    final Bitmap bmpOut = ImageUtils.getBitmap(task.getPath());
                    boolean isOk = ImageUtils.saveFile(activityRef.get(), bmpOut);

                    if (isOk) {
                        // On failure the downloaded file stays in the cache directory.
                        final File file = new File(realPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        ToastUtils.toast("图片保存成功!");

                        // Runs only after a successful save, so the scanner never opens for an
                        // image that was not stored.
                        if (jumpToWechat) {
                            if (AppUtils.isInstallApp("com.tencent.mm")) {
                                toWeChatScanDirect();
                            } else {
                                ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试");
                            }
                        }
                    } else {
                        ToastUtils.toast("图片保存失败，请重试!");
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    ToastUtils.toast("图片保存失败，请重试!");
                }
            };

            // The same queue-then-start pattern and retry settings as downloadFile, but with no
            // tag, since the listener captures realPath directly.
            FileDownloader.getImpl().create(url)
                    .setPath(realPath)
                    .setListener(appCallback)
                    .setCallbackProgressMinInterval(500)
                    .setAutoRetryTimes(3)
                    .asInQueueTask().enqueue();
            FileDownloader.getImpl().start(appCallback, false);
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtils.toast("图片保存失败，请重试!");
        }
    }

    private void downloadImage(final String url) {
        // Glide loads the bitmap using the activity, and the disk write moves to an executor
        // thread. A load failure shows nothing, because onLoadFailed is not overridden and
        // CustomTarget's default does nothing.
        Glide.with(activityRef.get()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                AppExecutors.instance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Saves through XUtil.getContext rather than activityRef.
                        if (ImageUtils.saveFile(XUtil.getContext(), resource)) {
                            ToastUtils.toast("图片下载成功，请到相册查看");
                        } else {
                            ToastUtils.toast("图片保存失败，请重试!");
                        }
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }


    private void downloadImageWithCallback(String url, String callback) {

        // Every path ends in callbackSaveResult: empty URL, load failure, or the save result.
        // filePath in the reply is the source URL, not a local path.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast("下载地址为空");
            callbackSaveResult(false, url, callback);
            return;
        }

        Glide.with(activityRef.get()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Reports failure with the original URL so the page can match the reply to its
                // request.
                callbackSaveResult(false, url, callback);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                AppExecutors.instance().execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean saved = ImageUtils.saveFile(XUtil.getContext(), resource);
                        callbackSaveResult(saved, url, callback);
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }


    /**
     * @param url 视频地址
     */
    @JavascriptInterface
    public void saveVideoFile(final String url) {
        // With a null callback, results appear only as toasts.
        saveVideoFile(url, null);
    }

    /**
     * @param url 视频地址
     */
    @JavascriptInterface
    public void saveVideoFileNew(final String url, final String callback) {
        // Another name for the two-argument saveVideoFile, with the same behaviour.
        saveVideoFile(url, callback);
    }


    @JavascriptInterface
    public void saveVideoFile(final String url, final String callback) {

        // An empty URL fails at once, without asking for permission. callbackSaveResult returns
        // immediately for an empty callback, so a call without a callback only toasts.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast("下载地址为空");
            callbackSaveResult(false, url, callback);
            return;
        }


        // The download starts only inside onGranted. Unlike saveImg, it proceeds without checking
        // allGranted.
        PermissionGuideManager.requestPermissionsWithMessage(activityRef.get(),
                PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！",
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {

                        try {
                            // Files go to wz/down/video/ and are named the same way as app
                            // downloads.
                            String downDirPath = new File(StorageUtils.getCacheDir(), "wz/down/video/").getAbsolutePath();
                            String name = Uri.parse(url).getLastPathSegment();
                            final String path;
                            if (TextUtils.isEmpty(name)) {
                                path = downDirPath + "/" + url.hashCode();
                            } else {
                                path = downDirPath + "/" + name;
                            }

                            final FileDownloadListener appCallback = new FileDownloadListener() {
                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }

                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    // VideoUtils copies the downloaded file into the album. The
                                    // cache copy is not removed here.
                                    boolean isOk = VideoUtils.saveVideoToAlbum(activityRef.get(), task.getPath());

                                    // Toasts without a callback, otherwise replies to the page:
                                    // the same split is used in error and in the catch below.
                                    if (TextUtils.isEmpty(callback)) {
                                        if (isOk) {
                                            ToastUtils.toast("视频保存成功!");
                                        } else {
                                            ToastUtils.toast("视频保存失败，请重试!");
                                        }
                                    } else {
                                        callbackSaveResult(isOk, url, callback);
                                    }
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    if (TextUtils.isEmpty(callback)) {
                                        ToastUtils.toast("视频保存失败，请重试!");
                                    } else {
                                        callbackSaveResult(false, url, callback);
                                    }
                                }
                            };

                            FileDownloader.getImpl().create(url)
                                    .setPath(path)
                                    .setListener(appCallback)
                                    .setCallbackProgressMinInterval(500)
                                    .setAutoRetryTimes(3)
                                    .asInQueueTask().enqueue();
                            FileDownloader.getImpl().start(appCallback, false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                            if (TextUtils.isEmpty(callback)) {
                                ToastUtils.toast("视频保存失败，请重试!");
                            } else {
                                callbackSaveResult(false, url, callback);
                            }
                        }
                    }
                });
    }


    final void callbackSaveResult(boolean isOk, String url, String callback) {

        // An empty callback means the caller already chose toasts, so nothing is sent.
        if (TextUtils.isEmpty(callback)) return;

        try {
            JSONObject response = new JSONObject();
            if (isOk) {
                response.put("status", 1);
            } else {
                response.put("status", -1);
            }
            response.put("filePath", url);
            String saveUrl = "javascript:" + callback + "('" + response + "')";
            evaluateJs(saveUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存图片到相册
     *
     * @param base64Path base64图片路径
     */
    @JavascriptInterface
    public void saveImg(final String base64Path) {
        // Saves only when every requested permission was granted. The result goes through
        // saveImageToAlbum, so nothing reaches the page.
        PermissionGuideManager.requestPermissionsWithMessage(activityRef.get(),
                PermissionUtils.getExternalStoragePermission(activityRef.get()),
                "请打开文件读写权限，否则将无法使用此功能！",
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            saveImageToAlbum(base64Path);
                        }
                    }
                });
    }


    /**
     * 设置剪贴板内容
     *
     * @param clipboardData 剪贴板内容
     */
    @JavascriptInterface
    public void setClipboardData(String clipboardData) {
        HzLog.debug("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
        // No toast here, unlike copyWebText.
        ClipboardUtils.copyText(clipboardData);

    }

    @JavascriptInterface
    public void readQrImg(final String url) {

        HzLog.error("pgaipcjsandroid", "url--->" + url);

    }


    @JavascriptInterface
    public void qqCustomer(String qq) {
        // Delegates to openQQChat, which checks for QQ and for a handler before launching.
        openQQChat(qq);
    }


    @JavascriptInterface
    public void wechatAuth() {
        // authLogin runs on the UI thread. Results reach the fixed page functions onWxAuthSuccess,
        // onWxAuthCancel and onWxAuthFail(msg). Login success only posts the update-mine-config
        // tag on EventBus, while auth success also posts recBindStatus.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HZWzLogin.authLogin((Activity) context, new HZWzLogin.OnLoginAuthListener() {
                    @Override
                    public void onLoginSuccess() {
                        //更新userInfo
                        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag()
                                .getUpdate_mine_config());
                    }

                    @Override
                    public void onAuthSuccess() {
                        // h5界面显示授权成功
                        EventBus.getDefault().post("recBindStatus");
                        evaluateJs("javascript:onWxAuthSuccess()");
                    }

                    @Override
                    public void onCancel() {
                        //取消授权
                        evaluateJs("javascript:onWxAuthCancel()");
                    }

                    @Override
                    public void onFail(String msg) {
                        // The message is both toasted and passed to the page inside single quotes.
                        ToastUtils.toast(msg);
                        //授权失败
                        evaluateJs("javascript:onWxAuthFail('" + msg + "')");
                    }
                });
            }
        });
    }


    @JavascriptInterface
    public void ksAuthLogin(final String succCallback) {
        // Requests a Kwai authorization in code mode for the kwai_app platform only. succCallback
        // receives a status of 1 when the token request returns, -1 when it throws, -2 on
        // authorization failure and -3 on cancel.
        List<String> platformList = new ArrayList<>(1);
        platformList.add("kwai_app");
        KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState("1234")
                .setAuthMode("code") // 授权后返回 Code
                .setLoginType(1) // 指定登录类型
                .setPlatformArray(platformList.toArray(new String[platformList.size()]))
                .build();
        KwaiAuthAPI.getInstance().sendRequest(activityRef.get(), request, new ILoginListener() {
            @Override
            public void onSuccess(@NonNull InternalResponse response) {
                // 授权成功
                Log.i("KwaiAuth", "kscode = " +
                        response.getCode());
                // The code exchange is a blocking request, so it moves off the callback thread
                // onto AppExecutors.
                AppExecutors.instance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The Kwai code is sent through DouYinTokenRequest.
                        BaseRequest tRequest = new DouYinTokenRequest(response.getCode());
                        try {
                            tRequest.postDefault("YOUR_REQUEST_KEY", new ResultCallback() {
                                @Override
                                public void onSuccess(String result) throws Throwable {
                                    // Only status 1 is sent; the server result itself is not
                                    // passed to the page.
                                    JSONObject response = new JSONObject();
                                    try {
                                        response.put("status", 1);
                                        if (!TextUtils.isEmpty(succCallback)) {
                                            evaluateJs("javascript:" + succCallback + "('" + response + "')");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Throwable throwable) {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("status", -1);

                                if (!TextUtils.isEmpty(succCallback)) {
                                    evaluateJs("javascript:" + succCallback + "('" + response + "')");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String state, int code, String msg) {
                // 授权失败
                Log.i("TAG", "快手授权失败=" + code);
                JSONObject response = new JSONObject();
                try {
                    response.put("status", -2);
                    if (!TextUtils.isEmpty(succCallback)) {
                        evaluateJs("javascript:" + succCallback + "('" + response + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                // 取消授权
                Log.i("TAG", "取消快手授权");
                JSONObject response = new JSONObject();
                try {
                    response.put("status", -3);
                    if (!TextUtils.isEmpty(succCallback)) {
                        evaluateJs("javascript:" + succCallback + "('" + response + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as startActivity(Class) plus optional extras. A null bundle adds none, and failures are
     * swallowed.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Throwable t) {

        }
    }

    @JavascriptInterface
    public void dyPushVideo(final String succCallback, final String title, final String description, final String appId, final String appUrl) {
        // The callback is set on the DouYinHelper singleton before the request is built, so a
        // later dyPushVideo call replaces it. It reports status 1, or -1 with errMsg.
        DouYinHelper.getInstance().setCallback(new DouYinCallback() {
            @Override
            public void onSuccess() {
                JSONObject response = new JSONObject();
                try {
                    response.put("status", 1);
                    if (!TextUtils.isEmpty(succCallback)) {
                        evaluateJs("javascript:" + succCallback + "('" + response + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                JSONObject response = new JSONObject();
                try {
                    response.put("status", -1);
                    response.put("errMsg", errorMsg);

                    if (!TextUtils.isEmpty(succCallback)) {
                        evaluateJs("javascript:" + succCallback + "('" + response + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // The Douyin API object and the request are built on an executor thread.
        AppExecutors.instance().execute(new Runnable() {
            @Override
            public void run() {
                // 初始化接口
                com.bytedance.sdk.open.douyin.Fl1C26u106Fl1C26ucbeu106.ERbZOsu101ERbZOsu7a1u101 douyinApi =
                        com.bytedance.sdk.open.douyin.ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā(activityRef.get());

                // The request carries the page's micro-app title, description, id and url. It
                // names DouYinEntryActivity as the caller entry, with the fixed state text state.
                OpenRecord.Request request = new OpenRecord.Request();
                MicroAppInfo microAppInfo = new MicroAppInfo();
                microAppInfo.setAppTitle(title);
                microAppInfo.setDescription(description);
                microAppInfo.setAppId(appId);
                microAppInfo.setAppUrl(appUrl);

                request.mMicroAppInfo = microAppInfo;
                request.mState = "state";

                request.callerLocalEntry = "com.hz.wzsdk.core.douyin.DouYinEntryActivity";
                // The request is sent only when the API object exists and its no-argument check
                // returns true. Otherwise status -1 is sent directly with an upgrade message,
                // bypassing the helper callback.
                if (douyinApi != null && douyinApi.NuGxEċNuGxEଜċ()) {
                    douyinApi.mvT00ėmvT00ݝė(request);
                } else {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("status", -1);
                        response.put("errMsg", "抖音版本不支持此功能，请升级版本");
                        evaluateJs("javascript:" + succCallback + "('" + response + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @JavascriptInterface
    public long getLastInstallTime(String packageName) {
        try {
            // Despite the name, this returns lastUpdateTime in milliseconds since the epoch. A
            // missing package or any failure gives 0.
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public long getFirstInstallTime(String packageName) {
        try {
            // Returns firstInstallTime in milliseconds since the epoch, or 0 when the lookup
            // fails.
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public void toNavTab(final int modType, final String modOpt, final String modParams) {

        HzLog.debug2("modType:" + modType + "   modOpt:" + modOpt + "   modParams:" + modParams);

        //判断模板类型是否正确
        if (!isValidModType(modType)) {
            return;
        }

        if (TextUtils.isEmpty(modOpt))
            return;

        if (activityRef != null && activityRef.get() != null) {

            // QuickManager receives the activity itself here, not context as in startWzPage, and
            // runs on the UI thread.
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //调取任务处理
                    QuickManager.INSTANCE.start(activityRef.get(), modType, modOpt, modParams, new QuickManager.OperateListener() {
                        @Override
                        public void onSuccess(String msg) {
                            // Answers through the fixed page functions onSuccess and onFail, not
                            // through names supplied by the page.
                            evaluateJs("javascript:onSuccess('" + msg + "')");
                        }

                        @Override
                        public void onFail(String code, String error) {
                            evaluateJs("javascript:onFail('" + code + "','" + error + "')");
                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onRewardResult(boolean isReward) {
                            // isReward is not passed on; every reward result, granted or not,
                            // triggers onVideoClose.
                            evaluateJs("javascript:onVideoClose()");
                        }

                        @Override
                        public void onAdInfo(WzAdInfo info) {

                        }
                    });
                }
            });


        }

    }

    @JavascriptInterface
    public void startQQ(String qqAccount) {
        try {
            // Uses the wpa chat type and skips the install check that openQQChat makes. With no
            // handler, the ActivityNotFoundException is caught and the not-installed toast is
            // shown.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqAccount;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    @JavascriptInterface
    public void toWeChatScanDirect() {
        try {
            Intent intent = new Intent();
            // Targets WeChat's LauncherUI component directly, with the scanner shortcut extra.
            // CLEAR_TOP reuses an existing instance of it.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            // The failure toast also says the image was saved, which fits its call from
            // saveImageFileNew after a successful save.
            ToastUtils.toast("图片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void log(String log) {
        // Page log lines go to HzLog at debug level under the tag webLog.
        HzLog.debug("webLog", log);
    }

    @JavascriptInterface
    public void toast(String message) {
        ToastUtils.toast(message);
    }

    @JavascriptInterface
    public void toNativeWeb(String title, String url) {
        HzLog.error2("<WEBVIEW测试> toNativeWeb, title: " + title + ", url: " + url);
        Intent intent;
        // Like openWeb, but it adds a title extra and does not check for an empty URL.
        intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


}
