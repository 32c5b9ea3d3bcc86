/*
 * Drives the money-tree screen by sending four requests through ActivitiesService and passing each
 * response to a MoneyTreeView callback. Every request follows the same path: a CommonObserver is
 * built, its Disposable goes into mDisposables on subscription, and the response becomes a success
 * callback when getError() is false, or a fail callback with the server message or the request's
 * failure text. reportReward sends signed parameters, including an encrypted ecpm and ad fields
 * from QuickManager.INSTANCE, while the other requests send the plain parameters from buildParams.
 * markReportShown has no view callback and only sets a day-scoped flag on success.
 */
package com.hz.wzsdk.wzactivities.mvp.presenter;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeRewardBean;
import com.hz.wzsdk.wzactivities.mvp.view.MoneyTreeView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MoneyTreePresenter extends BasePresenter<MoneyTreeView> {

    /**
     * 我的摇钱树奖池列表
     */
    public void requestUserRewardList() {
        // A server-side error result and a failed request both end in userRewardListFail, so the
        // view has a single failure path.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    // The payload is converted only when getError() is false, so no bean is built
                    // for an error result.
                    MoneyTreeListBean data = result.getJavaBean(MoneyTreeListBean.class);
                    mView.userRewardListSuccess(data);
                } else {
                    mView.userRewardListFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.userRewardListFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Storing the Disposable in mDisposables adds this request to the presenter's
                // subscriptions, and every observer here repeats this step.
                mDisposables.add(d);
            }
        };

        subscribe(createService(ActivitiesService.class).getFacaiRewardList(HttpParamUtils.buildParams()), observer);
    }

    /**
     * 摇钱树详情
     */
    public void requestDetail() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    MoneyTreeDetailBean data = result.getJavaBean(MoneyTreeDetailBean.class);
                    mView.detailSuccess(data);
                } else {
                    mView.detailFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.detailFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposables.add(d);
            }
        };

        // Like the list request, this sends only the common parameters from buildParams, without
        // signing.
        subscribe(createService(ActivitiesService.class).getFacaiDetail(HttpParamUtils.buildParams()), observer);
    }

    /**
     * 上报视频广告收入
     */
    public void reportReward(String ecpm, String uuid, int rewardBeh) {
        // uuid and rewardBeh are sent as given, while ecpm is encrypted first.
        Map<String, Object> params = new HashMap<>();
        params.put("ecpm", HttpParamUtils.encryptData(ecpm));
        params.put("uuid", uuid);
        params.put("rewardBeh", rewardBeh);
        //聚合sdk用于统计
        params.put("segmentName", QuickManager.INSTANCE.segmentName);
        params.put("adp", QuickManager.INSTANCE.adp);
        params.put("adType", QuickManager.INSTANCE.adType);
        params.put("placeId", QuickManager.INSTANCE.placeId);
        params.put("requestId", QuickManager.INSTANCE.requestId);
        params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);

        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    MoneyTreeRewardBean data = result.getJavaBean(MoneyTreeRewardBean.class);
                    mView.rewardSuccess(data);
                    // User info is fetched again only after a successful reward, and only after
                    // the view has received the reward bean.
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    mView.rewardFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.rewardFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposables.add(d);
            }
        };
        // buildSignedParams is used here instead of buildParams, so this is the only signed
        // request in this presenter.
        subscribe(createService(ActivitiesService.class).fakeFacai(HttpParamUtils.buildSignedParams(params)), observer);
    }

    /**
     * 标记已上报
     */
    public void markReportShown() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // The MoneyTreeReport flag is written through TodaySpUtils only after a successful
                // response. A failed call leaves it unchanged.
                TodaySpUtils.put("MoneyTreeReport", true);
            }

            @Override
            public void onFail(String msg) {
                // A failure is passed only to the base observer, and the view gets no callback for
                // this request.
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposables.add(d);
            }
        };
        subscribe(createService(ActivitiesService.class).reportFacai(HttpParamUtils.buildParams()), observer);
    }

}
