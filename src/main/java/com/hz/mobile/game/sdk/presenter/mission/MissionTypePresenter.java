/*
 * Loads two things for MissionTypeView: a page of discovery dynamics and the list of types. Both
 * take the same path: a CommonObserver is built on the caller's thread and captured by a Runnable
 * run through AppExecutors.executeNetwork. That Runnable subscribes the AdApi call and adds its
 * Disposable to the presenter's disposables. Only loadMissionTypes keeps state: it remembers the
 * last non-empty type list in typeList so a later empty response can reuse it.
 */
package com.hz.mobile.game.sdk.presenter.mission;

import com.hz.mobile.game.sdk.view.mission.MissionTypeView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MissionTypePresenter extends BasePresenter<MissionTypeView> {


    /**
     * Holds the most recent non-empty type list. It stays null until a loadMissionTypes call
     * succeeds with at least one item, and nothing here clears it.
     */
    private GameMissionTypeListBean typeList;

    public void loadDynamicList(int pageNum,int pageSize){
        CommonObserver commonObserver=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean dynamicRankBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    // onDynamicResult gets the bean only when its list has at least one item.
                    // Empty, null, error-flagged and failed responses all yield null, with no
                    // separate error callback.
                    if (dynamicRankBean!=null&&dynamicRankBean.getList()!=null&&dynamicRankBean.getList().size()>0) {
                        view.onDynamicResult(dynamicRankBean);
                    }else {
                        view.onDynamicResult(null);
                    }
                }
                else{
                    view.onDynamicResult(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onDynamicResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        Runnable networkRunnable=new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params=new HashMap<>();
                // targetAppId and groupType are fixed at 0; only the paging values come from the
                // caller.
                params.put("targetAppId",0);
                params.put("pageSize",pageSize);
                params.put("pageNum",pageNum);
                params.put("groupType",0);
                subscribe(create(AdApi.class).getDiscoveryList(HttpParamUtils.buildParams(params)),commonObserver);

            }
        };
        AppExecutors.getInstance().executeNetwork(networkRunnable);


    }
    /**
     * 获取任务类型列表
     */
    public void loadMissionTypes() {

        CommonObserver commonObserver=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameMissionTypeListBean typeBean = resultBean.getJavaBean(GameMissionTypeListBean.class);
                    // A non-empty result is shown and then cached, while an empty one falls back
                    // to the cache. After one load of, say, 5 types, a later empty reply shows
                    // those 5 again; before any successful load it shows null.
                    if (typeBean!=null&&typeBean.getList()!=null&&typeBean.getList().size()>0) {
                        view.onTypeResult(typeBean);
                        typeList=typeBean;
                    }else {
                        view.onTypeResult(typeList);
                    }
                }
                else{
                    // An error-flagged response bypasses the cache and reports null.
                    view.onTypeResult(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Unlike the other cases, a transport failure goes to onError with the message
                // rather than to onTypeResult.
                view.onError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        Runnable networkRunnable=new Runnable() {
            @Override
            public void run() {
                // The type request takes no caller parameters, only HttpParamUtils.emptyParams().
                subscribe(create(AdApi.class).getTypeList(HttpParamUtils.emptyParams()),commonObserver);
            }
        };
        AppExecutors.getInstance().executeNetwork(networkRunnable);

    }

}
