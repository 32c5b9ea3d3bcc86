/*
 * Drives the ad look screen. Each public method sends one ActivitiesService request from a
 * TaskRunner task and reports the outcome to the attached LookView through a matching success and
 * fail pair. Every response is handled the same way: a ResultBean whose getError() is false is
 * turned into the method's bean type, and otherwise its message goes to the fail callback. Request
 * failures reach that same fail callback through onFail. Every subscription is added to the
 * presenter's shared compositeDisposable.
 */
package com.hz.wzsdk.wzactivities.look.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;
import com.hz.wzsdk.wzactivities.look.view.LookView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告看看
 */
public class LookPresenter extends BasePresenter<LookView> {
    public LookPresenter() {
    }

    /**
     * 加载奖励列表
     */
    public void loadRewardList() {
        // The observer is built on the caller's thread, but the request only starts later inside
        // the TaskRunner task, which captures this effectively final local.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A false error flag means the server accepted the call. For example, a true flag
                // with message m sends rewardListFail(m) to the view, and no bean is parsed.
                if (!resultBean.getError()) {
                    LookRewardListBean lookRewardListBean = resultBean.getJavaBean(LookRewardListBean.class);
                    view.rewardListSuccess(lookRewardListBean);
                } else {
                    view.rewardListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // Request failures land in the same callback as server-reported errors, so the
                // view cannot tell the two apart from the callback alone.
                view.rewardListFail(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Storing the Disposable in compositeDisposable groups this request with the
                // presenter's other subscriptions. Without this line the request would sit outside
                // that set.
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The reward list sends no fields of its own, so only the default parameter set
                // goes with the request.
                subscribe(getService(ActivitiesService.class).listKankanRewards(HttpParamUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 检查看看状态
     */
    public void checkLook(int isEcpm) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CheckBean lookRewardListBean = resultBean.getJavaBean(CheckBean.class);
                    view.checkSuccess(lookRewardListBean);
                } else {
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.checkFail(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        // The map is built inside the task, so the isEcpm value captured at call time is only read
        // when the worker runs.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // isEcpm is sent unchanged under the key isEcpm. The presenter does no range or
                // value check on it.
                map.put("isEcpm", isEcpm);
                // Calls that carry their own fields pass the map through buildCommonParams. The
                // two list calls use buildDefaultParams with no map.
                subscribe(getService(ActivitiesService.class).checkKankan(HttpParamUtils.buildCommonParams(map)), observer);
            }
        });
    }

    /**
     * 领取奖励
     */
    public void claimReward(String ecpm, String adp, int adType, int rewardBeh, String segmentName) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // On success the view receives the parsed LookRewardBean. Nothing else in this
                // presenter is updated.
                if (!resultBean.getError()) {
                    LookRewardBean lookRewardModel = resultBean.getJavaBean(LookRewardBean.class);
                    view.rewardSuccess(lookRewardModel);
                } else {
                    view.rewardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.rewardFail(e);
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
                Map<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                // These four QuickManager values are read when the task runs, not when claimReward
                // is called. The five caller arguments are fixed at call time.
                map.put("uuid", QuickManager.INSTANCE.uuid);
                map.put("placeId", QuickManager.INSTANCE.placeId);
                map.put("requestId", QuickManager.INSTANCE.requestId);
                map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                subscribe(getService(ActivitiesService.class).claimKankanReward(HttpParamUtils.buildCommonParams(map)), observer);
            }
        });


    }

    /**
     * 加载用户奖励列表
     */
    public void loadUserRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only this request guards its view callbacks. An exception from parsing the bean
                // or from the view is printed and swallowed instead of leaving onSuccess.
                try {
                    if (!resultBean.getError()) {
                        LookUserHistoryBean lookRewardListBean = resultBean.getJavaBean(LookUserHistoryBean.class);
                        view.userRewardListSuccess(lookRewardListBean);
                    } else {
                        view.userRewardListFail(resultBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // The failure path has the same guard, so an exception thrown by the view's fail
                // handler is printed and not rethrown.
                try {
                    view.userRewardListFail(e);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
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
                // This is the user's own reward history, as opposed to the general reward list
                // fetched by loadRewardList.
                subscribe(getService(ActivitiesService.class).listKankanUserRewards(HttpParamUtils.buildDefaultParams()), observer);
            }
        });
    }
}
