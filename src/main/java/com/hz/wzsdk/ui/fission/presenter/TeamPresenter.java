/*
 * Fetches another member's team for the team screen. getOtherTeam prepares a CommonObserver, then
 * in an AppExecutors task sends the member id through buildHAesParams to getOtherTeam on
 * MainApiService. A parsed MultiFissionOtherTeamBean goes to multiFissionOtherTeam. Both server
 * errors and transport failures go to multiFissionOtherTeamFail.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.FissionContract.TeamView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 团队成员
 */
public class TeamPresenter extends BasePresenter<TeamView> {

    public TeamPresenter() {

    }

    /**
     * 获取他人团队
     * @param memberId 查询的成员id
     */
    public void getOtherTeam(final String memberId){
        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // The error flag is checked first here, which is the reverse of the other
                // presenters. True leads to the server's message, and false leads to parsing the
                // team bean.
                if(resultBean.getError()){
                    view.multiFissionOtherTeamFail(resultBean.getMsg());
                }else{
                    MultiFissionOtherTeamBean teamBean = resultBean.getJavaBean(MultiFissionOtherTeamBean.class);
                    view.multiFissionOtherTeam(teamBean);
                }
            }
            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.multiFissionOtherTeamFail(e);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable is added to compositeDisposable like every other request in these
                // presenters.
                compositeDisposable.add(d);
            }

        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> param = new HashMap<>();
                // The server expects the key "queryMemberId", not the parameter's name.
                param.put("queryMemberId",memberId);
                subscribe(getService(MainApiService.class).getOtherTeam(HttpParamUtils.buildHAesParams(param)),resultBeanCommonObserver);
            }
        });
    }
}
