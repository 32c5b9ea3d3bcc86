/*
 * Loads account-page data for an AccountView: content detail for a target app, an Alipay daily
 * record and the cached user info, plus a daily report whose result is only logged. Each network
 * method builds a CommonObserver on the calling thread, then hands the request to AppExecutors'
 * network executor, where createService and subscribe send it. Every observer adds its Disposable
 * to the shared compositeDisposable. Where a failure reaches the view it arrives as null, so the
 * view must accept null.
 */
package com.hz.wzsdk.ui.presenter.account;

import android.util.Log;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.view.account.AccountView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<AccountView> {

    /**
     * 获取详情
     */
    public void loadProDetail(final String targetAppId) {
        // An error flag in the response and a transport failure both end in onProDetail(null), so
        // the view has one null case for "no detail".
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                Log.e("pgaipcnodes", "onSuccess--->");
                if (!resultBean.getError()) {
                    NodesInfo nodesInfo = resultBean.getJavaBean(NodesInfo.class);
                    view.onProDetail(nodesInfo);
                } else {
                    view.onProDetail(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Log.e("pgaipcnodes", "onFail--->" + msg);
                view.onProDetail(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription with compositeDisposable groups this request with
                // the presenter's other subscriptions.
                compositeDisposable.add(disposable);
            }
        };
        // Building the parameter map, signing it and subscribing all happen on the network
        // executor, not on the caller's thread.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Log.e("pgaipcnodes", "getContentDetail--->");
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("targetAppId", targetAppId);
                MainApiService apiService = createService(MainApiService.class);
                // Only targetAppId goes into the signed map, unlike the daily calls, which send
                // buildCommonParams with no extra fields.
                subscribe(apiService.getContentDetail(HttpParamUtils.buildSignedParams(paramMap)), observer);
            }
        });
    }

    /**
     * 获取信息
     */
    public void loadAlipayDaily() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // As in loadProDetail, an error response and a failure both give
                // onAlipayDaily(null); the response is logged after the view is told.
                if (!resultBean.getError()) {
                    EveryWithdrawalBean jbLogList = resultBean.getJavaBean(EveryWithdrawalBean.class);
                    view.onAlipayDaily(jbLogList);
                } else {
                    view.onAlipayDaily(null);
                }
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport response--->" + resultBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onAlipayDaily(null);
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport onFail--->" + msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                WzApiService apiService = createService(WzApiService.class);
                subscribe(apiService.getAliDaily(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }

    /**
     * 请求接口，结果只记录日志
     */
    public void refreshAlipayDaily() {
        // Neither outcome reaches the view here; success and failure are only logged, so callers
        // get no signal either way.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport response--->" + resultBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport onFail--->" + msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                WzApiService apiService = createService(WzApiService.class);
                // Calls reportAliDaily rather than getAliDaily, with the same common parameters.
                subscribe(apiService.reportAliDaily(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }


    /**
     * 获取userInfo
     */
    public void loadUserInfo() {
        // Reads the cached MineInfo synchronously on the calling thread; no request is made when
        // it is present.
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            view.getUserInfoResult(mineInfo);
        } else {
            // With nothing cached, the view gets null first and a refresh is started; this method
            // never calls the view again, so refreshed data must reach it another way.
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().refreshMineInfo();
        }
    }

}
