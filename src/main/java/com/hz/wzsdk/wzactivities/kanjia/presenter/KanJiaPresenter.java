/*
 * Drives the bargain activity screen by sending requests to ActivitiesService and reporting each
 * outcome to the KanJiaView. Each request method builds its CommonObserver on the calling thread
 * and then subscribes on an AppExecutors thread. Each observer adds its Disposable to the shared
 * compositeDisposable. Every outcome, success or failure, ends in a view callback, so the screen
 * is never left waiting.
 */
package com.hz.wzsdk.wzactivities.kanjia.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;
import com.hz.wzsdk.wzactivities.kanjia.view.KanJiaView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class KanJiaPresenter extends BasePresenter<KanJiaView> {


    /**
     * Asks the server whether the user may join. Only the error code "0000" counts as allowed;
     * there is no separate check of getError() as the other methods use.
     */
    public void checkAllowJoin() {
        CommonObserver listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if ("0000".equals(bean.getErrCode())) {
                    view.onIsAllowJoin(true, "");
                } else {
                    // On a refusal the reason passed to the view is the whole response serialised
                    // to JSON, not just its message.
                    view.onIsAllowJoin(false, ""+ GsonUtils.toJson(bean));
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.onIsAllowJoin(false, s);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).checkCutDown(HttpParamUtils.buildParams(null))
                        , listContainer);
            }
        });

    }

    /**
     * Reads the cached MineInfo without a request. When none is cached, the view first gets null
     * and a fetch is started; this method does not call the view again when that fetch finishes.
     */
    public void loadUserInfo() {
        UserInfoManager manager = UserInfoManager.getInstance();
        MineInfo mineInfo = manager.getMineInfo();
        if (mineInfo != null) {
            view.onUserInfo(mineInfo);
        } else {
            view.onUserInfo(null);
            manager.fetchMineInfo();
        }
    }

    /**
     * Claims the reward after an ad has been watched. The view always gets exactly one
     * onCotDownReward call: the parsed record on success, or null after onRequestError when the
     * response has its error flag set or the request fails.
     */
    public void reportAdReward(String ecpm, String timeStamp, int rewardBeh) {
        CommonObserver adRewardObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    KanJiaRewardRecordBean rewardRecordBean = bean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onCotDownReward(rewardRecordBean);
                } else {
                    view.onRequestError(bean.getMsg());
                    view.onCotDownReward(null);
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.onRequestError(s);
                view.onCotDownReward(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                // Only ecpm is encrypted; timeStamp goes out as-is under the key "uuid".
                paramsMap.put("ecpm", HttpParamUtils.encryptData(ecpm));
                paramsMap.put("uuid", timeStamp);
                paramsMap.put("rewardBeh", rewardBeh);
                // The QuickManager fields are read when the executor runs this task, not when
                // reportAdReward is called. If they change in between, the newer values are sent.
                QuickManager quickMgr = QuickManager.INSTANCE;
                paramsMap.put("segmentName", quickMgr.segmentName);
                paramsMap.put("adp", quickMgr.adp);
                paramsMap.put("adType", quickMgr.adType);
                paramsMap.put("placeId", quickMgr.placeId);
                paramsMap.put("requestId", quickMgr.requestId);
                paramsMap.put("adProviderKey", quickMgr.adProviderKey);

                subscribe(getService(ActivitiesService.class).getCutDownReward(HttpParamUtils.buildParams(paramsMap))
                        , adRewardObserver);
            }
        });
    }

    /**
     * Loads the reward records from enterCutDownDetail. Both an error response and a failed
     * request give the view null, with no message, so a null record does not say which of the two
     * happened.
     */
    public void getRewardRecordList() {
        CommonObserver queryObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    KanJiaRewardRecordBean rewardRecordBean = bean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onRewardRecordList(rewardRecordBean);
                } else {
                    view.onRewardRecordList(null);
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.onRewardRecordList(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).enterCutDownDetail(HttpParamUtils.buildParams(null))
                        , queryObserver);
            }
        });
    }

    /**
     * pos is never sent to the server. It is only echoed back in every callback, so the view can
     * tell which item the result belongs to.
     */
    public void withdrawReward(int pos) {
        CommonObserver queryObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    KanJiaRewardRecordBean rewardRecordBean = bean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onCotDownWithdraw(pos,rewardRecordBean,"");
                } else {
                    // An error response passes the server's own message as the reason.
                    view.onCotDownWithdraw(pos,null,bean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                // A failed request ignores the failure text s and passes a fixed message instead.
                view.onCotDownWithdraw(pos,null,"提现失败，暂无奖励");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).withdrawCutDown(HttpParamUtils.buildParams(null))
                        , queryObserver);
            }
        });
    }
}
