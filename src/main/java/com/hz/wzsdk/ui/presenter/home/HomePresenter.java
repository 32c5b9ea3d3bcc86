/*
 * Presenter for the home page that loads each section on its own: user info, playing list,
 * quick-function entries, three picture entries, task slots, banner tasks, topics and the
 * discovery feed. It pushes each result to the HomeView. Requests start on the network executor,
 * and every Rx subscription made here adds its Disposable to compositeDisposable. The playing
 * list, topics and quick functions are written to CullingCache on success, and loadWithFallback
 * reads them back when a request fails. Before display, entries whose app id or function option
 * carries an AdRiskManager tag are removed or cause the section to be hidden.
 */
package com.hz.wzsdk.ui.presenter.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.IRquestCallback;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.AdTaskBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.BaseView.home.HomeView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.culling.CullingCache;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Holds the last non-null MineInfo passed to updateMineInfo.
     */
    private MineInfo mineInfo;

    /**
     * Last playing list sent to the view, already stripped of risk-tagged apps; set from both the
     * response and the cached fallback.
     */
    private PlayListBean playListBean;
    /**
     * Quick-function group last sent to the view; set to null when a response has no usable group
     * or reports an error.
     */
    private FuncInletListBean.FuncInletBeanList quickFuncList;
    private int pageIndex;

    /** 从缓存加载发现动态数据 */
    private void loadDynamicFromCache() {
        // Reads the JSON that requestDynamicDiscover saves; when the key is missing the empty
        // default fails the isEmpty check and nothing is shown.
        String cache = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover(), "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                // A malformed cached string throws here and lands in the catch, so nothing is
                // shown and the presenter does not crash.
                DiscoverDynamicRankBean listContainer = new Gson().fromJson(cache, DiscoverDynamicRankBean.class);
                // Emits a single throwaway item on the main thread so that updateDynamicUi runs on
                // the UI thread whatever thread called this method; the string payload is ignored.
                Observable.just("").observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }
                            @Override
                            public void onNext(String s) {
                                // The view may have detached before the main thread runs this, so
                                // a null view skips the update.
                                if (view == null) return;
                                view.updateDynamicUi(listContainer);
                            }
                            @Override
                            public void onError(Throwable e) {}
                            @Override
                            public void onComplete() {}
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the view whatever MineInfo UserInfoManager already holds. When there is none, the view
     * is first told null and a fetch is then started. This method does not wait for that fetch or
     * pass its result on.
     */
    public void loadCullingPageData() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            view.onCullingPageDataResult(mineInfo);
        } else {
            view.onCullingPageDataResult(null);
            UserInfoManager.getInstance().fetchMineInfo();
        }
    }

    /** 精选页数据从后端动态拉取 */
    public void requestDynamicDiscover(int pageNum, int pageSize) {
        // On success with a non-empty list, the feed is saved as JSON for loadDynamicFromCache,
        // shown, and its save time recorded. An empty or missing list changes nothing, so the
        // screen and the cache keep the previous feed.
        CommonObserver<ResultBean> dynamicObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error response is not shown; it is reported with the endpoint path, error
                // code and message, and the cached feed is left untouched.
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean dynamicBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (dynamicBean != null && dynamicBean.getList() != null && dynamicBean.getList().size() > 0) {
                        String json = new Gson().toJson(dynamicBean);
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover(), json);
                        view.updateDynamicUi(dynamicBean);
                        // Stores the current time in milliseconds under the dynamic_discover_time
                        // key; this runs only after a non-empty feed was cached and displayed.
                        SPUtils.putLong(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover_time(), System.currentTimeMillis());
                    }
                } else {
                    UrlReportUtils.reportBizError(
                            ApiConfig.getInstance().getApiDomain() + "/user/api/wz/msg/dynamic/v2/discovery-list",
                            resultBean.getErrCode(),
                            resultBean.getMsg(),
                            "首页精选页面",
                            "动态消息");
                }
            }
        };
        // Builds the parameters on the network executor thread. targetAppId and groupType are
        // fixed at 0, and the page number and size come from the caller.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
            Map<String, Object> params = new HashMap<>();
            params.put("targetAppId", 0);
            params.put("pageSize", pageSize);
            params.put("pageNum", pageNum);
            params.put("groupType", 0);
            subscribe(getApi(MainApiService.class).listDiscoveryMessages(HttpParamUtils.buildParams(params)), dynamicObserver);
            }
        });

    }

    /**
     * Starts every section at once, and no call waits for another, so sections update in whatever
     * order their results arrive. The discovery feed is not part of this batch.
     */
    public void loadHomeData(){
        pageIndex = 0;
        loadCullingPageData();
        loadPlayingList();
        loadQuickFuncs();
        // Each picture category is requested separately, and the view receives the category key
        // back to tell the three results apart.
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick1());
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick2());
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick3());
        // Slots 0, 1 and 2 each show at most one task, the first one returned.
        loadTaskSlot(0);
        loadTaskSlot(1);
        loadTaskSlot(2);

        // Banner positions 1 and 2 each receive their full task list.
        loadBannerTask(1);
        loadBannerTask(2);
        loadTopicList();
    }

    /** 加载广告位任务列表 */
    public void loadBannerTask(final int positionType) {
        // A null or empty list or a failure leaves the banner as it was; otherwise the whole list
        // goes to the view with its position type.
        AppExecutors.getInstance().executeNetwork(() -> QuickManager.getTaskSlotList(positionType, false, new IRquestCallback<AdTaskBean>() {
            @Override
            public void onCallback(List<AdTaskBean> list) {
                if (null != list && list.size() > 0) {
                    if (view != null) {
                        view.updateBannerUi(positionType, list);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        }));
    }

    /**
     * A null argument is ignored, so the stored info and QuickManager keep their previous values.
     */
    public void updateMineInfo(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }

        this.mineInfo = mineInfo;
        // Pushes the device id and the full info into QuickManager's static setters.
        QuickManager.setUserID(mineInfo.getDevId());
        QuickManager.setMineInfo(mineInfo);
    }

    /** 加载任务广告位置 */
    public void loadTaskSlot(final int slot) {
        // Only list.get(0) is used for the slot; a null or empty list or a failure leaves the slot
        // unchanged.
        AppExecutors.getInstance().executeNetwork(() -> QuickManager.getTaskSlot(slot, true, new IRquestCallback<AdTaskBean>() {
            @Override
            public void onCallback(List<AdTaskBean> list) {
                if (null != list && list.size() > 0) {
                    if (view != null) {
                        view.updateTaskSlotData(slot, list.get(0));
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        }));
    }

    /** 从后端获取在玩列表 */
    public void loadPlayingList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // On network failure the cached list is shown instead. If nothing is cached, null
                // is stored in playListBean and passed to the view.
                loadWithFallback(() -> {
                    return CullingCache.getInstance().getPlayList();
                }, (PlayListBeanData) -> {
                    if (PlayListBeanData != null && PlayListBeanData.getList() != null && PlayListBeanData.getList().size() > 0) {
                        // Uses the same filter as onSuccess: an entry is dropped when its appId,
                        // turned into a string, is a tag in AdRiskManager.
                        Iterator<PlayListBean.PlayBean> iterator = PlayListBeanData.getList().listIterator();
                        while (iterator.hasNext()) {
                            PlayListBean.PlayBean playBean = iterator.next();
                            if (AdRiskManager.getInstance().hasAppTag(String.valueOf(playBean.getAppId()))) {
                                iterator.remove();
                            }
                        }
                    }
                    playListBean = PlayListBeanData;
                    view.updatePlayingUi(playListBean);
                    return null;
                });
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    PlayListBean bean = result.getJavaBean(PlayListBean.class);
                    if (bean != null) {
                        // A missing list becomes an empty one so the iterator below cannot hit
                        // null, and the view and cache receive an empty list.
                        if (bean.getList() == null) {
                            bean.setList(new ArrayList<>());
                        }
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that removing from the list inside a for-each loop would cause.
                        Iterator<PlayListBean.PlayBean> iterator = bean.getList().listIterator();
                        while (iterator.hasNext()) {
                            PlayListBean.PlayBean playBean = iterator.next();
                            if (AdRiskManager.getInstance().hasAppTag(String.valueOf(playBean.getAppId()))) {
                                iterator.remove();
                            }
                        }
                        playListBean = bean;
                        view.updatePlayingUi(playListBean);
                        // The cache is written after filtering, so a later fallback starts from an
                        // already filtered list.
                        CullingCache.getInstance().setPlayList(playListBean);
                    }
                } else {
                    // An error response is reported but neither updates the view nor falls back to
                    // the cache, unlike a network failure.
                    UrlReportUtils.reportBizError(
                            ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/v2/playing-list",
                            result.getErrCode(),
                            result.getMsg(),
                            "首页精选页面",
                            "在玩列表");
                }
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
            Map<String, Object> params = new HashMap<>();
            // Always asks for the first page of five apps with appType 0.
            params.put("pageSize", 5);
            params.put("pageNum", 1);
            params.put("appType", 0);
            subscribe(getApi(MainApiService.class).getAppPlayingListV2(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }

    /** 话题列表 */
    public void loadTopicList() {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
            Map<String, Object> params = new HashMap<>();
            // Always asks for the first page of ten topics.
            params.put("pageSize", 10);
            params.put("pageNum", 1);
            subscribe(getApi(MainApiService.class).getTopicList(HttpParamUtils.buildParams(params)),
                    new CommonObserver<ResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    compositeDisposable.add(d);
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    // Cached topics are passed through without filtering and may be null when
                    // nothing was cached.
                    loadWithFallback(() -> {
                        return CullingCache.getInstance().getTopicList();
                    }, (TopicListBeanData) -> {
                        view.updateTopicListUi(TopicListBeanData);
                        return null;
                    });
                }

                @Override
                public void onSuccess(ResultBean result) {
                    super.onSuccess(result);
                    if (!result.getError()) {
                        TopicListBean topicListBean = result.getJavaBean(TopicListBean.class);
                        // An empty list or an error response updates nothing and is not reported,
                        // so the previous topics and cache stay.
                        if (topicListBean != null && topicListBean.getList() != null && topicListBean.getList().size() > 0) {
                            view.updateTopicListUi(topicListBean);
                            CullingCache.getInstance().setTopicList(topicListBean);
                        }
                    }
                }
            });
            }
        });
    }

    public void loadQuickFuncs() {
        // Only the first group in the response is used. An entry is removed when its funcOpt is a
        // risk tag, or when it is NOVICE_RED while the noNewRedPacket tag is set.
        CommonObserver<ResultBean> quickFuncsObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                loadWithFallback(() -> {
                    return CullingCache.getInstance().getFuncInletList();
                }, (FuncInletBeanListData) -> {
                    if (FuncInletBeanListData != null && FuncInletBeanListData.getFuncList() != null && FuncInletBeanListData.getFuncList().size() > 0) {
                        Iterator<FuncInletListBean.FuncInletBean> listIterator = FuncInletBeanListData.getFuncList().listIterator();
                        while (listIterator.hasNext()) {
                            FuncInletListBean.FuncInletBean funcInletBean = listIterator.next();
                            // For example, an entry with funcOpt NOVICE_RED is removed if
                            // AdRiskManager holds either the tag NOVICE_RED or the tag
                            // noNewRedPacket.
                            if (AdRiskManager.getInstance().hasAppTag(funcInletBean.getFuncOpt()) || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(funcInletBean.getFuncOpt()))) {
                                listIterator.remove();
                            }
                        }
                    }
                    // The fallback shows whatever group is cached, possibly null, and also stores
                    // it in quickFuncList.
                    quickFuncList = FuncInletBeanListData;
                    view.updateQuickFuncUi(quickFuncList);
                    return null;
                });
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    FuncInletListBean funcInletListBean = result.getJavaBean(FuncInletListBean.class);
                    // Requires at least one group and a non-null function list in the first group;
                    // any later groups are ignored.
                    if (funcInletListBean != null && funcInletListBean.getList() != null &&
                            funcInletListBean.getList().size() > 0 && funcInletListBean.getList().get(0).getFuncList() != null) {
                        Iterator<FuncInletListBean.FuncInletBean> listIterator = funcInletListBean.getList().get(0).getFuncList().listIterator();
                        while (listIterator.hasNext()) {
                            FuncInletListBean.FuncInletBean funcInletBean = listIterator.next();
                            if (AdRiskManager.getInstance().hasAppTag(funcInletBean.getFuncOpt()) || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(funcInletBean.getFuncOpt()))) {
                                listIterator.remove();
                            }
                        }
                        quickFuncList = funcInletListBean.getList().get(0);
                        view.updateQuickFuncUi(quickFuncList);
                        // The cache receives the filtered group, the same object shown to the
                        // view.
                        CullingCache.getInstance().setFuncInletList(quickFuncList);
                    } else {
                        // With no usable group the view is told null, and the cached group is kept
                        // for a later network failure.
                        quickFuncList = null;
                        view.updateQuickFuncUi(null);
                    }
                } else {
                    quickFuncList = null;
                    view.updateQuickFuncUi(null);
                }
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
            Map<String, Object> params = new HashMap<>();
            // The category key comes from the home_quick constant, while the picture entries use
            // their own keys through loadPictureQuickFunc.
            params.put("catKey",ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_quick());
            subscribe(getApi(MainApiService.class).listEnter(HttpParamUtils.buildParams(params)), quickFuncsObserver);
            }
        });
    }

    /**
     * 首页快捷入口图片
     *
     */
    public void loadPictureQuickFunc(final String catkey){
                // Unlike loadQuickFuncs, one tagged entry hides the whole picture group for this
                // key rather than being removed, and there is no cached fallback. PRODUCT_DETAIL
                // entries are also checked by their funcParam.
                CommonObserver<ResultBean> quickFuncsObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A network failure hides this picture group.
                view.updatePictureQuickFuncUi(null,catkey);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    FuncInletListBean funcInletListBean = result.getJavaBean(FuncInletListBean.class);
                    if (funcInletListBean != null && funcInletListBean.getList() != null &&
                            funcInletListBean.getList().size() > 0 && funcInletListBean.getList().get(0).getFuncList() != null) {
                        Iterator<FuncInletListBean.FuncInletBean> listIterator = funcInletListBean.getList().get(0).getFuncList().listIterator();
                        while (listIterator.hasNext()) {
                            FuncInletListBean.FuncInletBean funcInletBean = listIterator.next();
                            // Example: for a group with entries A and PRODUCT_DETAIL with
                            // funcParam x, when x is a risk tag the loop stops at the second entry
                            // and the view gets null for this key.
                            if (AdRiskManager.getInstance().hasAppTag(funcInletBean.getFuncOpt())
                                    || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(funcInletBean.getFuncOpt()))
                                    || ("PRODUCT_DETAIL".equals(funcInletBean.getFuncOpt()) && AdRiskManager.getInstance().hasAppTag(funcInletBean.getFuncParam()))) {
                                view.updatePictureQuickFuncUi(null,catkey);
                                return;
                            }
                        }
                        view.updatePictureQuickFuncUi(funcInletListBean.getList().get(0),catkey);

                    } else {
                        view.updatePictureQuickFuncUi(null,catkey);//没有数据不显示
                    }
                } else {
                    view.updatePictureQuickFuncUi(null,catkey);
                }
            }
        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
            Map<String, Object> params = new HashMap<>();
                    // Each call builds its own observer that captures catkey, so the three
                    // concurrent calls from loadHomeData report to the correct category.
                    params.put("catKey",catkey);
                    subscribe(getApi(MainApiService.class).listEnter(HttpParamUtils.buildParams(params)), quickFuncsObserver);
            }
        });

    }

    /**
     * Hands the cached data that source reads (null when there is none) to consumer. Used when a
     * request fails, so the page keeps showing the last data it had.
     */
    private <T> void loadWithFallback(java.util.concurrent.Callable<T> source, io.reactivex.functions.Function<T, ?> consumer) {
        // Exceptions from reading the cache and from the consumer are both caught and printed, so
        // in either case the view is simply not updated. The consumer's return value is ignored,
        // which is why the callers return null.
        try {
            consumer.apply(source.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
