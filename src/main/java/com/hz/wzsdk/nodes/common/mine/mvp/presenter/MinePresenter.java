/*
 * Loads the data for a "mine" screen and pushes each result to the attached MineView: an
 * unread-message count, a list of function entries and cached user info. The two network loads are
 * scheduled through TaskRunner, send requests built with HttpParamUtils, and add each subscription
 * to compositeDisposable, which they share with the base presenter. Every failure path calls the
 * view with null, whether the response flags an error or the request fails, so the view must
 * accept null. The entry list is filtered against AdRiskManager app tags before delivery, and the
 * last result is kept in funcInletBean.
 */
package com.hz.wzsdk.nodes.common.mine.mvp.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.mine.mvp.view.MineView;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Asks the server for the unread message count with no extra parameters. It reports a
     * MessagePointBean through getMessagePoint, or null on an error response or a failed request.
     */
    public void loadMessagePoint() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request(getApi(WzApiService.class).getUnreadMsgCount(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            MessagePointBean messagePointBean = resultBean.getJavaBean(MessagePointBean.class);
                            view.getMessagePoint(messagePointBean);
                        } else {
                            view.getMessagePoint(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMessagePoint(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the subscription ties its lifetime to compositeDisposable, the
                        // same container used by the entry-list request.
                        compositeDisposable.add(d);
                    }
                });
            }
        });

    }

    /**
     * Last entry group delivered by loadFuncInlet. It is null when the response had no list or no
     * functions in its first group, and only the success path writes it.
     */
    private FuncInletListBean.FuncInletBeanList funcInletBean;

    /**
     * Requests the entries for the category key that the config gives for the mine quick area. It
     * keeps only the first group of the response and removes blocked functions before handing the
     * group to onMineFuncInletResult.
     */
    public void loadFuncInlet() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    FuncInletListBean data = resultBean.getJavaBean(FuncInletListBean.class);
                    // Any missing level counts as empty: a null bean, an empty list or a first
                    // group without functions all yield null rather than an exception.
                    if (data == null || data.getList() == null || data.getList().size() <= 0
                            || data.getList().get(0).getFuncList() == null || data.getList().get(0).getFuncList().size() <= 0) {
                        funcInletBean = null;
                    } else {
                        // Remove entries blocked by app tags
                        Iterator<FuncInletListBean.FuncInletBean> iterator = data.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletListBean.FuncInletBean bean = iterator.next();
                            // An entry is dropped when its funcOpt is itself present as an app
                            // tag, or when it is NOVICE_RED and the noNewRedPacket tag is set. For
                            // example, with only noNewRedPacket set, a NOVICE_RED entry goes and
                            // the others stay.
                            if (AdRiskManager.getInstance().hasAppTag(bean.getFuncOpt()) ||
                                    (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(bean.getFuncOpt()))) {
                                // Removing through the iterator is what allows deleting while
                                // walking the list without a ConcurrentModificationException.
                                iterator.remove();
                            }
                        }

                        // The filtered group may now be empty; it is still delivered as is, not
                        // turned into null.
                        funcInletBean = data.getList().get(0);
                    }
                    view.onMineFuncInletResult(funcInletBean);
                } else {
                    view.onMineFuncInletResult(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onMineFuncInletResult(null);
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
                Map<String, Object> params = new HashMap<>();
                params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_quick());
                // The observer is built before scheduling, so the runnable only assembles the
                // parameters and sends the request.
                request(getApi(WzApiService.class).listEnter(HttpParamUtils.buildParams(params)), listContainer);
            }
        });
    }

    /**
     * Runs synchronously and reports any cached MineInfo at once. When nothing is cached, the view
     * first gets null and then a fetch is started; this method does not deliver the fetched result
     * itself.
     */
    public void loadUserInfo() {
        MineInfo info = UserInfoManager.getInstance().getMineInfo();
        if (info != null) {
            view.getUserInfoResult(info);
        } else {
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().fetchMineInfo();
        }
    }
}
