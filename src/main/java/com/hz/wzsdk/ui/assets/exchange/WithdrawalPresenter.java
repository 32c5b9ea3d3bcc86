/*
 * Backs a withdrawal page by loading the user's info and the withdrawal config, then reporting
 * both to the view together, and also submits withdrawals and loads result nodes, failure
 * recommendations and recent records. Each load builds a CommonObserver, then posts the subscribe
 * call to the network executor. Each subscription's Disposable is added to compositeDisposable.
 * The two page loads share loadCount, mineInfo and withdrawalConfig: each finished load calls
 * notifyPageData, which reports only after both have finished. refresh() must start the page load
 * so that the counter begins at zero.
 */
package com.hz.wzsdk.ui.assets.exchange;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalPresenter extends BasePresenter<BaseView.AssetsContracts.WithdrawalView> {
    /**
     * Holds the last user info parsed without error; refresh does not clear it, so a value from an
     * earlier load stays in use if a later load fails.
     */
    private MineInfo mineInfo;  //用户信息
    /**
     * Holds the last config parsed without error and, like mineInfo, survives a refresh, so
     * notifyPageData can still see an older value.
     */
    private WithdrawalConfigBean withdrawalConfig;  //提现页配置信息
    /**
     * Counts finished page loads out of two; notifyPageData waits until this reaches 2, and
     * refresh resets it to 0.
     */
    private int loadCount = 0;  //已完成的请求数

    /**
     * Fetches user info and, on a usable result, stores it here and saves it through
     * UserInfoManager; every outcome ends in notifyPageData.
     */
    private void loadUserInfo(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if(!bean.getError()){
                    MineInfo info = bean.getJavaBean(MineInfo.class);

                    if(info != null){
                        mineInfo = info;

                        //同步用户信息
                        UserInfoManager.getInstance().saveMineInfo(info);
                    }
                } else {
                    // A business error is reported with the full user-info URL, the server's code
                    // and message, and the page and action labels.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/user/api/wz/user/user-info", bean.getErrCode(), bean.getMsg(),
                            "提现页面", "获取用户信息");
                }
                // Called on both the error and success branches, so a server error or a null body
                // still counts as a finished load and the page does not wait forever.
                notifyPageData();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A network failure also counts toward the two loads; notifyPageData then shows
                // the error view unless mineInfo was already set.
                notifyPageData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        // The subscribe call runs on the network executor rather than the calling thread.
        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(MainApiService.class)
                        .getUserInfo(HttpParamUtils.buildCommonParams(null)), observer);
            }
        });
    }

    /**
     * Fetches the withdrawal config, stores it here and passes it to RewardNoticeDialog, then
     * counts the load through notifyPageData like loadUserInfo.
     */
    private void loadWithdrawalConfig(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if(!bean.getError()){
                    WithdrawalConfigBean configBean = bean.getJavaBean(WithdrawalConfigBean.class);

                    if(configBean != null){
                        withdrawalConfig = configBean;

                        //同步提现配置到奖励通知弹窗
                        RewardNoticeDialog.setWithdrawalConfig(withdrawalConfig);
                    }
                } else {
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/withdraw/cfg", bean.getErrCode(), bean.getMsg(),
                            "提现页面", "获取提现配置");
                }
                // Always counted, as in loadUserInfo, so the join completes whatever the response
                // held.
                notifyPageData();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                notifyPageData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(MainApiService.class)
                        .getWithdrawConfig(HttpParamUtils.buildCommonParams(null)), observer);
            }
        });
    }

    /**
     * Joins the two page loads: the first call raises loadCount to 1 and returns; the second
     * raises it to 2 and shows the data if both fields are set, otherwise the error view.
     */
    private void notifyPageData(){
        loadCount+=1;

        //需要用户提现页面的数据都加载到
        if(loadCount<2){
            return;
        }

        if(mineInfo != null && withdrawalConfig != null){
            view.onWithdrawalPageDataResult(mineInfo,withdrawalConfig);
        } else {
            view.onWithdrawalPageError();
        }
    }

    /**
     * 是否带有funcopt
     */
    public boolean hasFuncOpt(WithdrawalConfigBean.WithdrawalModeBean item){
        // True when funcOpt is neither null nor empty; item itself must not be null.
        return !TextUtils.isEmpty(item.getFuncOpt());
    }

    /**
     * 提交提现申请并返回结果
     */
    public void withdraw(final int withdrawId, final int schemeId){
        // Sends the chosen withdrawal and scheme ids and reports the outcome through
        // onWithdrawalResult, or onToast on a network failure.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if(!bean.getError()){
                    WithdrawalResultBean resultBean = bean.getJavaBean(WithdrawalResultBean.class);

                    if(resultBean != null){
                        // Success: the second argument is true only when isNeedCheck equals 1; any
                        // other value means no check is needed.
                        view.onWithdrawalResult(true, resultBean.getIsNeedCheck() == 1,
                                resultBean.getShowAmount(), resultBean.getFee());
                        return;
                    }
                }
                // Reached both for a server error and for a null payload; the message and error
                // code go in the positions that carry amount and fee on success.
                view.onWithdrawalResult(false, false, bean.getMsg(), bean.getErrCode());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A network failure does not call onWithdrawalResult, so the view only gets
                // onToast here.
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("withdrawId",withdrawId);
                param.put("schemeId",schemeId);

                subscribe(getService(MainApiService.class)
                        .applyWithdraw(HttpParamUtils.buildCommonParams(param)), observer);
            }
        });
    }

    /**
     * 获取提现结果节点
     */
    public void loadWithdrawalNodeList(){
        // Loads the first page of withdrawal result nodes and passes the list to the view, or null
        // when there is nothing to show.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if(!bean.getError()){
                    WithdrawalNodeListBean resultBean = bean.getJavaBean(WithdrawalNodeListBean.class);

                    // An empty or missing list is treated like an error and falls through to the
                    // null result below.
                    if(resultBean != null && resultBean.getList() != null && resultBean.getList().size()>0){
                        view.onWithdrawalNodeListResult(resultBean);
                        return;
                    }
                }

                view.onWithdrawalNodeListResult(null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onWithdrawalNodeListResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                // Requests only the first page, with up to 20 nodes.
                param.put("pageNum",1);
                param.put("pageSize",20);

                subscribe(getService(MainApiService.class)
                        .getNodeList(HttpParamUtils.buildCommonParams(param)), observer);
            }
        });

    }

    /**
     * The counter must be reset before starting both loads, or a count left from an earlier
     * refresh would make notifyPageData report after a single response.
     */
    public void refresh(){
        loadCount = 0;
        loadUserInfo();
        loadWithdrawalConfig();
    }

    /**
     * Fetches a failure recommendation; a usable body goes to onWithdrawalFailRec, a null body
     * toasts the server message, and a response flagged as error shows nothing.
     */
    public void loadFailRecommend(){
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    WithdrawalRecommendBean recommendBean = bean.getJavaBean(WithdrawalRecommendBean.class);
                    if (recommendBean != null) {
                        view.onWithdrawalFailRec(recommendBean);
                    }else{
                        ToastUtils.toast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A network failure is shown only as a toast of its message.
                ToastUtils.toast(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Calls getWithdrawRecord with the common parameters only.
                subscribe(getService(MainApiService.class).getWithdrawRecord(HttpParamUtils.buildCommonParams(null)), observer);
            }
        });
    }

    /**
     * Loads the most recent withdrawal records and passes them to the view, or null when there are
     * none.
     */
    public void loadWithdrawalRecords() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if(!bean.getError()){
                    WithdrawalRecordListBean resultBean = bean.getJavaBean(WithdrawalRecordListBean.class);

                    // As with the node list, an empty list is passed on as null.
                    if(resultBean != null && resultBean.getList() != null && resultBean.getList().size()>0){
                        view.onWithdrawalRecordResult(resultBean);
                        return;
                    }
                }

                view.onWithdrawalRecordResult(null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onWithdrawalRecordResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("pageNum",1);
                // Only the first page with at most 3 records is requested.
                param.put("pageSize",3);

                subscribe(getService(MainApiService.class).getWithdrawList(HttpParamUtils.buildCommonParams(param)), observer);
            }
        });
    }
}
