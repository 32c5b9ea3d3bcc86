/*
 * Loads one page of a ranking list for an app type and group type and hands it to the rank view.
 * loadRankPage builds the request on the AppExecutors background path, subscribes through the base
 * presenter and keeps the subscription in compositeDisposable. On a non-empty page, every entry
 * whose app id is tagged by AdRiskManager is removed before delivery. Empty or error replies are
 * reported through getNewRankResult with null and true, while transport failures go to onError.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.api.MainApiService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RankPresenter extends BasePresenter<BaseView.RankViews.RankView>
{
    /**
     * Unlike the product list, the caller chooses pageSize here. groupType is also passed back as
     * the first argument of every getNewRankResult call, which lets the view match each result to
     * its group.
     */
    public void loadRankPage(int pageSize, int pageNum, int appType, int groupType)
    {
        AppExecutors.getInstance().runInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("appType", appType);
                params.put("groupType", groupType);
                subscribe(createService(MainApiService.class).getNewRankList(HttpParamUtils.buildParams(params)), new CommonObserver<ResultBean>()
                {
                    @Override
                    public void onSuccess(ResultBean result)
                    {
                        super.onSuccess(result);
                        if (!result.getError())
                        {
                            CommonBaseRankListBean rankData = result.getJavaBean(CommonBaseRankListBean.class);
                            // The check size() <= 0 behaves the same as == 0, since a list size is
                            // never negative.
                            if (rankData == null || rankData.getList() == null || rankData.getList().size() <= 0)
                            {
                                view.getNewRankResult(groupType, null, true);
                            } else
                            {

                                // drop entries whose app is tagged by the risk manager
                                Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = rankData.getList().listIterator();
                                // Entries are removed through the iterator so the list can shrink
                                // while it is traversed; calling remove on a standard java.util
                                // list directly inside this loop would throw
                                // ConcurrentModificationException.
                                while (iterator.hasNext())
                                {
                                    CommonBaseRankListBean.CommonRankItemBean productBean = iterator.next();
                                    boolean hasTag = AdRiskManager.getInstance().hasAppTag(String.valueOf(productBean.getAppId()));
                                    if (hasTag)
                                    {
                                        iterator.remove();
                                    }
                                }
                                // If every entry was tagged, the view receives the bean with an
                                // empty list together with false.
                                view.getNewRankResult(groupType, rankData, false);
                            }
                        } else
                        {
                            view.getNewRankResult(groupType, null, true);
                        }
                    }

                    @Override
                    public void onFail(String message)
                    {
                        super.onFail(message);
                        // Unlike an error reply, a transport failure skips getNewRankResult
                        // entirely, so groupType is not reported along with it.
                        view.onError(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });

            }
        });

    }
}
