/*
 * Fetches a reward notice for a scene and hands it, or null, to the RewardCallback view, together
 * with the caller's noticeType. The observer is built on the calling thread, and the signed
 * request is then subscribed on an async AppExecutors task. Only a valid notice triggers a refresh
 * of the user's own info.
 */
package com.hz.wzsdk.core.login;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.callback.reward.RewardCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取奖励通知信息
 */
public class RewardNoticePresenter extends BasePresenter<RewardCallback> {
    public void loadRewardNotice(String sceneParam,int noticeType) {
        CommonObserver gameNoticeObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server error shows its message as a toast and reports no notice.
                if (resultBean.getError()) {
                    ToastUtils.toast(resultBean.getMsg());
                    view.getNoticeInfo(null,noticeType);
                    return;
                }

                RewardNoticeBean javaBean = resultBean.getJavaBean(RewardNoticeBean.class);

                // A notice with no reward counts as empty. For example, currencyType 1 with
                // rewardGold 0, or currencyType 2 with rewardAmount 0, gives null.
                if (javaBean == null ||                                                     // 异常情况
                        (javaBean.getCurrencyType() == 1 && javaBean.getRewardGold() == 0) || // 金币但奖励为0是异常情况
                        (javaBean.getCurrencyType() == 2 && javaBean.getRewardAmount() == 0)) { // 类型2但奖励金额为0为异常情况
                    view.getNoticeInfo(null,noticeType);
                    return;
                }
                view.getNoticeInfo(javaBean,noticeType);

                // User info is refreshed only after a real reward has been delivered to the view.
                UserInfoManager.getInstance().fetchMineInfo();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils.toast(message);
                view.getNoticeInfo(null,noticeType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("sceneParam", sceneParam);
                // The request always sends type 1; noticeType is only passed back to the view.
                params.put("type", 1);
                subscribe(getService(WzApiService.class).getValueRewardNotice(HttpParamUtils.buildSignedParams(params)), gameNoticeObserver);
            }
        });

    }
}
