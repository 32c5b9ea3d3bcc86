/*
 * Requests one page of multi-level fission invite records and delivers them to the attached view.
 * loadMultiFissionTeamList creates its observer first. An AppExecutors task then packs the four
 * arguments into a parameter map, runs it through HttpParamUtils.buildParams and subscribes the
 * observer to MainApiService.getMultiFissionInviteList. A response without the error flag becomes
 * a MultiFissionInviteListBean for multiFissionTeamList, while server errors and request failures
 * both go to multiFissionTeamListFail.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;
import com.hz.wzsdk.ui.view.fission.MultiFissionTeamView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MultiFissionTeamPresenter extends BasePresenter<MultiFissionTeamView> {

    /**
     * type and queryMemberId are sent unchanged and select which records come back; pageSize and
     * pageNum are passed through with no range check here.
     */
    public void loadMultiFissionTeamList(int type, String queryMemberId, int pageSize, int pageNum) {
        CommonObserver<ResultBean> ob = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {

                super.onSuccess(t);
                if (!t.getError()) {
                    MultiFissionInviteListBean bean = t.getJavaBean(MultiFissionInviteListBean.class);
                    view.multiFissionTeamList(bean);
                } else {
                    view.multiFissionTeamListFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionTeamListFail(errorMsg);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };


        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The arguments are captured by the task and only copied into the map when it
                // runs.
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("queryMemberId", queryMemberId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(getService(MainApiService.class).getMultiFissionInviteList(HttpParamUtils.buildParams(params)), ob);

            }
        });


    }
}
