/*
 * Routes "quick" entry keys to earning features: checkFragment compares the key with a fixed set
 * of strings. Per key it may check a device ban through BlackManager, request permissions through
 * PermissionGuideManager, open a fragment, start a task SDK, launch a WeChat mini program or open
 * a page through an intent. Most starters read app keys from ContentConfig.mTTConfigBean and the
 * user from UserInfoManager, and wrap the SDK calls in try/catch so a failed start is only printed
 * or logged. Two instance flags carry state across calls: cheerfulInitialized skips a second
 * registration request, and wxProgramOpened, set by WxReadStatusObserver, skips the status check
 * before the reading mini program opens. WxReadStatusCheckTask and WxReadStatusObserver run that
 * check and call back into fetchWxReadUrl and launchMiniProgram.
 */
package com.hz.wzsdk.labor.bll;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valtebex.ibxmodule.IbxSdk;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengManager;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.PermissionGuideManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.labor.api.LaborApi;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment;
import com.hz.wzsdk.labor.entity.WxProgramRewardBean;
import com.hz.wzsdk.labor.miniapp.ui.MiniAppFragment;
import com.hz.wzsdk.labor.scoreexchange.ui.IntegralExchangeFragment;
import com.hz.wzsdk.labor.stableearn.ui.StableEarnFragment;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.wxread.ui.WxReadFragment;
import com.hz.wzsdk.labor.wxread.ui.WxReadTipsDialog;
import com.hz.wzsdk.labor.xsearn.ui.XsEarnFragment;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnFragment;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.velnevia.sdk.MiniAppConfig;
import com.telsaria.jtrw.mzqjtrw.EntranceFactory;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yj.zbsdk.SDKManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @program: LaborQuickProcessor.java
 * @description: 赚钱
 */
public class LaborQuickProcessor extends QuickRouter {

    /**
     * Stays false until WxReadStatusObserver sees status 1. Once it is true, OPEN_WXREAD_SDK_NEW
     * opens the mini program without the network check. It is package-private so the observer in
     * this package can set it, and no code here resets it.
     */
    boolean wxProgramOpened;

    /**
     * Opens the SDK page chosen by type: 1 opens the task page and sets the title, and 9 opens the
     * bonus task page. Any other type opens nothing, although registration still runs. On the
     * first call for this instance it sends the registration request and opens the page only from
     * onSuccess. Later calls open the page directly. The open calls cast context to Activity, so
     * callers must pass an Activity.
     */
    private void startCheerfulEarn(Context context,int type, String title) {
        try {
            // The same user id is passed to the request and written into both callback logs, so a
            // log line can be matched to its user.
            String USERID = QuickManager.getUSERID();
            if (cheerfulInitialized == false) {
                String brand = Build.BRAND;
                HzLog.error4("pgaipccheerfulearn", "startCheerfulEarn --> USERID " + USERID + " brand-->" + brand);
                // An empty cid or key is only logged; the request below is still sent with the
                // empty value.
                if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getCheerfulearn().getCid())) {
                    HzLog.error4("pgaipccheerfulearn", "轻松赚初始化失败cid：" +ContentConfig.mTTConfigBean.getCheerfulearn().getCid());
                }
                if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getCheerfulearn().getKey())) {
                    HzLog.error4("pgaipccheerfulearn", "轻松赚初始化失败key：" + ContentConfig.mTTConfigBean.getCheerfulearn().getKey());
                }
                // These device and account values are serialized to JSON and sent as the extra
                // argument. The fallback JSON on the request line is used only when toJson returns
                // null or an empty string.
                Map<String, String> map = new HashMap<>();
                map.put("appId", WZParameterUtils.getAppid());
                map.put("appVersionCode", TokenManager.getNetworkCodeOrDefault() + "");
                map.put("appVersionName", TokenManager.getDeviceIdentifier());
                map.put("cid", TokenManager.getCachedAppKey());
                map.put("brand", brand);
                map.put("model", DeviceUtils.getDeviceModel());
                map.put("osVersionCode", TokenManager.getOsVersionCode() + "");
                map.put("osVersionName", TokenManager.getDeviceModelName() + "");
                map.put("memberId", TokenManager.getPlatUid());
                map.put("domainName",ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain());
                // The same value is sent both as the device argument of requestCheerfulEarn and as
                // "deviceId" in the extra map.
                String androidVersion = TokenManager.getAndroidVersion();
                map.put("deviceId", androidVersion);
                String extra = GsonUtils.toJson(map);
                HzLog.error4("pgaipccheerfulearn", map.toString());
                // The call is asynchronous: the page opens only in onSuccess, and onFailure only
                // logs, so a failed registration shows the user nothing.
                SdkConfig.getInstance(context).requestCheerfulEarn(context, ContentConfig.mTTConfigBean.getCheerfulearn().getCid(), USERID, ContentConfig.mTTConfigBean.getCheerfulearn().getKey()
                        , androidVersion, TextUtils.isEmpty(extra) ? "{\"error\":1000}" : extra, new HttpCallback() {
                    @Override
                    public void onFailure(String error) {
                        HzLog.error4("pgaipccheerfulearn", "onFailure:" + USERID + " -- " + error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        HzLog.error4("pgaipccheerfulearn", "onSuccess:" + USERID + " -- " + Build.BRAND + " -- " + result);
                        if (type == 1){
                            // Runs inside the callback, outside the surrounding try, so a failing
                            // cast here is not caught by the catch below.
                            SdkConfig.getInstance(context).startTask((Activity) context,type);
                            SdkConfig.getInstance(context).setTitle(title);
                        }else if (type == 9){
                            SdkConfig.getInstance(context).startBonusTask((Activity) context,type);
                        }
                    }
                });
            } else {
                HzLog.error4("pgaipccheerfulearn", "openH5Task:" + USERID + " -- ");
                if (type == 1){
                    SdkConfig.getInstance(context).startTask((Activity) context,type);
                    SdkConfig.getInstance(context).setTitle(title);
                }else if (type == 9){
                    SdkConfig.getInstance(context).startBonusTask((Activity) context,type);
                    SdkConfig.getInstance(context).setTitle(title);
                }
            }
            // Set as soon as the request has been dispatched, before its callback runs, so every
            // later call skips registration whatever the outcome. An exception thrown before this
            // line leaves the flag false, and the next call registers again.
            cheerfulInitialized = true;
        } catch (Exception e) {
            HzLog.error4("pgaipccheerfulearn", "轻松赚初始化失败-->" + e);
            e.printStackTrace();
        }
    }


    /**
     * Per-instance flag; only startCheerfulEarn reads and sets it.
     */
    private boolean cheerfulInitialized = false;

    /**
     * Used by OPEN_CHEERFUL_EARN once all permissions are granted. It fixes type 1, the regular
     * task page.
     */
    private void openCheerfulEarn(Context context) {
        startCheerfulEarn(context,1,"轻松赚");
    }

    /**
     * Initializes the SDK with the application context, the configured app key and secret, the
     * user's getChUuid value and a device value from TokenManager, and marks it ready. It then
     * opens the SDK's main screen from context, which must be an Activity. An empty key or secret
     * is only logged and init still runs. Any exception, including a failed cast, is caught and
     * logged.
     */
    private void initIbxSdk(Context context) {
        try {
            if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getIbxconfig().getAppkey())) {
                HzLog.error4("pgaipc668", "玩赚赏金初始化失败appkey：" +ContentConfig.mTTConfigBean.getIbxconfig().getAppkey());
            }
            if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret())) {
                HzLog.error4("pgaipc668", "玩赚赏金初始化失败Appsecret：" +ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret());
            }
            IbxSdk.getInstance().initWithDevice((Application) context.getApplicationContext(), ContentConfig.mTTConfigBean.getIbxconfig().getAppkey(),
                    UserInfoManager.getInstance().getMineInfo().getChUuid(), TokenManager.getAndroidVersion(), ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret()).setReady(true);
            IbxSdk.getInstance().openMainActivity((Activity) context);

        } catch (Exception e) {
            HzLog.error4("pgaipc668", "" + e);
            e.printStackTrace();
        }
    }


    /**
     * Requests the reading entry URL for uid. Code 0 with a non-empty URL shows WxReadTipsDialog.
     * Code 0 with an empty URL, or a failed request, shows a retry toast, and any other code shows
     * nothing. WxReadStatusObserver calls this whenever the WeChat status check does not pass.
     * context must be an Activity because the dialog casts it.
     */
    final void fetchWxReadUrl(Context context, String uid) {
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        // This "fr" value is the same one used in the mini program path that checkFragment and
        // WxReadStatusObserver build for the same user.
        paramsHashMap.put("fr", "demo200");
        paramsHashMap.put("uid",uid);

        HttpClient.INSTANCE.execute(
                HttpClient.INSTANCE
                        .getCustomService("https://u.cocozx.cn", LaborApi.class)
                        .getReadEntryUrl(paramsHashMap),
                new CommonObserver<BaseRestfulResultBean<WxReadUrlBean>>() {
                    @Override
                    public void onSuccess(BaseRestfulResultBean<WxReadUrlBean> baseRestfulResultBean) {
                        super.onSuccess(baseRestfulResultBean);
                        // Only code 0 is treated as success; other codes fall through silently.
                        if (baseRestfulResultBean.getCode() == 0) {
                            String url = baseRestfulResultBean.getResult().getUrl();
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.toast("获取阅读链接失败，请稍后重试");
                                return;
                            }
                            showWxReadTips(context, url);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.toast("获取阅读链接失败，请稍后重试");
                    }
                }
        );

    }

    /**
     * If the host package is the task app itself, the configured event bus tag is posted to its
     * subscribers. Otherwise the installed task app is launched, and the same tag is posted only
     * when that app is missing.
     */
    private void launchEarnApp() {
        if ("com.hzappwz.task"
                .equals(com.hz.lib.xutil.app.AppUtils.getAppPackageName())) {
            EventBus.getDefault()
                    .post(ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
        } else {
            if (com.hz.lib.xutil.app.AppUtils.isInstallApp("com.hzappwz.task")) {
                com.hz.lib.xutil.app.AppUtils.launchApp("com.hzappwz.task");
            } else {
                HzLog.error4("pgaipc665", "--->" + ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
                EventBus.getDefault()
                        .post(ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
                HzLog.error4("pgaipc665", "--->" + ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key() + " --->");
            }
        }
    }


    /**
     * Static so WxReadStatusObserver can call it without an instance. The API is created with the
     * WeChat app id from UmengManager's config. userName identifies the mini program to open and
     * path is its start page with a query string. Exceptions from creating the API or sending the
     * request become a toast.
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, UmengManager.getConfig().wechat.appId);
            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = userName;
            request.path = path;
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试");
        }
    }

    /**
     * The builder settings are applied by install before SDKManager.get is used to start the SDK
     * with the user's getChUuid value and the OAID. context must be an Activity for
     * getApplication; a failed cast is caught and printed.
     */
    private void initHelpSdk(Context context) {
        try {
            SDKManager.builder(((Activity) context).getApplication())
                    .setAppId(ContentConfig.mTTConfigBean.getHelpConfig().getAppId())
                    .setAppKey(ContentConfig.mTTConfigBean.getHelpConfig().getAppKey())
                    .setAppTitle("帮帮赚")
                    .floatingWindow(true)
                    .install();
            SDKManager sdkManager = SDKManager.get();
            sdkManager.startSDk(UserInfoManager.getInstance().getMineInfo().getChUuid(), TokenManager.getOaid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //启动疯狂赚
    private void startFrenziedEarn(Context context) {
        // An empty app id or secret is only logged; the start still goes ahead.
        if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getFrenziedearn().getAppId())) {
            HzLog.error4("pgaipc668", "疯狂赚初始化失败appkey：" + ContentConfig.mTTConfigBean.getFrenziedearn().getAppId());
        }
        if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret())) {
            HzLog.error4("pgaipc668", "疯狂赚初始化失败Appsecret：" + ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret());
        }
        String oaid = TokenManager.getOaid();
        String imei = TokenManager.getSafeValue(context);
        // At least one device id is needed. When both the OAID and the value from getSafeValue are
        // empty, the method returns without starting the SDK or telling the user.
        if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei)) return;
        MokuOptions options = new MokuOptions();
        options.putString("userId",QuickManager.getUSERID());
        options.putString("appId",ContentConfig.mTTConfigBean.getFrenziedearn().getAppId());
        options.putString("appSecret", ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret());
        options.putString("oaid", oaid);
        options.putString("imei", imei);
        // The remaining options set the title text and the UI colors as hex strings.
        options.putInteger("cutInType", 0);
        options.putString("titleText", "疯狂赚");
        options.putString("titleColor", "#FE6730");
        options.putString("statusBarColor","#FE6730");
        options.putString("tabIndicatorColor","#FE6730");
        options.putString("titleBackColor", "#ffffff");
        options.putString("titleTextColor", "#ffffff");
        options.putString("tabTextColor", "#484D52");
        options.putString("tabSelectedTextColor", "#000000");
        options.putString("tabBackgroundColor", "#ffffff");
        options.putString("wxAppId", "xxxxxxxxxxxxxxxxxxxxxxxx");


        try {
            // Started with the application context, so unlike the other starters this one needs no
            // Activity.
            MokuHelper.startSdk(context.getApplicationContext(), options);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The cast is not wrapped in try/catch, so context must be an Activity here.
     */
    private void showWxReadTips(Context context, String url) {
        WxReadTipsDialog wxReadTipsDialog = new WxReadTipsDialog((Activity) context,url);
        wxReadTipsDialog.show();
    }



    /**
     * Needs a non-empty user id and app key. An empty user id returns silently, while an empty key
     * shows a toast.
     */
    public void openKanNews(Context context) {
        try {
            HzLog.error4("pgaipcstartkannewsdk", "KanNewsSDK.startKanNewActivity--->" + context.getClass().getName());
            String userId = UserInfoManager.getInstance().getMineInfo().getChUuid();
            String appKey = ContentConfig.mTTConfigBean.getKanNewsConfig().getAppKey();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            String appName = "浏览赚";
            // The SDK is started from context when it is an Activity, otherwise from the top
            // Activity in ActivityStackManager2. If no Activity is on the stack, the plain context
            // is used.
            Activity topActivity1 = context instanceof Activity ? (Activity) context : ActivityStackManager2.getInstance().getTopActivity();
            KanNewsSDK.getInstance().startKanNewActivity(topActivity1 == null ? context : topActivity1, userId, appKey, appName, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns true when this router handled key and false when no branch matches. Branches are
     * tested in order, and the order matters for OPEN_QUICKBOX_EARN, which is tested twice: the
     * first test catches it only when user info is missing, so the later branch with the ban check
     * runs only once user info has loaded. Banned keys show a dialog on the top Activity with the
     * ban code; every ban branch except OPEN_OBREVEL_SDK_GOING returns false.
     */
    @Override
    public boolean checkFragment(final Context context, String key, final String title, QuickManager.OperateListener listener) {
        if ("OPEN_WXREAD_SDK".equals(key)) {
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();
            StringBuffer urlBuffer =  new StringBuffer();
            // The mini program path is taken when the dynamic config or its wxRead part is
            // missing, or when enterScheme is 1. enterScheme 2 opens WxReadFragment, and any other
            // value falls through to the final return false.
            if (dynamicConfig == null || dynamicConfig.getAppIn() == null || dynamicConfig.getAppIn().getWxRead() == null || dynamicConfig.getAppIn().getWxRead().getEnterScheme() == 1) {
                // The read URL from the dynamic config is preferred; when it is missing or empty,
                // the static web URL from ContentConfig is used.
                if (dynamicConfig == null || dynamicConfig.getAppIn() == null || dynamicConfig.getAppIn().getWxRead() == null || TextUtils.isEmpty(dynamicConfig.getAppIn().getWxRead().getReadUrl())) {
                    urlBuffer.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
                } else {
                    urlBuffer.append(dynamicConfig.getAppIn().getWxRead().getReadUrl());
                }
                // The query is appended to the base URL. For example, getChUuid "u1" and token
                // "t9" give base + "?readKey=u1&token=t9". getTokenOrRefresh supplies the token at
                // call time.
                launchMiniProgram(context,"gh_xxxxxxxxxxxx",  urlBuffer.append("?readKey=")
                .append(UserInfoManager.getInstance().getMineInfo().getChUuid())
                .append("&token=")
                .append(TokenManager.getTokenOrRefresh()).toString());
                return true;
            } else if (dynamicConfig.getAppIn().getWxRead().getEnterScheme() == 2 ) {
                // The empty title is passed, so the fragment does not receive the caller's title.
                startFragmentDefault(WxReadFragment.newInstance(), new int[]{}, "");
                return true;
            }
        }else if ("OPEN_WXREAD_SDK_NEW".equals(key)) {
            // Missing user info shows a toast and starts fetchMineInfo; the user has to tap again
            // once it has loaded. True is still returned.
            MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
            if (mineInfo == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().fetchMineInfo();
                return true;
            }
            // After one passing status check the mini program opens straight away. The title
            // argument is passed as the mini program's userName, and the path carries the user's
            // getExtUuid value.
            if (wxProgramOpened) {
                try {
                    launchMiniProgram(
                            context,
                            title,
                            "pages/log/log?fr="+"demo200"+"&uid="+ mineInfo.getExtUuid()
                    );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    ToastUtils.toast("请检查是否安装微信");
                }
            }else {
                // First time only: the check runs on the network executor, and
                // WxReadStatusObserver either opens the mini program or falls back to
                // fetchWxReadUrl.
                AppExecutors.getInstance().executeNetwork(
                        new WxReadStatusCheckTask(this, mineInfo, context, title)
                );
            }
            return true;
        } else if ("OPEN_ALIPAY_MINI_PROGRAM".equals(key)) {
            MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
            if (mineInfo == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().fetchMineInfo();
                return true;
            }
            // The user's getExtUuid value is appended raw at the very end of the already encoded
            // URI.
            String alipay = "alipays://platformapi/startapp?appId=xxxxxxxxxxxxxxxx&page=page%2Fx3%2Fx3%3Ffr%3Dacme1122%26uid%3D"+mineInfo.getExtUuid();
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(alipay));
                // NEW_TASK lets startActivity work when context is not an Activity. If no app
                // handles the URI, the exception becomes a toast.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.toast("请检查是否安装了支付宝");
            }
            return true;
        } else if ("OPEN_WECHAT_PROGRAM_EARN".equals(key)) {
            final MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
            if (mineInfo == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().fetchMineInfo();
                return true;
            }
            // The reward request is issued from a network executor thread, and its observer
            // decides whether the page opens.
            AppExecutors.getInstance().executeNetwork(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(
                            HttpClient.INSTANCE
                                    .getCustomService(5, 10, LaborApi.class)
                                    .getUserReward(HttpParamUtils.buildRequestParams()),
                            new CommonObserver<ResultBean>() {
                                @Override
                                public void onSuccess(ResultBean bean) {
                                    super.onSuccess(bean);
                                    // There are three outcomes. An error flag or a null bean shows
                                    // the network toast. isLimit 1 shows the daily-limit toast.
                                    // Any other isLimit opens WebViewActivityNew with the user's
                                    // getExtUuid and getUserReward in the query.
                                    if (!bean.getError()) {
                                        WxProgramRewardBean wxProgramRewardBean = bean.getJavaBean(WxProgramRewardBean.class);
                                        if (wxProgramRewardBean != null) {
                                            if (wxProgramRewardBean.getIsLimit() != 1) {
                                                String url = "http://caa.heliuqq.cn/bb?h5c=xxxxxxxxxxx&chid=wanzhuanapp&exuid="+mineInfo.getExtUuid()+"&userReward="+wxProgramRewardBean.getUserReward();
                                                Intent intent = new Intent();
                                                intent.setClass(context, WebViewActivityNew.class);
                                                // NEW_TASK is required because context may not be an
                                                // Activity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url",url);
                                                intent.putExtra("title","微信小程序赚");
                                                context.startActivity(intent);
                                            } else {
                                                ToastUtils.toast("今日任务已做完，请明日再来");
                                            }
                                        }else {
                                            ToastUtils.toast("网络连接失败，请稍后重试");
                                        }
                                    }else {
                                        ToastUtils.toast("网络连接失败，请稍后重试");
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtils.toast("网络连接失败，请稍后重试");
                                }
                            }
                    );
                }
            });

            return true;
            //玩赚赏金
        } else if ("OPEN_IBX_SDK".equals(key)) {
            // A banned device gets the ban dialog on the top Activity, and the key is reported as
            // not handled.
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.BOUNTY_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_BOUNTY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The cast requires an Activity context. The request is asynchronous, so true is
            // returned before the user answers. The SDK starts only when all requested permissions
            // are granted: a partial grant does nothing, and denials go to
            // PermissionHelper2.handleDenied. The other permission-gated keys below follow the
            // same pattern.
            PermissionGuideManager.requestStorageAndPhonePermissions(((Activity) context), new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        initIbxSdk(context);
                    }
                }

                @Override
                public void onDenied(List permissions, boolean never) {
                    PermissionHelper2.handleDenied(this, permissions, never);
                }
            });
            return true;
            //轻松赚
        } else if ("OPEN_CHEERFUL_EARN".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.EASY_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_EASY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideManager.requestStorageAndPhonePermissions(((Activity) context), new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        openCheerfulEarn(context);
                    }
                }

                @Override
                public void onDenied(List permissions, boolean never) {
                    PermissionHelper2.handleDenied(this, permissions, never);
                }
            });
            return true;
        } else if ("OPEN_HAPPY_EARN_NEWS".equals(key)) {
            // Uses the same EASY_MONEY ban as OPEN_CHEERFUL_EARN, but opens the bonus page (type
            // 9) without asking for permissions.
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.EASY_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_EASY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }

            startCheerfulEarn(context,9,"轻松赚");
            return true;

            //疯狂赚：  mokuStar
        } else if ("OPEN_MOKU_STAR".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.CRAZY_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_CRAZY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideManager.requestStorageAndPhonePermissions(((Activity) context), new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        startFrenziedEarn(context);
                    }
                }

                @Override
                public void onDenied(List permissions, boolean never) {
                    PermissionHelper2.handleDenied(this, permissions, never);
                }
            });
            return true;

        } else if ("OPEN_EARN_SDK".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.REWARD_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_REWARD_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // XsEarnFragment opens with the caller's title and no further setup.
            startFragmentDefault(XsEarnFragment.newInstance(), new int[]{}, title);
            return true;
            //帮帮赚
        } else if ("OPEN_HELPOTHER_EARN".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.HELP_HELP_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_HELP_HELP_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideManager.requestStorageAndPhonePermissions(((Activity) context), new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        initHelpSdk(context);
                    }
                }

                @Override
                public void onDenied(List permissions, boolean never) {
                    PermissionHelper2.handleDenied(this, permissions, never);
                }
            });
            return true;
            //天造浏览赚
        } else if ("OPEN_TIANZAONEWS_EARN".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.BROWSE_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_BROWSE_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // openKanNews does its own checks on user id and app key, so true is returned even
            // when it exits early.
            openKanNews(context);
            return true;
        }else if ("OPEN_HELPEACH_EARN".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.HELP_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_HELP_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideManager.requestStorageAndPhonePermissions(((Activity) context), new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        startTaskSdk(context);
                    }
                }

                @Override
                public void onDenied(List permissions, boolean never) {
                    PermissionHelper2.handleDenied(this, permissions, never);
                }
            });
            return true;
        } else if ("OPEN_QUICKBOX_EARN".equals(key) && UserInfoManager.getInstance().getMineInfo() == null) {
            ToastUtils.toast("数据异常，请稍候重试");
            UserInfoManager.getInstance().fetchMineInfo();
            return false;
        //体验赚
        } else if ("OPEN_EXPERIENCE_EARN".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.EXPERIENCE_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_EXPERIENCE_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The media user id is refreshed only when user info is available; the fragment opens
            // either way.
            final MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
            if (mineInfo !=null ){
                YwSDK.refreshMediaUserId(mineInfo.getChUuid());
            }
            startFragmentDefault(YwEarnFragment.newInstance(), new int[]{}, title);
            return true;
        } else if ("OPEN_QUICKBOX_EARN".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.STABLE_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_STABLE_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            startFragmentDefault(StableEarnFragment.newInstance(), new int[]{}, title);
            return true;
        } else if ("OPEN_OBREVEL_SDK".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.ANSWER_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_ANSWER_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            startFragmentDefault(ObreVelFragment.newInstance(), new int[]{}, title);
            return true;
        } else if ("OPEN_OBREVEL_SDK_GOING".equals(key)) {
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.ANSWER_MONEY)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_ANSWER_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                // Unlike the other ban branches, this one returns true after showing the dialog.
                return true;
            }
            startFragmentDefault(ObreVelGoingFragment.newInstance(), new int[]{}, title);
            return true;
            //小程序赚
        } else if ("OPEN_APPLET_EARN".equals(key)) {
            // User info is checked before the ban, and the getMineInfo call inside the Activity
            // branch below relies on this check.
            if (UserInfoManager.getInstance().getMineInfo() == null) {
                ToastUtils.toast("数据异常，请稍候重试");
                UserInfoManager.getInstance().fetchMineInfo();
                return false;
            }
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.APPLET_REWARD)) {
                DialogManager.getInstance().showAdTips( ActivityStackManager2.getInstance().getTopActivity(),1,1,key, BlackManager.BanTypeModule.FORBID_APPLET_REWARD.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }

            // MiniAppConfig is set up only when context is an Activity; the fragment opens either
            // way.
            if (context instanceof Activity) {
                MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
                MiniAppConfig.initInstance(((Activity) context).getApplication())
                        .setConfig(mineInfo.getDevId(), mineInfo.getMemberId(), mineInfo.getUserName()
                                , AppUtils.getAppName(), TokenManager.getCachedAppKey(), TokenManager.getAppId(), 65F, mineInfo.getExtUuid(), null);
            }
            startFragmentDefault(MiniAppFragment.newInstance(), new int[]{}, title);
            return true;
            //积分兑换
        } else if ("OPEN_EXCHANGE_H5".equals(key)) {
            // Opens with an empty title and ignores the title argument.
            startFragmentDefault(IntegralExchangeFragment.newInstance(), new int[]{}, "");
            return true;
        }

        // Reached for unknown keys and for OPEN_WXREAD_SDK with an unrecognized enterScheme.
        return false;

    }

    /**
     * Public starter used by OPEN_HELPEACH_EARN after all permissions are granted. Missing user
     * info, an empty app id or an empty secret shows the same toast and stops. Otherwise the
     * entrance is opened with privacy agreement set to true and the user's avatar, name, OAID and
     * getChUuid value. Any exception is caught and printed.
     */
    public void startTaskSdk(Context context) {
        try {
            MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
            if (mineInfo == null) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            String appid = ContentConfig.mTTConfigBean.getKandianconfig().getAppId();
            String appsecret = ContentConfig.mTTConfigBean.getKandianconfig().getSecretKey();
            if (TextUtils.isEmpty(appid)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            if (TextUtils.isEmpty(appsecret)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            EntranceFactory.createEntrance(context)
                    .agreePrivacyStrategy(true)
                    .setAppId(appid)
                    .setAppSecret(appsecret)
                    .setHeadPortrait(mineInfo.getAvatar())
                    .setNickName(mineInfo.getUserName())
                    .setOaId(TokenManager.getOaid())
                    .setUserId(mineInfo.getChUuid())
                    .openTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always false for this router.
     */
    @Override
    public boolean canNavigate() {
        return false;
    }

}
