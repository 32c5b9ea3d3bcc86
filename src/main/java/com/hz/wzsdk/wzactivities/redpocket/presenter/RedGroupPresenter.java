/*
 * Drives a RedGroupView through four requests to the activities service: total reward, reward
 * claim, detail-entry report and group check. Every method follows one pattern. It builds a
 * CommonObserver that maps the result to view callbacks and registers its subscription in
 * compositeDisposable, then creates the service and subscribes inside a TaskRunner task. Only
 * payReward builds its own parameter map; the other three send the common parameters alone.
 */
package com.hz.wzsdk.wzactivities.redpocket.presenter;

import android.util.Log;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.umeng.UmengManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedGroupView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RedGroupPresenter extends BasePresenter<RedGroupView> {

    /**
     * A response counts as a failure when getError() is true. Its message then goes to
     * getTotalMoneyFail, the same callback that receives a transport failure's message from
     * onFail.
     */
    public void getTotalMoney() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RedGroupResponse response = resultBean.getJavaBean(RedGroupResponse.class);
                    view.getTotalMoneySuccess(response);
                } else {
                    view.getTotalMoneyFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getTotalMoneyFail(msg);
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
                ActivitiesService apiService = createService(ActivitiesService.class);
                subscribe(apiService.getRedBagGroupTotalReward(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }

    /**
     * ecpm and rewardBeh are captured when payReward is called. The ad fields from
     * QuickManager.INSTANCE are read only when the task runs, so they reflect whatever that
     * singleton holds at that moment.
     */
    public void payReward(double ecpm, int rewardBeh) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    VideoPayBean videoPayBean = resultBean.getJavaBean(VideoPayBean.class);
                    view.onPaySuccess(videoPayBean);
                    // The view is notified first; the user info is then fetched again after a
                    // successful claim.
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    view.onPayFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onPayFail(msg);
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
                // ecpm is turned into text with String.valueOf before it is encrypted. For
                // example, 12.5 becomes "12.5" and 0.0001 becomes "1.0E-4". rewardBeh is put in
                // unencrypted as an int.
                map.put("ecpm", HttpParamUtils.encryptData(String.valueOf(ecpm)));
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", QuickManager.INSTANCE.segmentName);
                map.put("uuid", QuickManager.INSTANCE.uuid);
                map.put("adp", QuickManager.INSTANCE.adp);
                map.put("adType", QuickManager.INSTANCE.adType);
                map.put("placeId", QuickManager.INSTANCE.placeId);
                map.put("requestId", QuickManager.INSTANCE.requestId);
                map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                // Any exception while reading the Alipay app id, for instance from a null config
                // or a null alipay section, is printed and skipped. The claim still goes out, just
                // without aliAppPlatId.
                try {
                    map.put("aliAppPlatId", UmengManager.getConfig().alipay.appId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActivitiesService apiService = createService(ActivitiesService.class);
                // Unlike the other requests, this one passes the assembled map through
                // buildSignedParams instead of sending only buildCommonParams.
                subscribe(apiService.claimRedBagGroupReward(HttpParamUtils.buildSignedParams(map)), observer);
            }
        });
    }

    // Reports opening the group detail; the server's answer is not used.
    public void reportRedGroup() {
        // The observer still registers its subscription so the report can be disposed with the
        // other requests, even though its callbacks only call the base class.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                resultBean.getError();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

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
                ActivitiesService apiService = createService(ActivitiesService.class);
                subscribe(apiService.enterRedBagGroupDetail(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }

    /**
     * Success and failure both log the server's message under the same tag. checkSuccess carries
     * no data, so the view learns only that the check passed. checkFail receives the message from
     * either the response or onFail.
     */
    public void checkRedGroup() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    try {
                        Log.e("pgaipcredgroup", "--->" + resultBean.getMsg());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    view.checkSuccess();
                } else {
                    Log.e("pgaipcredgroup", "--->" + resultBean.getMsg());
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);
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
                // This log line marks that the check request is about to be sent.
                Log.e("pgaipcredgroup", "--->");
                ActivitiesService apiService = createService(ActivitiesService.class);
                subscribe(apiService.checkRedBagGroup(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }
}
