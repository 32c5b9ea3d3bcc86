/*
 * Sends two server requests for the collection screen: loading one page of collected items, and
 * cancelling the collection of one item. Each method builds its observer on the calling thread. It
 * then builds the parameter map and subscribes on an AppExecutors thread, using the API from
 * BasePresenter. Each observer adds its Disposable to the shared disposables set, so pending
 * requests can be disposed with the presenter. Each request reports exactly one result to the
 * view, whether it succeeds, returns an error flag or fails.
 */
package com.hz.task.sdk.ui.collection;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskCollectPresenter extends BasePresenter<TaskCollectView> {

    public void loadCollectList(int page, int size) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameCollectListBean bean = resultBean.getJavaBean(GameCollectListBean.class);
                    // A null bean, a null list or an empty list is reported as an error, so an
                    // empty page looks the same to the view as a failed request.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onCollectListResult(bean, false);
                    } else {
                        view.onCollectListResult(null, true);
                    }
                } else {
                    view.onCollectListResult(null, true);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onCollectListResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription here lets BasePresenter dispose it if the view goes
                // away before the response arrives.
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The server expects pageSize and pageNum; for example, page 2 with size 15 sends
                // pageNum=2 and pageSize=15.
                params.put("pageSize", size);
                params.put("pageNum", page);
                subscribe(getApi(Api.class).getCollectList(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }

    public void cancelCollect(int adId, GameCollectListBean.GameCollectBean collectBean) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // Hands back the caller's own bean so the view can remove that exact item from
                    // its adapter.
                    view.onCollectResult(true, collectBean);
                } else {
                    view.onCollectResult(false, collectBean);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A network failure is reported the same way as a server error flag.
                view.onCollectResult(false, collectBean);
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
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                // The item id is sent as adId, with opt fixed at 0.
                params.put("opt", 0);
                subscribe(getApi(Api.class).cancelCollect(HttpParamUtils.buildParams(params)), observer);

            }
        });
    }
}
