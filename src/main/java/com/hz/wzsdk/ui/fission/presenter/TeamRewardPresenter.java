/*
 * Loads a page of team reward records for a date range from MainApiService.getTeamRewardList and
 * hands it to TeamRewardView. The observer is set up first. A Runnable run through AppExecutors
 * then assembles pageSize, pageNum, startDate and endDate, wraps them with
 * HttpParamUtils.buildParams and subscribes. The subscription is added to the presenter's
 * composite disposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;
import com.hz.wzsdk.ui.view.fission.TeamRewardView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TeamRewardPresenter extends BasePresenter<TeamRewardView> {

    public TeamRewardPresenter() {
    }

    /**
     * The parameters come in the order pageSize, pageNum, then the start and end date strings. The
     * dates are sent unchanged under the keys startDate and endDate.
     */
    public void loadTeamRewardList(int pageSize, int pageNum, String startDate, String endDate) {
        final int pageSize1 = pageSize;
        final int pageNum1 = pageNum;
        final String startDate1 = startDate;
        final String endDate1 = endDate;

        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final TeamRewardListBean body = resultBean.getJavaBean(TeamRewardListBean.class);
                    // Only a null body counts as empty here; the body's contents are not
                    // inspected. A body with no rows therefore still arrives with the flag false,
                    // unlike in NewerListPresenter.
                    if(body != null){
                        TeamRewardPresenter.this.view.getTeamRewardList(body, false);
                    }else {
                        TeamRewardPresenter.this.view.getTeamRewardList(null,true);
                    }
                } else {
                    // Server errors and transport failures both surface through onError with a
                    // message.
                    TeamRewardPresenter.this.view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                TeamRewardPresenter.this.view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pageSize",pageSize1);
                map.put("pageNum",pageNum1);
                map.put("startDate",startDate1);
                map.put("endDate",endDate1);

                //convert
                Map<String, Object> params = HttpParamUtils.buildParams(map);

                Object api = getService(MainApiService.class);
                subscribe(((MainApiService) api).getTeamRewardList(params), commonObserver);
            }
        });
    }

}
