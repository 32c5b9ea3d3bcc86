/*
 * Loads one page of a ranking list in the background and passes the outcome to the attached
 * RankView. loadRankList puts its four ints into a parameter map, encodes it with HttpParamUtils
 * and sends the AdApi getRankList call through the base presenter's request with an inline
 * observer. Every outcome ends in view.getRankResult: a non-empty GameRankListBean goes with
 * false, while an error flag, an empty or missing list, or a failed call each give null with true.
 * Each subscription joins the presenter's shared disposables.
 */
package com.hz.mobile.game.sdk.presenter.rank;

import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.ui.rank.RankView;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RankListPresenter extends BasePresenter<RankView> {
    /**
     * Each call submits its own task and request, and nothing here cancels an earlier one.
     */
    public void loadRankList(final int rankType, final int groupType,
                             final int pageNum, final int pageSize) {
        // The parameter map is built and the request is submitted on the AppExecutors task, not on
        // the caller's thread.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("rankType", rankType);
                params.put("groupType", groupType);
                // The whole map is encoded together, so these four keys are exactly what the
                // getRankList call receives.
                request(getService(AdApi.class).getRankList(HttpParamUtils.encodeParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            GameRankListBean bean = resultBean.getJavaBean(GameRankListBean.class);
                            // A page with zero items, such as one past the last, gives
                            // getRankResult(null, true), so this call alone cannot tell it apart
                            // from an error.
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                                view.getRankResult(bean, false);
                            } else {
                                view.getRankResult(null, true);
                            }
                        } else {
                            view.getRankResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.getRankResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adds this subscription to the presenter's shared disposables collection,
                        // alongside those from other calls.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
