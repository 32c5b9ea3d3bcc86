/*
 * Drives the gold-exchange page through four network calls. The user-info and exchange-config
 * loads are paired: each stores its result in a field and then calls a shared counter gate. The
 * gate notifies the view once both have finished, whether they succeeded or not. Exchange records
 * and the gold exchange itself report straight to the view. Every request is subscribed inside an
 * AppExecutors task, and its Disposable is added to the presenter's disposables.
 */
package com.hz.wzsdk.ui.assets.exchange;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.api.AccountApi;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExchangePresenter extends BasePresenter<BaseView.AssetsContracts.ExchangeCallback> {

    /**
     * Counts finished page-data loads in the current round. It goes from 0 to 2 and is reset to 0
     * once the round is dispatched.
     */
    private int loadCount;
    /**
     * Set only by loadMineInfo on a non-error, non-null result. It is never cleared, so a later
     * failed round still sees the earlier value.
     */
    private MineInfo mineInfo;
    /**
     * Set only by loadExchangeConfig on a non-error, non-null result. Like mineInfo, it keeps its
     * previous value when a later load fails.
     */
    private ExchangeConfigBean exchangeConfig;

    /**
     * Callers must start both loadMineInfo and loadExchangeConfig once per round. Each reaches
     * this gate exactly once, on both success and failure. For example, if user info returns
     * first, loadCount becomes 1 and the gate returns. When the config arrives, loadCount becomes
     * 2, is reset to 0, and the view is notified. Calling only one of the loads leaves the round
     * half counted.
     */
    private void dispatchPageData() {
        loadCount++;
        if (loadCount < 2) {
            return;
        }
        loadCount = 0;
        // If either data set is missing, no partial data is passed on; the view gets a single
        // error callback instead.
        if (mineInfo == null || exchangeConfig == null) {
            view.onExchangePageDataError();
            return;
        }
        view.onExchangePageDataResult(mineInfo, exchangeConfig);
    }

    public void loadMineInfo() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MineInfo mine = resultBean.getJavaBean(MineInfo.class);
                    if (mine != null) {
                        mineInfo = mine;
                        // The fetched info is also saved into UserInfoManager, beyond this
                        // presenter.
                        UserInfoManager.getInstance().saveMineInfo(mine);
                    }
                } else {
                    // A server-flagged error is reported with the full user-info endpoint URL, the
                    // error code and message, and fixed page and action labels. A transport
                    // failure is not reported here.
                    UrlReportUtils.reportBizError(
                            ApiConfig.getInstance().getApiDomain() + "/user/api/wz/user/user-info",
                            resultBean.getErrCode(),
                            resultBean.getMsg(),
                            "兑换金币页面",
                            "获取用户信息"
                    );
                }
                // This runs on every success path, including a null bean or an error flag. That
                // way the gate's count advances even when mineInfo was not updated.
                dispatchPageData();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dispatchPageData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null map is passed, so the request carries only whatever buildParams adds by
                // itself.
                subscribe(getService(AccountApi.class).getUserInfo(HttpParamUtils.buildParams(null)), observer);
            }
        });
    }

    public void loadExchangeConfig() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeConfigBean config = resultBean.getJavaBean(ExchangeConfigBean.class);
                    if (config != null) {
                        exchangeConfig = config;
                    }
                }
                // As with user info, the count advances whether or not a usable config was stored.
                dispatchPageData();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dispatchPageData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(AccountApi.class).getExchangeConfig(HttpParamUtils.buildDefaultParams()), observer);
            }
        });
    }

    public void loadExchangeRecords() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GoldExchangeRecordListBean list = resultBean.getJavaBean(GoldExchangeRecordListBean.class);
                    // A null list and an empty list are both reported as null, so the view sees
                    // one "no records" case.
                    if (list != null && list.getList() != null && list.getList().size() > 0) {
                        view.onExchangeRecord(list);
                    } else {
                        view.onExchangeRecord(null);
                    }
                } else {
                    view.onExchangeRecord(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onExchangeRecord(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> values = new HashMap<>();
                values.put("pageNum", 1);
                // Only the first three records are requested.
                values.put("pageSize", 3);
                subscribe(getService(AccountApi.class).getExchangeRecords(HttpParamUtils.buildParams(values)), observer);
            }
        });
    }

    /**
     * gold is sent unchanged as a string parameter. This call does not touch the page-data fields
     * or the counter.
     */
    public void exchangeGold(String gold) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeGoldBean bean = resultBean.getJavaBean(ExchangeGoldBean.class);
                    if (bean == null) {
                        // A successful response with no parsable body is reported as an error with
                        // an empty message.
                        view.onRequestError("");
                    } else {
                        view.onExchangeGold(bean);
                    }
                } else {
                    // A server-flagged error passes the server's message to the view.
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure passes the observer's failure message on through the same
                // onRequestError callback.
                view.onRequestError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> values = new HashMap<>();
                values.put("gold", gold);
                subscribe(getService(AccountApi.class).exchangeGold(HttpParamUtils.buildParams(values)), observer);
            }
        });
    }
}
