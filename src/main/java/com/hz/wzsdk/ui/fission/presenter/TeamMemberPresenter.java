/*
 * Fetches the team member list and hands it to the attached view. loadTeamMemberList prepares its
 * observer, then posts a task to AppExecutors that calls MainApiService.getTeamMemberList with
 * parameters from HttpParamUtils.buildParams(null) and subscribes the observer. A response without
 * the error flag becomes a TeamMemberBean passed to getTeamMemberListSuccess. Server errors and
 * request failures both end in getTeamMemberListFail with a message.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;
import com.hz.wzsdk.ui.view.fission.TeamMemberView;

import io.reactivex.disposables.Disposable;

public class TeamMemberPresenter extends BasePresenter<TeamMemberView> {


    public void loadTeamMemberList() {
        CommonObserver<ResultBean> ob = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {

                super.onSuccess(t);
                if (!t.getError()) {
                    TeamMemberBean bean = t.getJavaBean(TeamMemberBean.class);
                    view.getTeamMemberListSuccess(bean);
                } else {
                    view.getTeamMemberListFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.getTeamMemberListFail(errorMsg);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is added to the base class's compositeDisposable as soon as it
                // starts, so it is held there before any response arrives.
                compositeDisposable.add(d);
            }
        };


        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(MainApiService.class).getTeamMemberList(HttpParamUtils.buildParams(null)), ob);

            }
        });

    }
}
