/*
 * Loads paged reward records through getParentUserRewardRecord and passes them to
 * InviteRewardView. The request is built and subscribed inside an AppExecutors task with only
 * pageSize and pageNum as parameters, and the subscription is kept in compositeDisposable. The
 * view gets the parsed bean with false when its list holds at least one entry. It gets null with
 * true when the body does not parse, the list is null or empty, or the call fails.
 */
package com.hz.wzsdk.ui.feature.invite;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.InviteViews;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteRewardPresenter extends BasePresenter<InviteViews.InviteRewardView> {

    //加载邀请收益数据
    public void loadInviteRewards(final int pageSize, final int pageNum) {

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // For pageSize 10 and pageNum 2 the request carries {pageSize=10, pageNum=2};
                // unlike the invite record requests, no type is sent.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);

                subscribe(
                        createService(MainApiService.class)
                                .getParentUserRewardRecord(HttpParamUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    InviteRecordPriceListBean recordListBean = bean.getJavaBean(InviteRecordPriceListBean.class);
                                    // A bean with a null or empty list is treated the same as no
                                    // bean at all.
                                    if (recordListBean != null && recordListBean.getList() != null
                                            && recordListBean.getList().size() > 0) {
                                        view.getInviteRewardDetails(recordListBean, false);
                                        return;
                                    }
                                    view.getInviteRewardDetails(null, true);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // A failed call reaches the view in the same form as an empty
                                // result.
                                view.getInviteRewardDetails(null, true);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }
                        });
            }
        });
    }

}
