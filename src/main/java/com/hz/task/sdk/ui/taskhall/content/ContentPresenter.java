/*
 * Requests one page of task entries and reports the outcome to the view. A response without the
 * error flag that parses to a list with at least one entry goes to showYad. An error flag, a body
 * that does not parse, or an empty list all become showYad(null), which the view reads as empty or
 * as no more pages. A request failure goes to showError. Each subscription is kept in the
 * inherited compositeDisposable.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.task.sdk.TaskApi;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContentPresenter extends BasePresenter<ContentContract.ContentView> implements ContentContract.Presenter {

    @Override
    public void loadYad(final int groupType, final int pageNum, String typeId) {
        // The observer is built on the calling thread; the request itself is built and subscribed
        // on the network executor below.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                super.onSuccess(data);
                if (!data.getError()) {
                    YadListBean yadListBean = data.getJavaBean(YadListBean.class);
                    if (yadListBean != null && yadListBean.getList() != null && yadListBean.getList().size() > 0) {
                        view.showYad(yadListBean);
                    } else {
                        view.showYad(null);
                    }
                } else {
                    view.showYad(null);
                }


            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription here ties its lifetime to the presenter's disposable
                // set.
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("groupType", groupType);
                dataMap.put("typeId", typeId);
                dataMap.put("pageNum", pageNum);
                // The page size is fixed at 10, and pageNum is passed through as given, starting
                // at 1.
                dataMap.put("pageSize", 10);
                // The map is turned into request parameters by HttpParamUtils, and the observer
                // receives the ResultBean.
                subscribe(createService(TaskApi.Api.class).getYadList(HttpParamUtils.buildParams(dataMap)), commonObserver);
            }
        });

    }


}
