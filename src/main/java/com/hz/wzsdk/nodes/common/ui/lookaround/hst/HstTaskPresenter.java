/*
 * Loads the first page of tasks for a given sort type and reports the result to an HstTaskView.
 * The request parameters are built on the network executor. The ContentApi call is then subscribed
 * with an observer that turns the response into either getDataSuccess or getDataFail. Each
 * subscription is kept in compositeDisposable.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.ContentApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HstTaskPresenter extends BasePresenter<HstTaskView> {
    public void loadTaskList(int sortType) {
        // The observer is created on the calling thread and used only once the network runnable
        // subscribes it.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response flagged as an error is reported as a failure with its server message;
                // otherwise the body is parsed into HstTaskListBean.
                if (!resultBean.getError()) {
                    HstTaskListBean bean = resultBean.getJavaBean(HstTaskListBean.class);
                    mView.getDataSuccess(bean);
                } else {
                    mView.getDataFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                mView.getDataFail(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the disposable to compositeDisposable ties this request's subscription to
                // the presenter's collection.
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Always requests page 1 with 10 items; nothing here asks for later pages.
                params.put("pageSize", 10);
                params.put("pageNum", 1);
                // devId is sent only when user info is already loaded, so an early call leaves it
                // out instead of failing.
                if (UserInfoManager.getInstance().getMineInfo() != null) {
                    params.put("devId", UserInfoManager.getInstance().getMineInfo().getDevId());
                }
                params.put("sortType", sortType);
                params.put("isAndroid", 1);
                subscribe(createApi(ContentApi.class).getTaskList(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }
}
