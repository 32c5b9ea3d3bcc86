/*
 * Fetches one page of the rich ranking through MainApiService.getUserLevel and reports it to a
 * RichRankView. Only pageSize, pageNum and groupType are sent, after passing through
 * HttpParamUtils.encryptParams. Pages numbered 6 or higher always get the empty report, whatever
 * the server returned. Error flags and empty lists are reported the same way, and request failures
 * go to onError. No items are filtered.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView.RankViews.RichRankView;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RichRankPresenter extends BasePresenter<RichRankView> {

    /* 加载富豪榜 */
    public void loadRichRank(final int pageSize, final int pageNum, final int groupType) {
        // The request is built inside a Runnable given to TaskRunner, with the final parameters
        // captured by the anonymous classes.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                paramsMap.put("groupType", groupType);
                subscribe(getService(MainApiService.class).getUserLevel(HttpParamUtils.encryptParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // This check runs only after the response has arrived, so the request is
                        // still sent. For example, pageNum 5 with items is delivered, but pageNum
                        // 6 with items is reported as null with true.
                        if (pageNum >= 6) {
                            view.getRichRankResult(groupType, null, true);
                            return;
                        }

                        // A response flagged as an error is reported as empty rather than passed
                        // to onError.
                        if (!result.getError()) {
                            RichBaseRankListBean richBaseRankListBean = result.getJavaBean(RichBaseRankListBean.class);
                            // A null bean, a null list and zero items all take the null-with-true
                            // branch.
                            if (null != richBaseRankListBean && richBaseRankListBean.getList() != null && richBaseRankListBean.getList().size() > 0) {
                                view.getRichRankResult(groupType, richBaseRankListBean, false);
                            } else {
                                view.getRichRankResult(groupType, null, true);
                            }
                        } else {
                            view.getRichRankResult(groupType, null, true);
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
                        // The subscription is added to the inherited disposables collection shared
                        // by this presenter's requests.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
