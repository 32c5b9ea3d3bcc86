/*
 * Fetches the user's ban flags from the server and spreads them to the rest of the SDK.
 * requestBlackInfo runs the request on an executor and handles the response on an RxJava io
 * thread. A successful response replaces blackInfo, merges the per-network ad bans into
 * adBlackInfo, persists that object under AD_INFO_SP_KEY and copies the broad ad bans into
 * QuickManager. It then reports a login-ban result to the caller, or shows a blocking dialog when
 * there is no caller. startRefreshTimer repeats this on a server-configured interval, and
 * isModuleBanned answers feature checks from the last blackInfo received.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.blackuser.AdNetworkBlackInfo;
import com.hz.wzsdk.core.entity.blackuser.BlackInfo;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;

import io.reactivex.schedulers.Schedulers;

public class BlackManager {

    public static final String AD_INFO_SP_KEY = "sp_black_limit_ad_info";

    /**
     * Restores the ad-network bans persisted by an earlier successful request, so getAdBlackInfo
     * has data before the first response of this run. An empty or missing entry leaves adBlackInfo
     * null.
     */
    private BlackManager() {
        String adStr = ConfigStore.getInstance().getString(AD_INFO_SP_KEY, "");
        if (!TextUtils.isEmpty(adStr)) {
            adBlackInfo = GsonUtils.fromJson(adStr, AdNetworkBlackInfo.class);
        }
    }

    /**
     * The holder class is only initialised on the first getInstance call, and the JVM's
     * class-initialisation guarantee makes that single construction thread-safe without explicit
     * locking.
     */
    private static class InstanceHolder {
        private final static BlackManager instance = new BlackManager();
    }

    public static BlackManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only set from a server response and never persisted, so it is null until the first
     * successful request of this run. While it is null, isModuleBanned reports false for every
     * module.
     */
    BlackInfo blackInfo;
    /**
     * Either restored from ConfigStore in the constructor or created on the first response, and
     * then updated in place by each later response.
     */
    AdNetworkBlackInfo adBlackInfo;

    public interface BlackInfoCallback {
        void onResult(int banLogin);

        void onFail(String msg);
    }

    /**
     * The callback receives either a banLogin-style result or a failure message. Because observeOn
     * uses Schedulers.io, both calls arrive on a background thread, not the main thread. Passing
     * null switches to the dialog path instead.
     */
    public void requestBlackInfo(BlackInfoCallback callback) {
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                HttpClient.INSTANCE.getService(WzApiService.class).getBlackUserInfo(HttpParamUtils.getCommonParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // A response flagged as an error, or one whose body does not map
                                // to BlackInfo, skips all updates and falls through to the onFail
                                // call at the end.
                                if (!resultBean.getError()) {
                                    blackInfo = resultBean.getJavaBean(BlackInfo.class);
                                    if (blackInfo != null) {
                                        // The existing object is reused, so every ban field below
                                        // is overwritten on each refresh rather than built fresh.
                                        if (adBlackInfo == null) {
                                            adBlackInfo = new AdNetworkBlackInfo();
                                        }
                                        adBlackInfo.setIsCheckAd(blackInfo.getIsCheckAd());
                                        adBlackInfo.setBanAdTt(blackInfo.getBanAdTt());
                                        adBlackInfo.setBanAdYlh(blackInfo.getBanAdYlh());
                                        adBlackInfo.setBanAdKs(blackInfo.getBanAdKs());
                                        adBlackInfo.setBanAdBd(blackInfo.getBanAdBd());
                                        adBlackInfo.setBanAdTtVideo(blackInfo.getBanAdVideoTt());
                                        adBlackInfo.setBanAdTtFullVideo(blackInfo.getBanAdFullVideoTt());
                                        adBlackInfo.setBanAdTtBanner(blackInfo.getBanAdBannerTt());
                                        adBlackInfo.setBanAdTtInterstitial(blackInfo.getBanAdInterstitialTt());
                                        adBlackInfo.setBanAdTtInfoFlow(blackInfo.getBanAdInfoTt());
                                        adBlackInfo.setBanAdYlhVideo(blackInfo.getBanAdVideoYlh());
                                        adBlackInfo.setBanAdYlhFullVideo(blackInfo.getBanAdFullVideoYlh());
                                        adBlackInfo.setBanAdYlhBanner(blackInfo.getBanAdBannerYlh());
                                        adBlackInfo.setBanAdYlhInterstitial(blackInfo.getBanAdInterstitialYlh());
                                        adBlackInfo.setBanAdYlhInfoFlow(blackInfo.getBanAdInfoYlh());
                                        adBlackInfo.setBanAdKsVideo(blackInfo.getBanAdVideoKs());
                                        adBlackInfo.setBanAdKsFullVideo(blackInfo.getBanAdFullVideoKs());
                                        adBlackInfo.setBanAdKsBanner(blackInfo.getBanAdBannerKs());
                                        adBlackInfo.setBanAdKsInterstitial(blackInfo.getBanAdInterstitialKs());
                                        adBlackInfo.setBanAdKsInfoFlow(blackInfo.getBanAdInfoKs());
                                        adBlackInfo.setBanAdBdVideo(blackInfo.getBanAdVideoBd());
                                        adBlackInfo.setBanAdBdFullVideo(blackInfo.getBanAdFullVideoBd());
                                        adBlackInfo.setBanAdBdBanner(blackInfo.getBanAdBannerBd());
                                        adBlackInfo.setBanAdBdInterstitial(blackInfo.getBanAdInterstitialBd());
                                        adBlackInfo.setBanAdBdInfoFlow(blackInfo.getBanAdInfoBd());

                                        // Saving here is what lets the constructor restore the ad
                                        // bans after a restart. Only adBlackInfo is stored;
                                        // blackInfo is not.
                                        ConfigStore.getInstance().putString(AD_INFO_SP_KEY, GsonUtils.toJson(adBlackInfo));
                                        Log.e("广告主屏蔽", "防刷刷新，更新屏蔽广告主判断");
                                        // Schedules a 500 ms one-shot timer whose callback
                                        // receives this observer instance.
                                        RxTimerUtils.get().timer(500, new BlackInfoTimerCallback(this));
                                        // The general ad-type bans go to QuickManager rather than
                                        // adBlackInfo, so both objects must be refreshed together
                                        // for ad checks to agree.
                                        QuickManager.INSTANCE.banAd = blackInfo.getBanAd();
                                        QuickManager.INSTANCE.banInfoFlow = blackInfo.getBanInfoFlow();
                                        QuickManager.INSTANCE.banBanner = blackInfo.getBanBanner();
                                        QuickManager.INSTANCE.banChap = blackInfo.getBanChap();
                                        QuickManager.INSTANCE.banFullVideo = blackInfo.getBanFullVideo();
                                        QuickManager.INSTANCE.banVideo = blackInfo.getBanVideo();
                                        QuickManager.INSTANCE.banWithdraw = blackInfo.getBanWithdraw();
                                        HzLog.debug2("更新black配置：" + GsonUtils.toJson(blackInfo));
                                        // The app id is matched against five fixed ids. For these
                                        // apps only, a crazy-money ban or the OPEN_MOKU_STAR tag
                                        // is escalated to a login ban.
                                        String token = TokenManager.getAppId();
                                        // 这些 token 在疯狂赚受限时也按禁止登录处理
                                        boolean isApp10076 = "10076".equals(token);
                                        boolean isApp10180 = "10180".equals(token);
                                        boolean isApp10165 = "10165".equals(token);
                                        boolean isApp10212 = "10212".equals(token);
                                        boolean isApp10185 = "10185".equals(token);
                                        boolean hasCheckTag = isApp10076 || isApp10180 || isApp10165 || isApp10212 || isApp10185;
                                        if (callback != null) {
                                            // Example: banLogin 0 and banCrazyMoney 1 with app id
                                            // "10180" reports 1, while the same data under any
                                            // other id reports 0, the raw banLogin. Without the
                                            // escalation condition, banLogin is reported as is.
                                            if (blackInfo.getBanCrazyMoney() == 1 || AdRiskManager.getInstance().hasAppTag("OPEN_MOKU_STAR")) {
                                                if (hasCheckTag) {
                                                    callback.onResult(1);
                                                } else {
                                                    callback.onResult(blackInfo.getBanLogin());
                                                }
                                            } else {
                                                callback.onResult(blackInfo.getBanLogin());
                                            }
                                            // Returning here stops the onFail call below from also
                                            // firing after a successful result.
                                            return;
                                        } else {
                                            // With no callback, only a real value of 1 triggers
                                            // the dialog. A plain login ban shows it for any app;
                                            // the escalated case shows it only for the five listed
                                            // app ids.
                                            if (blackInfo.getBanLogin() == 1) {
                                                showLoginBlackDialog();
                                            } else if (blackInfo.getBanCrazyMoney() == 1 || AdRiskManager.getInstance().hasAppTag("OPEN_MOKU_STAR")) {
                                                if (hasCheckTag) {
                                                    showLoginBlackDialog();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached on a server error, on a body that is not a BlackInfo, or
                                // on the no-callback success path. In that last case callback is
                                // null, so nothing is reported.
                                if (callback != null) {
                                    callback.onFail(resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                if (callback != null) {
                                    callback.onFail(msg);
                                }
                            }
                        });

            }
        });

    }

    /**
     * May return null if nothing was persisted and no request has succeeded yet.
     */
    public AdNetworkBlackInfo getAdBlackInfo() {
        return adBlackInfo;
    }

    /**
     * Pairs a numeric ban code with a readable label. The codes run 1 to 27, then jump to 30 to
     * 34. Nothing in this class reads these values; isModuleBanned uses BanModule instead.
     */
    public enum BanTypeModule {
        WITHDRAW_AUDITING(1, "提现人工审核"),
        FORBID_AD_SHOW(2, "禁止展示广告"),
        FORBID_ACCOUNT_WITHDRAW(3, "禁止余额提现"),
        FORBID_INVITE_FRIENDS(4, "禁止邀请好友"),
        FORBID_REWARD(5, "禁止发放奖励"),
        FORBID_LOGIN(6, "禁止登录"),
        FORBID_NEWER_RED_PACKET(7, "禁止新人红包"),
        FORBID_SIGN_IN(8, "禁止签到"),
        FORBID_ONE_MONEY(9, "禁止1元提现"),
        FORBID_NONE(10, "无"),
        FORBID_VOICE_RED_PACKET(11, "禁止语音红包"),
        FORBID_GAME_MONEY(12, "禁止手游赚"),
        FORBID_REWARD_MONEY(13, "禁止悬赏赚"),
        FORBID_EASY_MONEY(14, "禁止轻松赚"),
        FORBID_CRAZY_MONEY(15, "禁止疯狂赚"),
        FORBID_BOUNTY_MONEY(16, "禁止赏金赚"),
        FORBID_HELP_MONEY(17, "禁止互帮赚"),
        FORBID_FAST_PUSH_MONEY(18, "禁止快推赚&抖推赚"),
        FORBID_HELP_HELP_MONEY(19, "禁止帮帮赚"),
        FORBID_ANSWER_MONEY(20, "禁止答题赚"),
        FORBID_EXPERIENCE_MONEY(21, "禁止体验赚"),
        FORBID_STABLE_MONEY(22, "禁止稳稳赚"),
        FORBID_BROWSE_MONEY(23, "禁止浏览赚"),
        FORBID_RED_BOOK_MONEY(24, "禁止小红书赚"),
        FORBID_INVITE_REWARD(25, "禁止师父的邀请好友奖励"),
        FORBID_APPLET_REWARD(26, "禁止小程序赚"),
        FORBID_KTZ_REWARD(27, "禁止快推赚"),
        FORBID_AD_INFO_FLOW(30, "禁止展示信息流广告"),
        FORBID_AD_BANNER(31, "禁止展示BANNER广告"),
        FORBID_AD_CHAP(32, "禁止展示插屏广告"),
        FORBID_AD_FULL_VIDEO(33, "禁止展示全屏视频广告"),
        FORBID_AD_VIDEO(34, "禁止展示激励视频广告");

        int code;
        String type;

        BanTypeModule(int code, String type) {
            this.code = code;
            this.type = type;
        }

        public int getCode() {
            return code;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Each value has its own case in isModuleBanned, so the default branch there is only reached
     * if a value is added here without a matching case.
     */
    public enum BanModule {
        LOGIN, AD, VOICE_RED_POCKET, GAME_MONEY, REWARD_MONEY, EASY_MONEY, CRAZY_MONEY, BOUNTY_MONEY, HELP_MONEY,
        FAST_PUSH_MONEY, HELP_HELP_MONEY, ANSWER_MONEY, EXPERIENCE_MONEY, STABLE_MONEY, BROWSE_MONEY, RED_BOOK_MONEY,
        KTZ_MONEY,APPLET_REWARD
    }

    public long lastRefreshTime = 0;

    /**
     * Does nothing when the dynamic config, its appIn section or its anti-brush entry is missing,
     * or when updatatime is zero or negative.
     */
    public void startRefreshTimer() {
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();

        if (dynamicConfig != null && dynamicConfig.getAppIn() != null) {
            if (dynamicConfig.getAppIn().getAntibrushupdata() != null && dynamicConfig.getAppIn().getAntibrushupdata().getUpdatatime() > 0) {

                long updatatime = dynamicConfig.getAppIn().getAntibrushupdata().getUpdatatime();
                HzLog.debug2("防刷更新时间：" + updatatime);
                // updatatime is in seconds. For example, 60 gives a first refresh after 60000 ms
                // and then one every 60000 ms. Each tick uses the no-callback path, so a ban found
                // during a refresh is shown through the dialog.
                RxTimerUtils.get().interval(updatatime * 1000, updatatime * 1000, new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long number) {
                        refreshBlackInfo();
                        HzLog.debug2("防刷更新了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

    }

    /**
     * A null callback makes the response handler show the login-ban dialog instead of reporting
     * back to a caller.
     */
    public void refreshBlackInfo() {

        requestBlackInfo(null);


    }

    /**
     * The response handler runs on an io thread, so the dialog is posted to the main looper before
     * any UI is touched. The top activity is read when the post runs, not when it is queued.
     */
    void showLoginBlackDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginCheckBlackDialog blackDialog = new LoginCheckBlackDialog(ActivityStackManager2.getInstance().getTopActivity());
                blackDialog.show();
            }
        });
    }

    /**
     * Only a flag value of exactly 1 counts as banned; any other value, such as 0 or 2, returns
     * false. Results come from the in-memory blackInfo, so after an app restart every module reads
     * as allowed until a request succeeds.
     */
    public boolean isModuleBanned(BanModule module) {
        switch (module) {
            case LOGIN:
                // 禁止登录
                return blackInfo != null && blackInfo.getBanLogin() == 1;
            case AD:
                // 禁止广告
                return blackInfo != null && blackInfo.getBanAd() == 1;
            case BOUNTY_MONEY:
                return blackInfo != null && blackInfo.getBanBountyMoney() == 1;
            case VOICE_RED_POCKET:
                // 禁止语音
                return blackInfo != null && blackInfo.getBanVoiceRedPacket() == 1;
            case GAME_MONEY:
                // 禁止手游
                return blackInfo != null && blackInfo.getBanGameMoney() == 1;
            case REWARD_MONEY:
                // 禁止悬赏
                return blackInfo != null && blackInfo.getBanRewardMoney() == 1;
            case EASY_MONEY:
                // 禁止轻松赚
                return blackInfo != null && blackInfo.getBanEasyMoney() == 1;
            case CRAZY_MONEY:
                // 禁止疯狂赚
                return blackInfo != null && blackInfo.getBanCrazyMoney() == 1;
            case HELP_MONEY:
                // 禁止互帮
                return blackInfo != null && blackInfo.getBanHelpMoney() == 1;
            case FAST_PUSH_MONEY:
                // 禁止快推和抖推
                return blackInfo != null && blackInfo.getBanFastPushMoney() == 1;
            case HELP_HELP_MONEY:
                // 禁止帮帮
                return blackInfo != null && blackInfo.getBanHelpHelpMoney() == 1;
            case ANSWER_MONEY:
                // 禁止答题
                return blackInfo != null && blackInfo.getBanAnswerMoney() == 1;
            case EXPERIENCE_MONEY:
                // 禁止体验
                return blackInfo != null && blackInfo.getBanExperienceMoney() == 1;
            case STABLE_MONEY:
                // 禁止稳稳赚
                return blackInfo != null && blackInfo.getBanStableMoney() == 1;
            case BROWSE_MONEY:
                // 禁止浏览赚
                return blackInfo != null && blackInfo.getBanBrowseMoney() == 1;
            case RED_BOOK_MONEY:
                // 禁止小红书赚
                return blackInfo != null && blackInfo.getBanRedBookMoney() == 1;
            case KTZ_MONEY:
                //禁止快推赚
                return blackInfo != null && blackInfo.getBanKtzMoney() == 1;
            case APPLET_REWARD:
                //禁止小程序赚
                return blackInfo != null && blackInfo.getBanAppletMoney() == 1;
            default:
                return false;
        }
    }

}
