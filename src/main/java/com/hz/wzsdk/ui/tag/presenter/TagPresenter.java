/*
 * Sends user-tag and app-recommendation requests to the server and reports each outcome to the tag
 * view. Every public method hands its work to the AppExecutors executor, builds a parameter map,
 * passes it through HttpParamUtils.encryptParams, and subscribes a CommonObserver to the matching
 * MainApiService call. Each observer adds its Disposable to the inherited disposables collection.
 * Each success and failure branch calls exactly one view method.
 */
package com.hz.wzsdk.ui.tag.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Presenter bound to TagView; view, disposables, subscribe and getService are not declared here,
 * so they come from BasePresenter and are shared by all four requests.
 */
public class TagPresenter extends BasePresenter<BaseView.Tag.TagView> {

    /**
     * 标签列表
     */

    public void loadTagList() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The tag list request takes no arguments, so encryptParams is given null instead
                // of a map.
                subscribe(getService(MainApiService.class).getUserTagList(HttpParamUtils.encryptParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        // A response whose getError is true is handled like a failed call, so
                        // onTagListResult must treat null as "no list".
                        if (!value.getError()) {
                            TagListBean tagListBean = value.getJavaBean(TagListBean.class);
                            view.onTagListResult(tagListBean);
                        } else {
                            view.onTagListResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // Network or parse failure reports the same null as a server error, so the
                        // view cannot tell the two apart.
                        view.onTagListResult(null);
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



    /**
     * 更新标签列表
     */
    public void addTags(List<Integer> listContainer) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The list is put into the map as given; neither null nor an empty list is
                // rejected here.
                params.put("tagList", listContainer);

                subscribe(getService(MainApiService.class).updateUserTag(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        if (!value.getError()) {
                            // Only the error flag is checked; the response body is not parsed for
                            // this call.
                            view.onTagListAdd(true);
                        } else {
                            view.onTagListAdd(false);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);

                        view.onTagListAdd(false);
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



    /**
     * 猜你喜欢
     */
    public void loadLikeRecList(final int pageSize, final int pageNum) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Paging values are forwarded unchecked, so range rules are left to the server.
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);

                subscribe(getService(MainApiService.class).listRecApps(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        if (!value.getError()) {
                            HomeRecLikeBean bean = value.getJavaBean(HomeRecLikeBean.class);
                            // A missing bean or an empty list is reported as null with true, the
                            // same as a server error, so the second argument marks "nothing to
                            // show".
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                                // Removal goes through the iterator so the list can shrink while
                                // it is walked without a ConcurrentModificationException.
                                Iterator<HomeRecLikeBean.LikeBean> iterator = bean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    HomeRecLikeBean.LikeBean item = iterator.next();
                                    // Items whose appId, as a string, AdRiskManager reports as
                                    // tagged are dropped. For example, with appIds 5 and 7 and
                                    // only 7 tagged, the view receives a bean holding just 5. If
                                    // every item is dropped, the view still gets an empty bean
                                    // with false.
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(item.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                view.onLikeRecListResult(bean, false);
                            } else {
                                view.onLikeRecListResult(null, true);
                            }
                        } else {
                            view.onLikeRecListResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);

                        // Unlike the other requests, a failure here goes to onError and not to
                        // onLikeRecListResult.
                        view.onError(errorMsg);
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

    /**
     * Adds or removes a single tag. Unlike addTags, it sends one tagId and an operation code
     * rather than a whole list.
     */
    public void modifyTag(final int tagId, final boolean add) {
        // 添加或移除用户标签
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("tagId", tagId);
                // The operation code is 1 when add is true and 2 otherwise.
                params.put("opt", add ? 1 : 2);

                subscribe(getService(MainApiService.class).updateUserTagV2(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        if (!value.getError()) {
                            // tagId and add are echoed back so the view can match each result to
                            // the change it asked for.
                            view.onTagListModifyResult(true, tagId, add);
                        } else {
                            view.onTagListModifyResult(false, tagId, add);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onTagListModifyResult(false, tagId, add);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable keeps this request in the same collection as
                        // the others.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
