/*
 * Fetches one page of the hot-sales ranking for a group and hands it to a HotRankView. loadHotRank
 * puts the paging and type arguments into a map and passes it through HttpParamUtils.encryptParams
 * to MainApiService.getHotRankList. It then subscribes with a CommonObserver. When a response
 * succeeds and has items, every item whose appId AdRiskManager reports as tagged is dropped before
 * the list is delivered. An error flag or an empty body is reported as null with true, and request
 * failures go to onError.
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
import com.hz.wzsdk.ui.BaseView.RankViews.HotRankView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HotRankPresenter extends BasePresenter<HotRankView> {

    /* 加载热销榜 */
    public void loadHotRank(final int pageSize, final int pageNum, final int appType, final int groupType) {
        // The request is built inside a Runnable given to TaskRunner. The arguments are final so
        // the anonymous classes can capture them.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                paramsMap.put("appType", appType);
                paramsMap.put("groupType", groupType);
                subscribe(getService(MainApiService.class).getHotRankList(HttpParamUtils.encryptParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // A response flagged as an error does not go to onError here. It is
                        // reported the same way as an empty page.
                        if (!result.getError()) {
                            CommonBaseRankListBean commonBaseRankListBean = result.getJavaBean(CommonBaseRankListBean.class);
                            // A null bean, a null list and zero items all lead to the same
                            // null-with-true report.
                            if (null != commonBaseRankListBean && commonBaseRankListBean.getList() != null && commonBaseRankListBean.getList().size() > 0) {
                                /*热销榜风控屏蔽商品*/
                                CommonBaseRankListBean.CommonRankItemBean hotListBean;
                                // Removing through the iterator keeps the loop valid. Calling
                                // remove on the list inside a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = commonBaseRankListBean.getList().listIterator();
                                while (iterator.hasNext()){
                                    hotListBean = iterator.next();
                                    // String.valueOf turns the appId into the lookup key, so an id
                                    // of 1024 is checked as "1024".
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(hotListBean.getAppId()))){
                                        iterator.remove();
                                    }
                                }
                                // If every item was tagged, the now-empty list is still delivered
                                // with false. For example, three items that are all tagged arrive
                                // as an empty list.
                                view.getHotRankResult(groupType, commonBaseRankListBean, false);
                            } else {
                                view.getHotRankResult(groupType, null, true);

                            }
                        } else {
                            view.getHotRankResult(groupType, null, true);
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
                        // Each subscription is added to the inherited disposables collection,
                        // which is shared by every request this presenter starts.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
