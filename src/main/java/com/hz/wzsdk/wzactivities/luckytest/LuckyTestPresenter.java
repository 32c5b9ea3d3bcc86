/*
 * Drives a lucky-draw activity screen. It makes four kinds of server request and passes each
 * outcome to the ActivityCallback view. Each public method first builds a CommonObserver on the
 * calling thread, then starts the request on TaskRunner, where subscribe ties the service call to
 * that observer. Every observer adds its Disposable to the presenter's shared compositeDisposable.
 * On a response, the observer turns the ResultBean into a typed bean for the view's success
 * callback, or into its message for the fail callback. The list request also prunes reward entries
 * whose daily quota is used up or whose ad type is blocked by risk checks or ban flags.
 */
package com.hz.wzsdk.wzactivities.luckytest;

import android.text.TextUtils;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;
import com.hz.wzsdk.wzactivities.mvp.view2.ActivityCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

public class LuckyTestPresenter extends BasePresenter<ActivityCallback> {


    /**
     * 上报幸运抽奖奖励
     *
     * @param adType      任务类型：1-激励视频、2-信息流、3-插屏、4-全屏视频、5-banner
     */
    public void reportReward(String ecpm, String adp, int adType, int rewardBeh, String segmentName, String uuid, String placeId, String requestId , String adProviderKey) {
        // Both outcomes pass adType back to the view, so a screen offering several ad types can
        // tell which reward the answer belongs to.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // When getError is true, the server answered but refused. Its message then goes to
                // rewardFail, the same callback a transport failure reaches through onFail.
                if (!resultBean.getError()) {
                    LuckyTestRewardBean luckyTestBean = resultBean.getJavaBean(LuckyTestRewardBean.class);
                    view.rewardSuccess(adType, luckyTestBean);
                    // Runs after the view has been told of success. Only a successful report
                    // triggers the UserInfoManager refresh; error or failure paths leave user info
                    // alone.
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    view.rewardFail(adType, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.rewardFail(adType, message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the Disposable to compositeDisposable lets this in-flight request be
                // disposed together with any other requests the presenter holds there.
                compositeDisposable.add(d);
            }
        };
        // Building the map and starting the request run on TaskRunner, not the caller's thread.
        // The observer built above is captured, so its callbacks still reach the same view.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The keys form the request body, so renaming one changes what the server
                // receives. All nine arguments are put in as given, and null values are accepted
                // by HashMap.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("uuid", uuid);
                map.put("placeId", placeId);
                map.put("requestId", requestId);
                map.put("adProviderKey", adProviderKey);

                // The parameters go through HttpParamUtils.encodeParams before sending.
                // loadLuckyTestList and checkLuckyTest send HttpParamUtils.buildParams() instead.
                subscribe(createService(ActivitiesService.class).getLuckReward(HttpParamUtils.encodeParams(map)), observer);
            }
        });

    }


    /**
     * 请求幸运抽奖列表
     */
    public void loadLuckyTestList() {
        // The list observer filters the returned reward entries before the view sees them. Error
        // and failure both go to luckyTestListFail.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestListBean luckyTestBean = resultBean.getJavaBean(LuckyTestListBean.class);
                    // 筛选【需要展示的】广告类型
                    if (luckyTestBean.getLuckyRewardConfigList() != null
                            && !luckyTestBean.getLuckyRewardConfigList().isEmpty()) {
                        // Removal goes through the iterator because removing from the list
                        // directly while iterating breaks the loop for standard Java lists. The
                        // bean's own list is trimmed in place, so the view receives the filtered
                        // list.
                        Iterator<LuckyTestBean> iterator = luckyTestBean.getLuckyRewardConfigList().iterator();
                        while (iterator.hasNext()) {
                            LuckyTestBean item = iterator.next();
                            //当日领取次数已达上限，则不显示该奖励项
                            if (item.getOneDayMaxNum() - item.getReceivedNum() <= 0) {
                                iterator.remove();
                                continue;
                            }
                            // Only types 1 to 5 are checked. Any other adType matches no case and
                            // stays in the list without any ad check.
                            int adType = item.getAdType();
                            switch (adType) {
                                case 1: // 激励视频
                                    // An entry is dropped when any one of these holds: the
                                    // app-wide ad block is on, this format is disabled, the global
                                    // or per-format ban flag equals 1, a per-product or platform
                                    // daily or lifetime cap is reached, the eCPM limit is reached,
                                    // or no ad unit ID is configured for the format. The other
                                    // cases follow the same pattern.
                                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isInterstitialVideoDisabled()
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banVideo == 1||
                                            AdRiskManager.getInstance().isOneProductDayVideoReached() || AdRiskManager.getInstance().isOneProductLifeVideoReached()
                                            || AdRiskManager.getInstance().isPlatformDayVideoReached() || AdRiskManager.getInstance().isPlatformLifeVideoReached()
                                            || AdRiskManager.getInstance().isEcpmLimitReached() || TextUtils.isEmpty(AdConfig.mAdConfigBean.getRewardID())) {
                                        HzLog.debug2("激励视频命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                case 2: // 信息流
                                    // Feed ads are tested against the feed dialog ID, so an empty
                                    // value there hides every type-2 entry.
                                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isInfoAdDisabled() || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banInfoFlow == 1
                                            || AdRiskManager.getInstance().isOneProductDayInfoReached() || AdRiskManager.getInstance().isOneProductLifeInfoReached()
                                            || AdRiskManager.getInstance().isPlatformDayInfoReached() || AdRiskManager.getInstance().isPlatformLifeInfoReached()
                                            || AdRiskManager.getInstance().isEcpmLimitReached() || TextUtils.isEmpty(AdConfig.mAdConfigBean.getFeedDialogID())) {
                                        HzLog.debug2("信息流命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                case 3: // 插屏广告
                                    // Interstitial entries use the interstitial-specific disable
                                    // flag, the banChap flag, the interstitial caps and the
                                    // interstitial ID.
                                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isInterstitialDisabled() ||
                                            QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banChap == 1 ||
                                            AdRiskManager.getInstance().isOneProductDayInterstitialReached() || AdRiskManager.getInstance().isOneProductLifeInterstitialReached()
                                            || AdRiskManager.getInstance().isPlatformDayInterstitialReached() || AdRiskManager.getInstance().isPlatformLifeInterstitialReached()
                                            || AdRiskManager.getInstance().isEcpmLimitReached() || TextUtils.isEmpty(AdConfig.mAdConfigBean.getInterstitialID())) {
                                        HzLog.debug2("插屏命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                case 4: // 全屏视频
                                    // The caps are listed in a different order than in the other
                                    // cases. The conditions are joined by OR, so the order does
                                    // not change which entries are removed.
                                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isFullVideoDisabled()
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banFullVideo == 1
                                            || AdRiskManager.getInstance().isPlatformLifeFullVideoReached() || AdRiskManager.getInstance().isOneProductLifeFullVideoReached()
                                            || AdRiskManager.getInstance().isPlatformDayFullVideoReached() || AdRiskManager.getInstance().isOneProductDayFullVideoReached()
                                            || AdRiskManager.getInstance().isEcpmLimitReached() || TextUtils.isEmpty(AdConfig.mAdConfigBean.getFullID())) {
                                        HzLog.debug2("全屏视频命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                case 5: // banner
                                    // Banner entries use isNoBannerDisabled as their format flag
                                    // and banBanner as their ban flag.
                                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isNoBannerDisabled()
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1
                                            || AdRiskManager.getInstance().isOneProductDayBannerReached() || AdRiskManager.getInstance().isOneProductLifeBannerReached()
                                            || AdRiskManager.getInstance().isPlatformDayBannerReached() || AdRiskManager.getInstance().isPlatformLifeBannerReached()
                                            || AdRiskManager.getInstance().isEcpmLimitReached() || TextUtils.isEmpty(AdConfig.mAdConfigBean.getBannerID())) {
                                        HzLog.debug2("banner命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                            }
                        }
                    }
                    // Reached whenever getError is false, even if filtering removed every entry,
                    // so the view must cope with an empty config list.
                    view.luckyTestListSuccess(luckyTestBean);
                } else {
                    view.luckyTestListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.luckyTestListFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends only the common parameters from buildParams, with no per-call fields.
                subscribe(createService(ActivitiesService.class).getLuckConfig(HttpParamUtils.buildParams()), observer);
            }
        });

    }


    /**
     * 检查幸运抽奖
     */
    public void checkLuckyTest() {
        // Converts a successful response into a CheckBean for checkSuccess. Error responses and
        // transport failures both go to checkFail with a message.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CheckBean checkBean = resultBean.getJavaBean(CheckBean.class);
                    view.checkSuccess(checkBean);
                } else {
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.checkFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Like the list request, this call carries no arguments of its own.
                subscribe(createService(ActivitiesService.class).checkLuck(HttpParamUtils.buildParams()), observer);
            }
        });

    }

    /**
     * 上报幸运抽奖奖励（简化参数）
     *
     * @param adType      任务类型：1-激励视频、2-信息流、3-插屏、4-全屏视频、5-banner
     */
    public void reportRewardSimple(String ecpm, String adp, int adType, int rewardBeh, String segmentName, String uuid) {
        // Behaves exactly like the reportReward observer: rewardSuccess or rewardFail with adType,
        // and a user-info refresh only on success.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestRewardBean luckyTestBean = resultBean.getJavaBean(LuckyTestRewardBean.class);
                    view.rewardSuccess(adType, luckyTestBean);
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    view.rewardFail(adType, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.rewardFail(adType, message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends only six of the fields that reportReward sends; placeId, requestId and
                // adProviderKey are not included.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("uuid", uuid);

                // Posts to getAdWzLuckRewardNotice instead of getLuckReward, while keeping the
                // same encodeParams step and the same view callbacks.
                subscribe(createService(ActivitiesService.class).getAdWzLuckRewardNotice(HttpParamUtils.encodeParams(map)), observer);
            }
        });

    }


}
