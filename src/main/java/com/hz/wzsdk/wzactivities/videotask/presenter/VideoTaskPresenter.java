/*
 * Drives the video task activity. loadConfig fetches the task configuration and reportReward
 * reports an earned reward, each as one ActivitiesService request run inside a TaskRunner task. A
 * response with getError() false is parsed into its bean and passed to the VideoTaskView success
 * callback. Otherwise its message goes to the fail callback, and request failures go there through
 * onFail. Each subscription is added to the shared compositeDisposable.
 */
package com.hz.wzsdk.wzactivities.videotask.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;
import com.hz.wzsdk.wzactivities.videotask.view.VideoTaskView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频任务
 */
public class VideoTaskPresenter extends BasePresenter<VideoTaskView> {
    public VideoTaskPresenter() {
    }

    public void loadConfig() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Here the observer is created inside the worker task itself, so nothing is built
                // on the caller's thread before the task runs.
                CommonObserver<ResultBean> objectCommonObserver = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            VideoTaskCfgBean videoTaskCfgBean = resultBean.getJavaBean(VideoTaskCfgBean.class);
                            view.cfgSuccess(videoTaskCfgBean);
                        } else {
                            view.cfgFail(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        view.cfgFail(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable here ties the config request to the presenter's
                        // other subscriptions in compositeDisposable.
                        compositeDisposable.add(d);
                    }
                };
                // The config request sends only the default parameter set.
                subscribe(getService(ActivitiesService.class).getCplVideoConfig(HttpParamUtils.buildDefaultParams()), objectCommonObserver);
            }
        });
    }

    /**
     * Unlike the look claim, uuid and adProviderKey come from the caller here, and only adType,
     * placeId and requestId come from QuickManager.
     */
    public void reportReward(String ecpm, String adp, String uuid, int rewardBeh, String segmentName, String adProviderKey) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("uuid", uuid);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("adProviderKey", adProviderKey);
                // These three QuickManager values are read when the task runs, so they reflect
                // whatever QuickManager holds at that moment, not at call time.
                map.put("adType", QuickManager.INSTANCE.adType);
                map.put("placeId", QuickManager.INSTANCE.placeId);
                map.put("requestId", QuickManager.INSTANCE.requestId);
                CommonObserver<ResultBean> objectCommonObserver = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            VideoTaskRewardBean videoCheckBean = resultBean.getJavaBean(VideoTaskRewardBean.class);
                            view.rewardSuccess(videoCheckBean);
                            // The user info refresh comes only after a successful reward, and
                            // after the view has been told. An error response or a request failure
                            // skips it.
                            UserInfoManager.getInstance().refreshMineInfo();
                        } else {
                            view.rewardFail(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        // A failed request reports through the same rewardFail callback as an
                        // error response and does not refresh the user info.
                        view.rewardFail(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                };
                // The caller fields, QuickManager fields and common parameters all go out together
                // in a single reward request.
                subscribe(getService(ActivitiesService.class).getCplVideoReward(HttpParamUtils.buildCommonParams(map)), objectCommonObserver);
            }
        });
    }
}
