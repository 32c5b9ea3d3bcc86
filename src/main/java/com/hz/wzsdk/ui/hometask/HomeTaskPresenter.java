/*
 * Loads the "must earn" home-task data, each delivered to the MustEarnView: a recommended top
 * list, a category list, and further pages of a single category. Every load method hands
 * TaskRunner a Runnable that encrypts its paging parameters and subscribes the matching API call
 * to an inline observer. The top-list and category-list loaders keep their last successful result
 * in fields and resend it when a later request fails, so the view keeps showing earlier data. The
 * per-category loader keeps nothing and reports through the same getMustEarnTopList callback as
 * the top list.
 */
package com.hz.wzsdk.ui.hometask;

import android.text.TextUtils;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.contract.home.MustEarnView;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;

import com.hz.sdk.core.TaskRunner;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HomeTaskPresenter extends BasePresenter<MustEarnView> {

    /**
     * Holds the last category list decoded from a "0000" response. It is null until one arrives,
     * and loadMustEarnList resends it on any failure.
     */
    private HomeRecAppTaskBean mustEarnList;
    /**
     * Holds the last top list decoded from a "0000" response, which loadMustEarnTop resends on
     * failure. loadCategoryTasks neither reads nor writes it.
     */
    private HomeRecAppTaskTopBean mustEarnTop;

    public void loadCategoryTasks(String categoryId, int pageSize, int pageNum) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("categoryId", categoryId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(getService(MainApiService.class).getNecessaryCategoryMoreList(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (!resultBean.getError()) {
                            // A result that is not an error but carries a code other than "0000"
                            // is treated as a failure and sends null.
                            if (!TextUtils.equals(resultBean.getErrCode(), "0000")) {
                                view.getMustEarnTopList(null);
                                return;
                            }
                            HomeRecAppTaskTopBean listBean = resultBean.getJavaBean(HomeRecAppTaskTopBean.class);
                            // Category pages are delivered through the top-list callback, so the
                            // view receives them the same way as loadMustEarnTop's results.
                            view.getMustEarnTopList( listBean);
                        } else {
                            view.getMustEarnTopList(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMustEarnTopList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    public void loadMustEarnTop() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Requests page 1 with pageSize 50, and this method never asks for later pages.
                params.put("pageSize", 50);
                params.put("pageNum", 1);

                subscribe(getService(MainApiService.class).getNecessaryAppList(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (!resultBean.getError()) {
                            if (TextUtils.equals(resultBean.getErrCode(), "0000")) {
                                HomeRecAppTaskTopBean listBean = resultBean.getJavaBean(HomeRecAppTaskTopBean.class);
                                // Whatever getJavaBean returns here, null included, replaces the
                                // cached top list.
                                mustEarnTop = listBean;
                            }
                        }
                        // This call is reached on every success path. An error result or a
                        // non-"0000" code leaves the cache untouched, so the view gets the
                        // previous top list, or null if none has loaded yet.
                        view.getMustEarnTopList( mustEarnTop);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMustEarnTopList( mustEarnTop);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    public void loadMustEarnList() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 50);
                params.put("pageNum", 1);

                subscribe(getService(MainApiService.class).getNecessaryCategoryList(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (!resultBean.getError()) {
                            if (TextUtils.equals(resultBean.getErrCode(), "0000")) {
                                HomeRecAppTaskBean listBean = resultBean.getJavaBean(HomeRecAppTaskBean.class);
                                // As with the top list, a decoded value (even null) overwrites the
                                // cache only on a "0000" response. Every other outcome, including
                                // onFail, resends the previous mustEarnList.
                                mustEarnList = listBean;
                            }
                        }
                        view.getMustEarnList( mustEarnList);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMustEarnList( mustEarnList);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
