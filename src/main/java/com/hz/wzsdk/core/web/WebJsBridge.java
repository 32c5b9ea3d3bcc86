/*
 * Exposes native features to JavaScript running in a WebView: each method marked
 * @JavascriptInterface can be called from the page, and the rest are used from native code. Page
 * calls are turned into navigation, login, sharing, clipboard, permission, dialog and intent
 * actions. The bridge keeps the WebView, a weak reference to the host activity, an optional
 * fragment, and a context taken from that activity when it is built. Results go back to the page
 * through callJs, which runs evaluateJavascript on the UI thread and passes string arguments
 * through escapeJs into single-quoted literals. Storage work first checks permissions and, on
 * permanent denial, shows a refusal dialog that can open the settings screen.
 */
package com.hz.wzsdk.core.web;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareFacade;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.tencent.smtt.sdk.ValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebJsBridge {
    private static final String TAG = "JsCallbackUtils";
    /**
     * Filled by both constructors and read with get() at each use; only taskGoBack, closeRedBooks
     * and toNavTab check it for null before use.
     */
    private WeakReference<Activity> activityRef;
    private WebView webView;
    private SupportFragment fragment;
    /**
     * Set to the same object that activityRef holds at construction, and kept as a strong
     * reference; bindPhone, wechatAuth, isWechatAuth and share cast it to Activity.
     */
    private Context context;
    /**
     * Replaced by the denied permission list whenever a storage request is permanently denied.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Holds the refusal dialog returned by showPermissionRefuseDialog so that the dialog's own
     * callbacks can dismiss it.
     */
    private PermissionRefuseDialog permissionDialog;

    /*处理网页分享*/
    private void shareWeChatLink2(String shareLink, String cover,
                                  String title, String desc) {
        // Copies the four page values into a share config; a non-null config makes share() use the
        // ShareManager overload that takes custom content.
        ShareConfigBean configBean = new ShareConfigBean();
        configBean.setTitle(title);
        configBean.setDesc(desc);
        configBean.setImgPath(cover);
        configBean.setShareUrl(shareLink);
        share(configBean);
    }

    /**
     * evaluateJavascript has to run on the UI thread, so the call is posted to the activity, which
     * must still be reachable through activityRef; the value the script returns is ignored.
     */
    private void callJs(String js) {
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /*转义后放入JS单引号字符串*/
    private static String escapeJs(String value) {
        // Null stays null, and callers then concatenate it, so escapeJs(null) shows up in the page
        // as the text 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example a'b becomes a\'b, a\b becomes a\\b, and a real newline
        // becomes \n.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private boolean isQqInstalled() {
        // Lists every installed package and matches by substring, so any package name that
        // contains the checked string counts as installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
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

    /*联系在线qq客服*/
    private void openQqChat(String uin) {
        // The uin is concatenated into the deep link without encoding.
        String url = "mqqwpa://im/chat?chat_type=crm&uin=" + uin + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
        boolean installQqVer = isQqInstalled();
        // When the package is missing, a toast is shown. Otherwise the intent is started only if
        // resolveActivity finds a handler, so an unresolvable link does nothing and throws no
        // error.
        if (!installQqVer) {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            }
        }
    }

    private boolean isValidModType(int modType) {
        // Reads the four accepted mod types from the global config on every call; toNavTab ignores
        // any value that does not match one of them.
        return modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show() ||
                modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android() ||
                modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url() ||
                modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url();
    }

    public WebJsBridge(WebView webView, Activity activity) {
        this.webView = webView;
        this.activityRef = new WeakReference<>(activity);
        // The context is simply the activity passed in.
        context = activityRef.get();
    }

    public WebJsBridge(WebView webView, SupportFragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
        // If fragment.getActivity() returns null here, both activityRef.get() and context stay
        // null for the life of this bridge.
        this.activityRef = new WeakReference<>(fragment.getActivity());
        context = activityRef.get();
    }

    @JavascriptInterface
    public void taskGoBack() {
        // A bridge built for a fragment pops the fragment; otherwise the activity is finished, but
        // only if it is neither finishing nor destroyed.
        if (null != fragment) {
            fragment.pop();
        } else if (null != activityRef && null != activityRef.get()) {
            if (!activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().finish();
            }
        }
    }

    /**
     * 跳转登录页面
     */
    @JavascriptInterface
    public void bindPhone() {
        // Casts context to Activity and passes an empty type string and no listener, so the page
        // gets no result back.
        HZWzLogin.loginByType(((Activity) context), "", null);
    }

    /**
     * 申请文件读写权限
     */
    public void requestStoragePermission() {
        // Not exposed to JavaScript. The grant callback is empty, so this method only makes sure
        // permission is asked for; if permission is already held, it does nothing.
        String[] permissions = PermissionUtils.getExternalStoragePermission(context);
        if (!PermissionHelper.hasPermissions(context, permissions)) {
            PermissionHelper.with(context)
                    .permissions(permissions)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> allGranted, boolean isAllGranted) {
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, boolean isPermanentlyDenied) {
                            // Only a permanent denial shows the refusal dialog; an ordinary denial
                            // returns silently.
                            if (isPermanentlyDenied) {
                                pendingPermissions = deniedPermissions;
                                permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(
                                        activityRef.get(),
                                        "\u8bf7\u6253\u5f00\u6587\u4ef6\u8bfb\u5199\u6743\u9650\uff0c\u5426\u5219\u5c06\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd\uff01",
                                        new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                // Dismisses the dialog first, then opens the
                                                // settings screen for exactly the permissions that
                                                // were denied.
                                                permissionDialog.dismiss();
                                                PermissionHelper.startPermissionActivity(activityRef.get(), deniedPermissions);
                                            }

                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }
                                        });
                            }
                        }

                    });
        }

    }


    /**
     * H5页面跳转原生页面，H5调起APP
     * functype:  链接协议
     * funcopt:   跳转功能 或 跳转来源
     * funcparam: 其他参数 或 跳转参数
     */

    @JavascriptInterface
    public void startWzPage(int functype, String funcopt, String funcparam) {
        // Everything sits in one try block. For example, funcopt PRODUCT_DETAIL with funcparam
        // "abc" makes parseInt throw, so the exception is printed and QuickManager.start is never
        // reached.
        try {
            HzLog.debug(TAG, "startWzPage----functype: " + functype
                    + ", funcopt: " + funcopt + ", funcparam: " + funcparam);
            // 商品详情跳转时上报位置
            if ("PRODUCT_DETAIL".equals(funcopt)) {
                // Reports the parsed product id against one fixed location index before
                // navigating.
                PutStatHelper.getInstance().reportEnterAt(Integer.parseInt(funcparam),
                        PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_STRATEGY.index);
            }
            // Uses the overload without a listener, so the page gets no success or failure
            // callback from this path.
            QuickManager.INSTANCE.start(context, functype, funcopt, funcparam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*关闭当前页面*/
    @JavascriptInterface
    public void closeRedBooks() {
        // Unlike taskGoBack, this ignores any fragment and does not check whether the activity is
        // already finishing.
        if (activityRef != null) {
            if (activityRef.get() != null) {
                Log.d("pgaipcjsandroid", activityRef.get() + "  --->");
                activityRef.get().finish();
            }
        }
    }

    /**
     * 授权登录微信
     */
    @JavascriptInterface
    public void wechatAuth() {
        // Login is started on the UI thread, and each outcome is sent to the page through a named
        // JavaScript function.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HZWzLogin.authLogin((Activity) context, new HZWzLogin.OnLoginAuthListener() {
                    @Override
                    public void onLoginSuccess() {
                        // A full login only posts the configured mine-update tag on EventBus and
                        // sends nothing to the page.
                        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_mine_config());
                    }

                    @Override
                    public void onAuthSuccess() {
                        // A successful authorization posts the string event "recBindStatus" and
                        // then calls onWxAuthSuccess on the page.
                        EventBus.getDefault().post("recBindStatus");
                        callJs("javascript:onWxAuthSuccess()");

                    }

                    @Override
                    public void onCancel() {
                        callJs("javascript:onWxAuthCancel()");

                    }

                    @Override
                    public void onFail(String reason) {
                        ToastUtils.toast(reason);
                        // The failure reason is shown as a toast and also passed, escaped, to
                        // onWxAuthFail.
                        callJs("javascript:onWxAuthFail('" + escapeJs(reason) + "')");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void toNativeWeb(String title, String url) {
        HzLog.error2("<WEBVIEW\u6d4b\u8bd5> toNativeWeb, title: " + title + ", url: " + url);
        // Starts WebViewActivityNew with url and title extras; no new-task flag is set, because
        // context is the activity.
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /*是否微信授权*/
    @JavascriptInterface
    public int isWechatAuth() {
        // Returns 1 or 0 rather than a boolean, so the page always gets a number.
        return ShareFacade.isAuthorized((Activity) context, 1000) ? 1 : 0;
    }

    @JavascriptInterface
    public String getParams(String response) {
        // Any Throwable, errors included, is turned into an empty string, so the page always gets
        // a string back.
        try {
            return HttpParamUtils.buildWebParams(response);
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String getUserToken() {
        try {
            // Returns the current token, or one refreshed by TokenManager; if that fails, the page
            // gets an empty string.
            return TokenManager.getTokenOrRefresh();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String getUid() {
        try {
            // Same fallback as getUserToken, except that nothing is printed.
            return WZParameterUtils.getUId();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 通用跳转功能
     */
    @JavascriptInterface
    public void toNavTab(final int modType, String modOpt, String modParams) {

        // An invalid mod type or an empty modOpt returns early with no page callback at all.
        HzLog.debug2("modType:" + modType + "   modOpt:" + modOpt + "   modParams:" + modParams);
        if (isValidModType(modType)) {
            if (TextUtils.isEmpty(modOpt)) {
                return;
            }
            if (null != activityRef && null != activityRef.get()) {
                // Runs on the UI thread and uses the QuickManager overload that takes a listener,
                // so outcomes can be sent back to the page.
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QuickManager.INSTANCE.start(activityRef.get(), modType, modOpt, modParams, new QuickManager.OperateListener() {

                            @Override
                            public void onAdInfo(WzAdInfo rewardAd) {

                            }

                            @Override
                            public void onFail(String modOpt, String message) {
                                // Both arguments are escaped, because either one may contain
                                // quotes or line breaks.
                                callJs("javascript:onFail('" + escapeJs(modOpt) + "','" + escapeJs(message) + "')");
                            }

                            @Override
                            public void onSuccess(String modOpt) {
                                callJs("javascript:onSuccess('" + escapeJs(modOpt) + "')");
                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }

                            @Override
                            public void onRewardResult(boolean isSuccess) {
                                // The page gets onVideoClose whether isSuccess is true or false;
                                // the flag is not passed on.
                                callJs("javascript:onVideoClose()");
                            }


                        });
                    }
                });
            }

        }

    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImg(String imageUrl) {
        // Uses activityRef.get() rather than context. If permission is already held, the image is
        // saved at once; otherwise it is saved from the grant callback.
        String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
        if (!PermissionHelper.hasPermissions(activityRef.get(), permissions)) {
            PermissionHelper.with(activityRef.get())
                    .permissions(permissions)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> allGranted, boolean isAllGranted) {
                            // Saves once the permission callback reports a grant.
                            saveImage(imageUrl);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, boolean isPermanentlyDenied) {
                            if (isPermanentlyDenied) {
                                pendingPermissions = deniedPermissions;
                                permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(
                                        activityRef.get(),
                                        "\u8bf7\u6253\u5f00\u6587\u4ef6\u8bfb\u5199\u6743\u9650\uff0c\u5426\u5219\u5c06\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd\uff01",
                                        new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                permissionDialog.dismiss();
                                                PermissionHelper.startPermissionActivity(activityRef.get(), deniedPermissions);
                                            }

                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }
                                        });
                            }
                        }

                    });
        }else{
            // Permission is already held, so no request is made.
            saveImage(imageUrl);
        }


    }

    /*图片保存*/
    private void saveImage(String url) {
        // Loads the bitmap through ImageUtils and writes it with saveFile. The result is only
        // logged, and the page is never told whether the save worked.
        Bitmap bitmap = ImageUtils.getBitmap(url);
        boolean isResult = ImageUtils.saveFile(activityRef.get(), bitmap);
        if (isResult) {
            Log.e("pgaipcjsandroid", "\u56fe\u7247\u4fdd\u5b58\u6210\u529f--->" + isResult);
        } else {
            Log.e("pgaipcjsandroid", "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25--->" + isResult);
        }
    }

    /*读取二维码*/
    @JavascriptInterface
    public void readQrImg(String url) {
        Log.e("pgaipcjsandroid", "url--->" + url);
    }

    @JavascriptInterface
    public void downloadImage(String url) {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
    }

    /*设置剪切板*/
    @JavascriptInterface
    public void setClipboardData(String clipboardData) {
        Log.d("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
        // Copies without a toast, unlike copyWebText.
        ClipboardUtils.copyText(clipboardData);
    }

    /*获取剪切板*/
    @JavascriptInterface
    public String getClipboardData() {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
        // TextUtils.isEmpty treats null as empty, so a missing clip returns an empty string
        // instead of throwing.
        if (!TextUtils.isEmpty(ClipboardUtils.getText())) {
            return ClipboardUtils.getText().toString();
        } else {
            return "";
        }

    }

    /**
     * 启动APP
     */
    @JavascriptInterface
    public void openInstallApk(String packName) {
        Log.d("pgaipcjsandroid", " openInstallApk packName--->" + packName);
        // An empty package name is ignored.
        if (!TextUtils.isEmpty(packName)) {
            AppUtils.launchApp(packName);
        }

    }

    /**
     * 检查是否安装此APP
     */
    @JavascriptInterface
    public boolean isInstallApk(String packName) {
        Log.d("pgaipcjsandroid", " isInstallApk packName--->" + packName);
        // An empty package name gives false without asking AppUtils.
        if (!TextUtils.isEmpty(packName)) {
            return AppUtils.isInstallApp(packName);
        } else {
            return false;
        }

    }

    /*通过EventBus发送按钮状态*/
    @JavascriptInterface
    public void taskBtnVisible(String id) {
        // Posts the raw id string as an EventBus event, so subscribers that take a String receive
        // it.
        EventBus.getDefault().post(id);
    }

    /*启动QQ*/
    @JavascriptInterface
    public void startQQ(String uin) {
        try {
            // No install check is made first; a failed start is caught and shown as the
            // not-installed toast.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    /*加入QQ群*/
    @JavascriptInterface
    public void openQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to an inner URL that is already percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the intent is reported with the version-not-supported toast.
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    /*QQ客服*/
    @JavascriptInterface
    public void qqCustomer(String uin) {
        // Goes through openQqChat, which checks that the package is installed and that a handler
        // resolves before starting.
        openQqChat(uin);
    }

    /*弹弹窗功能*/
    @JavascriptInterface
    public void showRecPopupDialog() {
        // Posts a fixed string event; whatever subscribes to it decides how the popup is shown.
        EventBus.getDefault().post("showRecPopupDialog");
    }

    /*奖励提示弹窗*/
    @JavascriptInterface
    public void showRewardNotice(String description) {
        HzLog.debug(TAG, "showRewardNotice----" + description);
        // Shows the timer bonus dialog with 5 and the description. All three callbacks are empty,
        // so the page is never told what happened.
        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String taskCode) {
            }

            @Override
            public void onSkip() {
            }
        }, 5, description);
    }


    @JavascriptInterface
    public void contractCustomer(String url) {
        // Opens the URL with no title extra and no empty check, unlike openWeb.
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void shareWeChatLink(String link, String cover,
                                String title, String desc) {
        // Skips the share when the link is empty or is the literal text "undefined".
        if (!TextUtils.isEmpty(link) && !"undefined".equals(link)) {
            shareWeChatLink2(link, cover, title, desc);
        }
    }

    @JavascriptInterface
    public boolean isItemDisabled(String itemcode) {
        HzLog.debug(TAG, "isItemDisabled----" + itemcode);
        // Returns true when AdRiskManager holds the given code as an app tag.
        return AdRiskManager.getInstance().hasAppTag(itemcode);
    }

    @JavascriptInterface
    public void clearCache() {
    }


    @JavascriptInterface
    public void Browser(String url) {
        System.out.println("--------Browser-----------" + url);
        // Empty URLs and the literal text "undefined" are ignored.
        if (TextUtils.isEmpty(url) || "undefined".equals(url))
            return;
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing handler or another start failure is only printed.
        try {
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void shareNative() {
        // A null config makes share() use the overload without custom content.
        share(null);
    }

    /**
     * Also reached from shareWeChatLink2; both branches cast context to Activity and pass
     * ShareLoc.H5 as the share location.
     */
    public void share(ShareConfigBean configBean) {
        if (null == configBean) {
            ShareManager.INSTANCE.share(((Activity) context), ShareLoc.H5, null);
        } else {
            ShareManager.INSTANCE.share(((Activity) context), ShareLoc.H5, configBean, null);
        }

    }

    public void validateList(List<String> stringList) {
        if (stringList == null) {
            return;
        } else {
            if (stringList.size() == 0) {

            }
        }

    }

    /**
     * Starts the class in a new task; any Throwable is caught and dropped, so the caller cannot
     * tell whether it failed.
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

    @JavascriptInterface
    public void openWeb(String link) {
        // An empty link shows a toast and opens nothing.
        if (TextUtils.isEmpty(link)) {
            ToastUtils.toast(R.string.hzwz_tips_link_empty);
            return;
        } else {
            Intent intent = new Intent(context, WebViewActivityNew.class);
            intent.putExtra("url", link);
            context.startActivity(intent);
        }

    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null bundle is allowed; the intent then simply carries no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Throwable t) {
        }
    }

    /*复制文本到剪切板*/
    @JavascriptInterface
    public void copyWebText(String url) {
        // Uses the platform ClipboardManager directly with the label "Label" and always confirms
        // with a toast, unlike setClipboardData.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", url));
        ToastUtils.toast(R.string.hzwz_tips_copy_success);
    }

    /**
     * 显示Toast
     */
    @JavascriptInterface
    public void toast(String message) {
        // Shows the page's message as given.
        ToastUtils.toast(message);
    }

    @JavascriptInterface
    public void openReader(String url, String userAgentString) {
    }
}
