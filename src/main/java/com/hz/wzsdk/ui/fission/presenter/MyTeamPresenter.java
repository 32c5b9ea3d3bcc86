/*
 * Fetches team data with no request parameters and reports it to a FissionMyTeamView. loadMyTeam
 * builds the observer on the calling thread, then subscribes the encrypted MainApiService request
 * from an AppExecutors task. A successful response is converted to MultiFissionMyTeamBean for
 * multiFissionMyTeam. Error responses and failed requests go to multiFissionMyTeamFail.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionMyTeamView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;

import io.reactivex.disposables.Disposable;

/**
 * 我的团队
 *
 */
public class MyTeamPresenter extends BasePresenter<FissionMyTeamView> {

    public void loadMyTeam() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    MultiFissionMyTeamBean javaBean = bean.getJavaBean(MultiFissionMyTeamBean.class);
                    // The converted bean is passed straight through with no null check, so the
                    // view must handle whatever getJavaBean returns.
                    view.multiFissionMyTeam(javaBean);
                } else {
                    view.multiFissionMyTeamFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
                // On failure the view gets the text passed to onFail rather than a server message.
                view.multiFissionMyTeamFail(data);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(MainApiService.class).getMultiFissionMyTeam(
                        HttpParamUtils.encryptParams(null)
                ), listContainer);
            }
        });
    }
}
