/*
 * Loads three parts of the task home page and hands each result to the attached TaskHomeView: a
 * page of yad items, a dynamic rank list, and a pending count for the floating button. Each public
 * method first builds a CommonObserver that parses the ResultBean into a bean and calls the
 * matching view method. It then posts a Runnable to the network executor, which builds the request
 * map and subscribes the API call to that observer. Each observer adds its Disposable to
 * compositeDisposable when subscribed.
 */
package com.hz.task.sdk.ui.home;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.PendingNum;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<TaskHomeContract.TaskHomeView> implements TaskHomeContract.TaskHomePresenter {

    /**
     * Requests one page of yad items, ten per page, with groupType and typeId fixed at 0.
     * listContainer is sent as pageNum, so passing 2 sends pageNum 2 with pageSize 10.
     */
    @Override
    public void loadPage(int listContainer) {
        CommonObserver<ResultBean> lastRiskConditionKeysKey = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    YadListBean yadList = resultBean.getJavaBean(YadListBean.class);
                    // The view gets the bean only when its list has at least one entry. A missing
                    // bean, a null list, an empty list or an error flag all reach showYad as null,
                    // so the view must accept null.
                    if (yadList != null && yadList.getList() != null && yadList.getList().size() > 0) {
                        view.showYad(yadList);
                    } else {
                        view.showYad(null);
                    }
                } else {
                    view.showYad(null);
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // Transport failures go to yadError rather than showYad, so the view can tell a
                // failed request from an empty page.
                view.yadError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets the presenter dispose of it together with the
                // others it holds.
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("groupType", 0);
                map.put("typeId", 0);
                map.put("pageNum", listContainer);
                map.put("pageSize", 10);
                subscribe(getService(Api.class).getYadList(HttpParamUtils.buildRequestParams(map)), lastRiskConditionKeysKey);
            }
        });

    }


    /**
     * Fetches the first page of up to 50 dynamic rank entries, with targetAppId and groupType at
     * 0. As in loadPage, null is shown for an error flag or an empty list.
     */
    @Override
    public void loadDynamic() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean yadList = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (yadList != null && yadList.getList() != null && yadList.getList().size() > 0) {
                        view.showDynamic(yadList);
                    } else {
                        view.showDynamic(null);
                    }
                } else {
                    view.showDynamic(null);
                }
            }

            @Override
            public void onFail(String e) {
                // A failed request is not reported to the view, which keeps whatever it last
                // showed.
                super.onFail(e);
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
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", 0);
                map.put("pageSize", 50);
                map.put("pageNum", 1);
                map.put("groupType", 0);
                subscribe(getService(Api.class).getDiscoverDynamicRank(HttpParamUtils.buildRequestParams(map)), listContainer);
            }
        });

    }


    @Override
    public void refreshFloatBtn() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PendingNum pc = resultBean.getJavaBean(PendingNum.class);
                    // A count of 3 shows the button with 3, while 0, a negative count or a missing
                    // bean hides it. A response with the error flag set changes nothing.
                    if (pc != null && pc.getNum() > 0) {
                        view.showFloatBtn(pc.getNum());
                    } else {
                        view.hideFloatBtn();
                    }
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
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
                // The pending-count call sends no arguments of its own, so an empty map goes to
                // buildRequestParams.
                HashMap<String, Object> map = new HashMap<>();
                subscribe(getService(Api.class).getPendingNum(HttpParamUtils.buildRequestParams(map)), listContainer);
            }
        });

    }

}
