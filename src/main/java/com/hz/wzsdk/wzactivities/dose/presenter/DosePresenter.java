/*
 * Fetches data for the dose activity screen from the server and passes each result to the attached
 * DoseView through mView. Every public method follows one pattern. It builds a CommonObserver
 * whose onSuccess checks ResultBean.getError(), turns the payload into a typed bean with
 * getJavaBean and calls a success callback. Server errors and transport failures both go to a
 * failure callback with the message. It then posts a Runnable to TaskRunner that builds the
 * request parameters and starts the call. Six of the seven observers add their Disposable to the
 * inherited mCompositeDisposable. getAdTipsConfig instead uses HttpClient.INSTANCE, filters the
 * list it receives, and reports failure as a null config.
 */
package com.hz.wzsdk.wzactivities.dose.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;
import com.hz.wzsdk.wzactivities.dose.view.DoseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DosePresenter extends BasePresenter<DoseView> {

    /**
     * 获取溶剂配置接口
     */
    public void getDoseConfig() {
        // The observer is built before the Runnable is posted, so the callback object already
        // exists when execute subscribes it.
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A response that arrives but carries an error flag is treated like a transport
                // failure. Unlike the other methods, both paths here report through cfgFail rather
                // than fail.
                if (!bean.getError()){
                    UserDoseConfigBean userDoseConfigBean = bean.getJavaBean(UserDoseConfigBean.class);
                    mView.cfgSuccess(userDoseConfigBean);
                }else {
                    mView.cfgFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.cfgFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable in the shared composite ties this request's lifetime
                // to the presenter's other subscriptions.
                mCompositeDisposable.add(d);
            }
        };
        // The parameters are built inside the Runnable and not on the caller's thread. Here
        // buildParams receives null because this endpoint takes no extra fields.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivitiesService.class).getVideoActivityNewConfig(HttpParamUtils.buildParams(null)), listContainer);
            }
        });
    }


    /**
     * 获取视频可观看次数
     */
    public void getVideoWatchNum(int dialogType){
        CommonObserver<ResultBean> videoNumKeysKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    VideoWatchNumBean videoWatchNumBean = bean.getJavaBean(VideoWatchNumBean.class);
                    // dialogType is not sent to the server. It is only captured by the observer
                    // and handed back unchanged, so the view can tell which dialog asked for the
                    // count.
                    mView.videoNumSuccess(videoWatchNumBean,dialogType);
                } else {
                    mView.fail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivitiesService.class).getPadVideoNum(HttpParamUtils.buildParams(null)), videoNumKeysKey);
            }
        });
    }


    /**
     * 获取视频可观看次数
     */
    public void getVideoCount(int placementId){
        CommonObserver<ResultBean> videoNumKeysKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    UserDoseVideoBean doseVideoBean = bean.getJavaBean(UserDoseVideoBean.class);
                    // placementId is both sent in the request and echoed back to the view. A call
                    // of getVideoCount(3) sends {"adType": 3} and later calls
                    // videoCountSuccess(bean, 3).
                    mView.videoCountSuccess(doseVideoBean,placementId);
                } else {
                    mView.fail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> hashMap = new HashMap<>();
                // The placement id travels under the key "adType", not under a key named after
                // placementId.
                hashMap.put("adType",placementId);
                execute(getService(ActivitiesService.class).getVideoCount(HttpParamUtils.buildParams(hashMap)), videoNumKeysKey);
            }
        });
    }


    /**
     * 获取溶剂奖励
     */
    public void getDoseReward(final String ecpm, final String uuid, final int actType, final int adType, final String adp,
                                 final String placeId,final String requestId,final String adSourceType,final String segmentName) {
        // Every value this Runnable reads is a final parameter captured by the anonymous classes.
        // This lets several reward calls run at once without sharing state.
        CommonObserver<ResultBean> accountLoginDeviceKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    UserDoseRewardBean doseRewardBean = bean.getJavaBean(UserDoseRewardBean.class);
                    mView.rewardSuccess(doseRewardBean);
                } else {
                    mView.fail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("uuid", uuid);
                // Only ecpm is encrypted; the other fields are sent as given. String.valueOf on a
                // String that is null yields the text "null", which is then encrypted instead of
                // failing.
                hashMap.put("ecpm", HttpParamUtils.encryptData(String.valueOf(ecpm)));
                // The server field names differ from some parameter names: actType is sent as
                // "rewardBeh" and adSourceType as "adProviderKey".
                hashMap.put("rewardBeh", actType);
                hashMap.put("segmentName", segmentName);
                hashMap.put("adp", adp);
                hashMap.put("adType", adType);
                hashMap.put("placeId",placeId);
                hashMap.put("requestId",requestId);
                hashMap.put("adProviderKey",adSourceType);
                execute(getService(ActivitiesService.class).getVideoV2Reward(HttpParamUtils.buildParams(hashMap)), accountLoginDeviceKey);
            }
        });
    }


    /**
     * 获取补贴奖励
     */
    public void getSubsidyReward(int actPlanUuid){
        CommonObserver<ResultBean> lastRiskConditionKeysKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    UserDoseRewardBean doseRewardBean = bean.getJavaBean(UserDoseRewardBean.class);
                    // The view receives actPlanUuid back so it can match the reward to the plan
                    // that requested it.
                    mView.subsidyRewardSuccess(doseRewardBean,actPlanUuid);
                    // The user info is refreshed only after a successful, error-free subsidy
                    // response and after the view has been told. Failures leave the cached user
                    // info untouched.
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    mView.fail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> hashMap = new HashMap<>();
                // As in getVideoCount, the int argument is sent under the key "adType".
                hashMap.put("adType",actPlanUuid);
                execute(getService(ActivitiesService.class).getVideoSubsidyReward(HttpParamUtils.buildParams(hashMap)), lastRiskConditionKeysKey);
            }
        });
    }

    /**
     * 从服务端获取应用信息集合
     */
    public void getAppList() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    // An error-free response is parsed into the app list bean; error responses and
                    // failures both go to the shared fail callback.
                    UserDoseAppListBean doseAppListBean = bean.getJavaBean(UserDoseAppListBean.class);
                    mView.appListSuccess(doseAppListBean);
                } else {
                    mView.fail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivitiesService.class).getVideoV2AppList(HttpParamUtils.buildParams(null)), listContainer);
            }
        });
    }

    /**
     * 获取飘屏配置
     */
    public void getAdTipsConfig(){
        // The view must accept null in adTipsCfg. Server errors and transport failures both arrive
        // as null, not as a message.
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    AdTipsBean adTipsBean = bean.getJavaBean(AdTipsBean.class);
                    // A null or empty list skips filtering, and the bean is passed to the view as
                    // received.
                    if (adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                        Iterator<AdTipsBean.EnterConfigBean> iterator = adTipsBean.getList().listIterator();
                        while (iterator.hasNext()) {
                            AdTipsBean.EnterConfigBean tipsBean = iterator.next();
                            // An entry is removed if its funcOpt or its appId is itself an app tag
                            // held by AdRiskManager. It is also removed if the tag
                            // "noNewRedPacket" is present and the entry's funcOpt is "NOVICE_RED".
                            // For example, with only "noNewRedPacket" set, a "NOVICE_RED" entry is
                            // removed and all other entries stay.
                            if (AdRiskManager.getInstance().hasAppTag(tipsBean.getFuncOpt())
                                    || AdRiskManager.getInstance().hasAppTag(tipsBean.getAppId())
                                    || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(tipsBean.getFuncOpt()))) {
                                // Removing through the iterator, not through the list, lets the
                                // loop keep walking the same list while it shrinks.
                                iterator.remove();
                            }
                        }
                    }
                    // The view gets the same bean object, now holding the filtered list.
                    mView.adTipsCfg(adTipsBean);
                }else {
                    mView.adTipsCfg(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.adTipsCfg(null);
            }

            // Unlike the other observers, this one does not add its Disposable to
            // mCompositeDisposable.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The request asks for tips config of type 2.
                hashMap.put("type",2);
                // This call goes through HttpClient.INSTANCE and WzApiService directly, not
                // through the presenter's execute and getService helpers used above.
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).getAdTipsConfig(HttpParamUtils.buildParams(hashMap)), listContainer);
            }
        });
    }
}
