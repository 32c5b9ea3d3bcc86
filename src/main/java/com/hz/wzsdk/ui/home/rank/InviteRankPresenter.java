/*
 * Fetches one page of the invite ranking and reports it to an InviteRankView. The four arguments
 * go into a map keyed pageSize, pageNum, type and groupType. The map is passed through
 * HttpParamUtils.encryptParams to MainApiService.getInviteRankList, and the response is parsed
 * into an InviteRankListBean. No items are filtered here. A response flagged as an error goes to
 * onError with the server message instead of being reported as empty.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView.RankViews.InviteRankView;
import com.hz.wzsdk.ui.entity.ranks.InviteRankListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteRankPresenter extends BasePresenter<InviteRankView> {

    /* 加载邀请榜 */
    public void loadInviteRank(final int pageSize, final int pageNum, final int type, final int groupType) {
        // The work runs inside a Runnable handed to TaskRunner, and the final parameters are
        // captured by the anonymous classes.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                // The key here is type, not the appType sent by the hot and profit requests.
                paramsMap.put("type", type);
                paramsMap.put("groupType", groupType);
                subscribe(getService(MainApiService.class).getInviteRankList(HttpParamUtils.encryptParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            InviteRankListBean inviteRankListBean = result.getJavaBean(InviteRankListBean.class);
                            // A null bean, a null list or zero items are all reported as null with
                            // true. groupType is passed back unchanged in both branches.
                            if (null != inviteRankListBean && inviteRankListBean.getList() != null && inviteRankListBean.getList().size() > 0) {
                                view.getRankResult(groupType, inviteRankListBean, false);
                            } else {
                                view.getRankResult(groupType, null, true);
                            }
                        } else {
                            // Server-side errors reach the same onError as request failures in
                            // onFail, carrying the text from result.getMsg().
                            view.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        super.onFail(err);
                        view.onError(err);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription joins the inherited disposables collection shared by
                        // this presenter's requests.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
