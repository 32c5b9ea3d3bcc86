/*
 * Reports an app-upgrade event to the server and routes the result to the UpgradeCallback view.
 * The event carries a version id, a version code, an opt value and a message. The signed request
 * is built and subscribed on an AppExecutors task, and each subscription is added to the
 * presenter's disposables.
 */
package com.hz.wzsdk.core.login;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.callback.upgrade.UpgradeCallback;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Desc:App升级数据上报</p>
 */
public class AppUpdatePresenter extends BasePresenter<UpgradeCallback> {
    public void checkUpdate(final int appVersionId, final int appVersionCode, final int opt, final String msg) {

        AppExecutors.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("appVersionId", appVersionId);
                map.put("appVersionCode", appVersionCode);
                map.put("opt", opt);
                map.put("msg", msg);

                subscribe(getService(WzApiService.class).reportAppUpgradeStat(HttpParamUtils.buildSignedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A non-error response is logged with its opt value and passed to
                        // onUpgradeError with the server message. An error response goes to
                        // onRequestError, and a transport failure goes to onError.
                        if (!resultBean.getError()) {
                            HzLog.error4("JChan", "stats app update " + opt + " " + resultBean.getMsg());
                            view.onUpgradeError(resultBean.getMsg());
                        } else {
                            view.onRequestError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.onError(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the subscription lets the presenter dispose the request along
                        // with its other work.
                        disposables.add(d);
                    }
                });
            }
        });

    }

    public void checkUpdateWithoutMessage(int appVersionId, int appVersionCode, int opt) {
        // Sends the same report with an empty msg.
        checkUpdate(appVersionId, appVersionCode, opt, "");
    }

}
