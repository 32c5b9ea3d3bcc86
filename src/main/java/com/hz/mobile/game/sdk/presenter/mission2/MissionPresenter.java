/*
 * Loads mission categories, invite settings, a ranking page, one single item and a paged mission
 * list from remote services, and passes each outcome to the attached MissionView. Each load method
 * builds a CommonObserver whose onSuccess checks the result's error flag, converts the payload
 * into a bean and calls one view callback. The network call is started on the AppExecutors
 * executor, and onSubscribe adds the subscription to the inherited disposables. The only state
 * kept between calls is the last non-empty category list.
 */
package com.hz.mobile.game.sdk.presenter.mission2;

import com.hz.mobile.game.sdk.view.mission.MissionView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MissionPresenter extends BasePresenter<MissionView> {
    /**
     * Holds the last category result that had at least one entry; it stays null until one arrives,
     * so an empty first response hands null to the view.
     */
    private GameMissionTypeListBean missionTypeList;


    /**
     * 获取任务分类
     */
    public void loadMissionTypes() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    GameMissionTypeListBean entity = result.getJavaBean(GameMissionTypeListBean.class);
                    // Falls back to the cached list on an empty or null reply: if the first call
                    // returns three types they are shown and cached, and if a later call returns
                    // none the view gets those three again.
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                        view.onTypeResult(entity);
                        missionTypeList = entity;
                    } else {
                        view.onTypeResult(missionTypeList);
                    }

                } else {
                    // A server-side error clears the view with null but leaves the cache untouched
                    // for later fallbacks.
                    view.onTypeResult(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Transport failures go to onError rather than onTypeResult, so the view has two
                // separate paths to handle.
                view.onError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable lets the presenter cancel this pending call together
                // with its others.
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other loads, this request sends the plain common parameters instead
                // of encryptParams.
                request(createService(AdApi.class).getTypeList(HttpParamUtils.getParams()), listContainer);
            }
        });
    }


    /**
     * 获取邀请配置
     */
    public void loadInviteConfig() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    HomeInviteConfigBean entity = result.getJavaBean(HomeInviteConfigBean.class);
                    // An error flag and a null bean both fall through to the single null callback
                    // below; the early return keeps the view from being called twice.
                    if (entity != null) {
                        view.getInviteConfig(entity);
                        return;
                    }

                }
                view.getInviteConfig(null);

            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Failure is reported exactly like missing data, so the view cannot tell the two
                // apart.
                view.getInviteConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request(createService(WzApiService.class).getInviteActConfig(HttpParamUtils.encryptParams(null)), listContainer);
            }
        });
    }

    /**
     * page and pageSize are put into the request unchanged, with no range check here.
     */
    public void loadDynamicRank(int page, int pageSize) {
        CommonObserver<ResultBean> context = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    DiscoverDynamicRankBean entity = result.getJavaBean(DiscoverDynamicRankBean.class);

                    // An empty list is reported as null, the same as an error, so the view only
                    // ever receives a ranking that has entries.
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                        view.onDynamicResult(entity);
                    } else {
                        view.onDynamicResult(null);
                    }
                } else {
                    view.onDynamicResult(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onDynamicResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // targetAppId and groupType are always sent as 0; only paging varies between
                // calls.
                map.put("targetAppId", 0);
                map.put("pageSize", pageSize);
                map.put("pageNum", page);
                map.put("groupType", 0);
                request(createService(AdApi.class).searchXad(HttpParamUtils.encryptParams(map)), context);
            }
        });
    }

    public void loadAnotherXad() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // When the error flag is set no view callback is made at all, and the bean is
                // passed on without a null check.
                if (!result.getError()) {
                    GameOther entity = result.getJavaBean(GameOther.class);
                    view.onGetAnotherXad(entity);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Failure only asks the view to show a toast; no data callback follows.
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The empty map still goes through encryptParams so the request carries the same
                // wrapping as the others.
                HashMap<String, Object> map = new HashMap<>();
                request(createService(AdApi.class).getOneXad(HttpParamUtils.encryptParams(map)), listContainer);
            }
        });
    }


    /**
     * 获取任务列表
     */
    public void loadGameList(int typeId, int pageNum, int pageSize) {
        CommonObserver<ResultBean> riskAdDayShowNumKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    GameMissionListBean entity = result.getJavaBean(GameMissionListBean.class);
                    // The boolean tells the view whether data is missing: false only when at least
                    // one item arrived, true for an empty list, an error flag or a failure.
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {

                        view.onGameResult(entity, false);
                    }else{
                        view.onGameResult(null, true);
                    }

                } else {
                    view.onGameResult(null, true);

                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onGameResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // typeId selects the category, while pageSize and pageNum page through it, all
                // taken as given by the caller.
                map.put("typeId", typeId);
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                request(createService(AdApi.class).getXadList(HttpParamUtils.encryptParams(map)), riskAdDayShowNumKey);
            }
        });
    }

}
