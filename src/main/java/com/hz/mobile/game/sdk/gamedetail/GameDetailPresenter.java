/*
 * Drives a game detail screen by sending network requests and passing each outcome to the attached
 * view. The requests fetch game details, check a game's download URL, fetch another game's id, add
 * or remove a favourite, and load the share configuration. Each request method follows the same
 * path: it builds a CommonObserver whose callbacks turn the server's ResultBean into view calls,
 * then hands TaskRunner a Runnable that builds the parameter map and subscribes the API call to
 * that observer. The last usable details and check results are kept in fields, so a later empty
 * response can fall back to them.
 */
package com.hz.mobile.game.sdk.gamedetail;

import android.text.TextUtils;
import android.util.Log;

import com.hz.mobile.game.sdk.view.gamedetail.GameDetailView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GameDetailPresenter extends BasePresenter<GameDetailView> {
    /**
     * Last details response that had at least one subtask group. It is null until such a response
     * arrives, and loadGameDetails shows it again when a later response comes back empty.
     */
    private GameDetailsBean gameDetails;
    /**
     * Last check response that had a non-empty download URL, which checkGame falls back to. Unlike
     * gameDetails, it is never exposed outside the class.
     */
    private GameCheckBean gameCheck;

    /**
     * 获取下载地址
     */
    public void fetchDownloadUrl(int adId) {
        // Calls the same checkXad endpoint as checkGame but never reads or updates gameCheck. It
        // reports through onFreshResult and onGameResultFailed instead of onGameCheck.
        final CommonObserver<ResultBean> fetchDownLoadCallBack = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GameCheckBean gameCheckBean = bean.getJavaBean(GameCheckBean.class);
                    // A null bean and a bean with an empty URL are treated alike. Both report
                    // failure with null details, because there is no cache to fall back on here.
                    if (gameCheckBean == null || TextUtils.isEmpty(gameCheckBean.getDownloadUrl())) {
                        view.onGameResultFailed(null, "游戏下载地址为空！请联系管理员或稍后再试");
                        return;
                    }
                    view.onFreshResult(gameCheckBean);
                } else {
                    view.onGameCheckFailed(bean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // A transport failure only shows a generic toast; the error text e is not passed
                // to the view.
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each observer in this class adds its subscription to the inherited
                // compositeDisposable, so every request is tracked in one shared container.
                compositeDisposable.add(d);
            }

        };
        // The observer is created on the calling thread; only building the parameters and
        // subscribing run inside the TaskRunner task.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                subscribe(getApi(AdApi.class).checkXad(HttpParamUtils.buildParams(map)),
                        fetchDownLoadCallBack);
            }
        });
    }

    /**
     * 加载另一个游戏
     */
    public void loadAnotherXad() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GameOther gameOther = bean.getJavaBean(GameOther.class);
                    // A server error or a null payload produces no view call at all. Only a
                    // transport failure reaches the view, through onToast.
                    if (gameOther != null) {
                        view.onGetAnotherXad(gameOther.getAdId());
                    }
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The map is left empty, so the request carries only the parameters that
                // buildParams adds itself.
                HashMap<String, Object> map = new HashMap<>();
                subscribe(getApi(AdApi.class).getOneXad(HttpParamUtils.buildParams(map)), observer);
            }
        });

    }

    /**
     * 加载游戏详情
     *
     * @param adId 游戏id
     */
    public void loadGameDetails(int adId) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GameDetailsBean detailsBean = bean.getJavaBean(GameDetailsBean.class);
                    // A response is unusable when the bean is null, its subtask group list is
                    // null, or the list is empty. For example, if the first load returns zero
                    // groups, the view gets onGameResultFailed. If an earlier load stored a bean
                    // with three groups and a later load returns none, the stored bean is sent to
                    // the view again.
                    if ((detailsBean == null || detailsBean.getSubtaskGroups() == null || detailsBean.getSubtaskGroups().size() <= 0)) {
                        if (gameDetails == null) {
                            view.onGameResultFailed(detailsBean, "该游戏暂时不可用");
                        } else {
                            view.onGameDetailsResult(gameDetails);
                        }
                        return;
                    }
                    // The cache is updated before the view is notified, so getGameDetails already
                    // returns the new bean while the view handles it.
                    gameDetails = detailsBean;
                    view.onGameDetailsResult(detailsBean);
                } else {
                    // A server-side error goes straight to onError with the server's message and
                    // does not fall back to the cache.
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                subscribe(getApi(AdApi.class).getXadDetail(HttpParamUtils.buildParams(map)), observer);
            }
        });
    }

    /**
     * 游戏检测
     *
     * @param adId 游戏id
     */
    public void checkGame(int adId) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GameCheckBean checkBean = bean.getJavaBean(GameCheckBean.class);
                    // Uses the same rule as fetchDownloadUrl, null bean or empty URL. The
                    // difference is that a previously stored gameCheck is shown again instead of a
                    // failure.
                    if (checkBean == null || TextUtils.isEmpty(checkBean.getDownloadUrl())) {
                        if (gameCheck == null) {
                            view.onGameCheckFailed("游戏下载地址为空！请联系管理员或稍后再试");
                        } else {
                            view.onGameCheck(gameCheck);
                        }
                        return;
                    }
                    view.onGameCheck(checkBean);
                    // The cache is written only after the view has handled the new result.
                    gameCheck = checkBean;
                } else {
                    view.onGameCheckFailed(bean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // A transport failure goes to onError with its message, whereas fetchDownloadUrl
                // only shows a toast.
                view.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                subscribe(getApi(AdApi.class).checkXad(HttpParamUtils.buildParams(map)), observer);
            }
        });
    }

    public void collectGame(final int adId, final int opt) {
        // Logs the game id and opt at error level on every call.
        Log.e("pgaipc666 ", adId + " --收藏--  " + opt);
        // The same opt value is sent back in every outcome, so the view can tell which operation
        // finished. The flag is true only when the server reports no error.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    view.onCollectResult(opt, true);
                } else {
                    view.onCollectResult(opt, false);
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.onCollectResult(opt, false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                // opt is forwarded unchanged; this class gives it no meaning.
                map.put("opt", opt);
                subscribe(getApi(AdApi.class).favXad(HttpParamUtils.buildParams(map)), observer);
            }
        });
    }

    public void loadShareConfig() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The share configuration is requested for the current app id from TokenManager
                // and the index of the MGAME share location.
                map.put("shareAppId", TokenManager.getAppId());
                map.put("loc", ShareLoc.MGAME.indexOf());
                // Unlike the other methods, the observer is created inside the background task
                // rather than before it.
                subscribe(getApi(WzApiService.class).getAppShareConfig(HttpParamUtils.buildParams(map)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    ShareConfigBean shareConfigBean = bean.getJavaBean(ShareConfigBean.class);
                                    // On success the parsed bean is passed through even if parsing
                                    // returned null.
                                    view.onShareResult(shareConfigBean);
                                } else {
                                    // Business errors are reported with a fixed share-config
                                    // endpoint path, built on the configured API domain, plus
                                    // fixed page and feature labels.
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/share/cfg",
                                            bean.getErrCode(), bean.getMsg(), "游戏详情页", "分享配置");
                                    view.onShareResult(null);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // Both a server error and a transport failure end in
                                // onShareResult(null), so the view must handle a null config.
                                view.onShareResult(null);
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

    /**
     * Returns the cached details. The value is null until a details response with at least one
     * subtask group has arrived.
     */
    public GameDetailsBean getGameDetails() {
        return gameDetails;
    }
}
