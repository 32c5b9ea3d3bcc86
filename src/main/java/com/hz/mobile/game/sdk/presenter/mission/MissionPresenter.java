/*
 * Fetches one page of list entries filtered by typeId and passes it to
 * MissionListView.onGameResult. The observer is created first and captured by a Runnable that
 * builds the request through AppExecutors.executeNetwork. Each subscription's Disposable is added
 * to the presenter's disposables.
 */
package com.hz.mobile.game.sdk.presenter.mission;

import com.hz.mobile.game.sdk.view.mission.MissionListView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务列表
 */
public class MissionPresenter extends BasePresenter<MissionListView> {

    public void loadMissionList(int typeId, int pageNum, int pageSize) {

        CommonObserver commonObserver=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameMissionListBean missionListBean = resultBean.getJavaBean(GameMissionListBean.class);
                    // Only a non-empty list is delivered, paired with false. For example, a
                    // response whose list has 0 items yields onGameResult(null, true), the same
                    // call made for an error flag or a failed request.
                    if (missionListBean!=null&&missionListBean.getList()!=null&&missionListBean.getList().size()>0) {
                        view.onGameResult(missionListBean,false);
                    }else {
                        view.onGameResult(null,true);
                    }
                }else {
                    view.onGameResult(null,true);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onGameResult(null,true);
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
                // typeId, pageSize and pageNum are sent exactly as given; no range check is done
                // here.
                params.put("typeId",typeId);
                params.put("pageSize",pageSize);
                params.put("pageNum",pageNum);
                subscribe(create(AdApi.class).getXadList(HttpParamUtils.buildParams(params)),commonObserver);

            }
        };
        AppExecutors.getInstance().executeNetwork(networkRunnable);

    }
}
