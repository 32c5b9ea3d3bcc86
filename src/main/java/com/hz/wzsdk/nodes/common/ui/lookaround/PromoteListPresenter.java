package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.ContentApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the promote list of one type page by page and reports each page to the view.
 */
public class PromoteListPresenter extends BasePresenter<PromoteListView> {

    public static final int PAGE_SIZE = 20;

    public void loadPromoteList(final int type, final int page) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("pageNum", page);
                params.put("pageSize", PAGE_SIZE);
                subscribe(getApi(ContentApi.class).getRecStarList(HttpParamUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (view == null) {
                            return;
                        }
                        if (!resultBean.getError()) {
                            view.onPromoteList(page, resultBean.getJavaBean(PromoteListBean.class));
                        } else {
                            view.onPromoteList(page, null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (view != null) {
                            view.onPromoteList(page, null);
                        }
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
