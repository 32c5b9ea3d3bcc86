/*
 * Fetches one page of the income (profit) ranking for a group and passes it to a ProfitRankView.
 * loadProfitRank puts pageSize, pageNum, appType and groupType into a map and passes it through
 * HttpParamUtils.encryptParams to MainApiService.getIncomeRankList. On a successful, non-empty
 * response, items whose appId AdRiskManager reports as tagged are removed in place before the list
 * is delivered. Error flags and empty bodies are reported as null with true, and request failures
 * reach onError.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView.RankViews.ProfitRankView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfitRankPresenter extends BasePresenter<ProfitRankView> {

    /* 加载返利榜 */
    public void loadProfitRank(final int pageSize, final int pageNum, final int appType, final int groupType) {
        // Request building and subscription happen inside a Runnable given to TaskRunner. The
        // final parameters let the anonymous classes capture them.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                paramsMap.put("appType", appType);
                paramsMap.put("groupType", groupType);
                subscribe(getService(MainApiService.class).getIncomeRankList(HttpParamUtils.encryptParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // An error flag is treated as an empty page rather than sent to onError.
                        if (!result.getError()) {
                            CommonBaseRankListBean commonBaseRankListBean = result.getJavaBean(CommonBaseRankListBean.class);
                            // A null bean, a null list and zero items share one null-with-true
                            // branch.
                            if (null != commonBaseRankListBean && commonBaseRankListBean.getList() != null && commonBaseRankListBean.getList().size() > 0) {
                                /*返利榜风控屏蔽*/
                                CommonBaseRankListBean.CommonRankItemBean profitListBean;
                                // Iterator.remove is used because removing from the list during a
                                // for-each loop would throw ConcurrentModificationException.
                                Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = commonBaseRankListBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    profitListBean = iterator.next();
                                    // The appId is converted with String.valueOf for the lookup,
                                    // e.g. 2048 is checked as "2048".
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(profitListBean.getAppId()))) {
                                        iterator.remove();
                                    }
                                }

                                // The filtered list may be empty if every item was tagged, yet it
                                // is still delivered with false.
                                view.getProfitRankResult(groupType, commonBaseRankListBean, false);
                            } else {
                                view.getProfitRankResult(groupType, null, true);
                            }
                        }else {
                            view.getProfitRankResult(groupType, null, true);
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
                        // Each subscription is added to the inherited disposables collection
                        // shared by all requests of this presenter.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
