/*
 * Fetches pass-barrier data for a PassBarrierView: the config, the reward list, a reward claim and
 * a record submission, each sent through ActivitiesService on the network executor, plus the
 * cached user info. Every network method builds a CommonObserver that turns the ResultBean into
 * one view callback per outcome. A server error flag, an unparsable body or a transport failure
 * each map to a null, zero or failure call. Each subscription's Disposable is added to the
 * inherited disposables collection.
 */
package com.hz.wzsdk.wzactivities.passbarrier.presenter;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;
import com.hz.wzsdk.wzactivities.passbarrier.view.PassBarrierView;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PassBarrierPresenter extends BasePresenter<PassBarrierView> {
    /**
     * Requests the config with only the common parameters (null extra map); the view gets the
     * parsed PassBarrierCfgBean, or null on every error path, so it must accept null.
     */
    public void loadCheckPointCfg() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError() true means the server rejected the call; its message is dropped here
                // and the view only sees null.
                if (!resultBean.getError()) {
                    PassBarrierCfgBean checkPointCfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (checkPointCfgBean != null) {
                        mView.updateCheckPointCfg(checkPointCfgBean);
                    } else {
                        mView.updateCheckPointCfg(null);
                    }
                } else {
                    mView.updateCheckPointCfg(null);
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                mView.updateCheckPointCfg(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept in the shared disposables collection together with the other requests'
                // subscriptions.
                disposables.add(d);
            }
        };
        // The observer is built on the caller's thread; only the subscribe call runs on the
        // network executor.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).getCheckpointConfig(HttpParamUtils.buildCommonParams(null)), observer);
            }
        });
    }

    /**
     * Answers at once from UserInfoManager's cached MineInfo. When nothing is cached, the view is
     * told null and a fetch is started, but this method never passes the fetched result to the
     * view.
     */
    public void refreshUserInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            mView.updateUserInfo(mineInfo);
        } else {
            mView.updateUserInfo(null);
            UserInfoManager.getInstance().fetchMineInfo();
        }
    }

    /**
     * Same flow as loadCheckPointCfg, but parses a PassBarrierRewardBean and reports it through
     * updateCheckPointRewardList.
     */
    public void loadCheckPointRewardList () {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PassBarrierRewardBean checkPointRewardBean = resultBean.getJavaBean(PassBarrierRewardBean.class);
                    if (checkPointRewardBean != null) {
                        mView.updateCheckPointRewardList(checkPointRewardBean);
                    } else {
                        mView.updateCheckPointRewardList(null);
                    }
                } else {
                    mView.updateCheckPointRewardList(null);
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                mView.updateCheckPointRewardList(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Unlike the other requests, this one builds its parameters with buildParams()
                // rather than buildCommonParams.
                subscribe(getService(ActivitiesService.class).getCheckpointRewardList(HttpParamUtils.buildParams()), observer);
            }
        });
    }

    /**
     * Claims a reward with listContainer merged into the common parameters. A successful response
     * whose body does not parse reports 0 gold, not a failure. A server error sends the server
     * message, and a transport failure sends the failure text, to updateCheckPointRewardFail.
     */
    public void loadCheckPointReward(final Map<String, Object> listContainer) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // The reward response is parsed as the config bean, and only its rewardGoldNum
                    // is passed on.
                    PassBarrierCfgBean checkPointCfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (checkPointCfgBean != null) {
                        mView.updateCheckPointReward(checkPointCfgBean.getRewardGoldNum());
                    } else {
                        mView.updateCheckPointReward(0);
                    }
                } else {
                    mView.updateCheckPointRewardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                mView.updateCheckPointRewardFail(s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).getCheckpointReward(HttpParamUtils.buildCommonParams(listContainer)), observer);
            }
        });
    }

    /**
     * Sends listContainer as request parameters and returns the same map to the view along with
     * the returned signParam. On any failure signParam is null; server errors and transport
     * failures also show their message as a toast.
     */
    public void loadCheckPointRecord(final Map<String, Object> listContainer) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PassBarrierCfgBean checkPointRewardCfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (checkPointRewardCfgBean != null) {
                        mView.updateCheckPointRecord(listContainer, checkPointRewardCfgBean.getSignParam());
                    } else {
                        mView.updateCheckPointRecord(listContainer, null);
                    }
                } else {
                    mView.updateCheckPointRecord(listContainer, null);
                    // Only server errors and transport failures toast; a success whose body fails
                    // to parse gives null without a message.
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                mView.updateCheckPointRecord(listContainer, null);
                ToastUtils.toast(s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).getCheckpointRecord(HttpParamUtils.buildCommonParams(listContainer)), observer);
            }
        });
    }

}
