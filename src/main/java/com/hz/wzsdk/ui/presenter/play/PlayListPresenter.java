/*
 * Loads the first page of an app playing list for a given appType and passes it to a PlayListView
 * after dropping entries whose appId AdRiskManager has tagged. The request runs on AppExecutors'
 * network executor, and its observer keeps the last usable list in playList. Every outcome
 * (success, error response or failure) calls onPlayResult with that field, so a failed or empty
 * load shows the previous list, or null before any load has succeeded.
 */
package com.hz.wzsdk.ui.presenter.play;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.view.play.PlayListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayListPresenter extends BasePresenter<PlayListView> {


    /**
     * Replaced only when a response holds at least one item, then filtered in place, so it can end
     * up empty after filtering.
     */
    private PlayListBean playList;

    /**
     * 获取列表
     */
    public void loadPlayList(final int appType) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean reslutData) {
                super.onSuccess(reslutData);
                if (!reslutData.getError()) {
                    PlayListBean playingList = reslutData.getJavaBean(PlayListBean.class);
                    if (playingList != null && playingList.getList() != null && playingList.getList().size() > 0) {
                        playList = playingList;
                        // Removing through the iterator edits the stored list itself; for example,
                        // 3 items with one tagged appId leave 2 in playList, and a later failed
                        // load shows those same 2 again.
                        Iterator<PlayListBean.PlayBean> listIterator = playList.getList().listIterator();
                        while (listIterator.hasNext()) {
                            ProductBean productBean = listIterator.next();
                            if (AdRiskManager.getInstance().hasAppTag(String.valueOf(productBean.getAppId()))) {
                                listIterator.remove();
                            }
                        }
                    }
                } else {
                    // 上报接口错误
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/v2/playing-list",
                            reslutData.getErrCode(), reslutData.getMsg(), "在玩列表页面", "在玩列表");
                }
                view.onPlayResult(playList);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onPlayResult(playList);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                // Page 1 with size 20 is always requested, so only the first page is ever loaded
                // here.
                paramMap.put("pageSize", 20);
                paramMap.put("pageNum", 1);
                paramMap.put("appType", appType);
                MainApiService apiService = createService(MainApiService.class);
                subscribe(apiService.getAppPlayingListV2(HttpParamUtils.buildSignedParams(paramMap)), observer);
            }
        });
    }
}
