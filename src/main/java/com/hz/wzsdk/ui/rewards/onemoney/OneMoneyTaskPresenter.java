/*
 * Loads a page of ad tasks, drops any task the AdRiskManager tags, and hands the remaining list
 * and an empty flag to OneMoneyTaskView. It also holds a static minimum amount shared by all
 * instances, which OneMoneyConfigPresenter writes when its config arrives and callers read with a
 * fallback. Three private helpers can each prepend a fixed built-in task entry to a list.
 */
package com.hz.wzsdk.ui.rewards.onemoney;

import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;
import com.hz.wzsdk.ui.view.onemoney.OneMoneyTaskView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 任务
 */
public class OneMoneyTaskPresenter extends BasePresenter<OneMoneyTaskView> {

    /**
     * Being static, the value written by the config presenter is visible to every reader without
     * an instance; it stays null until setMinAmount is called.
     */
    private static String minAmount;

    /**
     * Inserts at index 0, so bean.getList() must be non-null. Because each helper inserts at the
     * front, calling first, second, then third leaves ids 3, 2, 1 at the head of the list.
     */
    private OneMoneyListBean addFirstTask(OneMoneyListBean bean){
        OneMoneyListBean.OneMoneyTaskBean task1 = new OneMoneyListBean.OneMoneyTaskBean();
        task1.setAdId(1);
        task1.setAdType(1);
        task1.setAdName("悬赏赚");
        task1.setDescription("悬赏接单赚不停");
        task1.setPackageName("com.hzappwz.task");
        bean.getList().add(0, task1);
        return bean;
    }

    private OneMoneyListBean addSecondTask(OneMoneyListBean bean){
        OneMoneyListBean.OneMoneyTaskBean task2 = new OneMoneyListBean.OneMoneyTaskBean();
        task2.setAdId(2);
        task2.setAdType(1);
        task2.setAdName("疯狂赚");
        task2.setDescription("更多好单接不停");
        task2.setPackageName("com.hzgamewz.bqgame.mogu");
        bean.getList().add(0, task2);
        return bean;
    }

    private OneMoneyListBean addThirdTask(OneMoneyListBean bean){
        OneMoneyListBean.OneMoneyTaskBean task3 = new OneMoneyListBean.OneMoneyTaskBean();
        task3.setAdId(3);
        task3.setAdType(1);
        task3.setAdName("赏金赚");
        task3.setDescription("超多赏金等你拿");
        task3.setPackageName("com.hzgamewz.nywx.imoney");
        bean.getList().add(0, task3);
        return bean;
    }

    public static String getMinAmount(){
        // A null or empty value both yield "0.3". For example, after a config with taskMinAmount
        // "1" this returns "1"; before any config it returns "0.3".
        return TextUtils.isEmpty(minAmount)? "0.3": minAmount;
    }

    public static void setMinAmount(String minAmount) {
        OneMoneyTaskPresenter.minAmount = minAmount;
    }

    public void loadTasks(int pageNum, int pageSize, int adType) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    OneMoneyListBean listBean = result.getJavaBean(OneMoneyListBean.class);
                    // A null body or an empty page is reported as (null, true) without any
                    // filtering.
                    if (listBean == null || listBean.getList().size() <= 0) {
                        view.getTasksResult(null, true);
                        return;
                    }
                    for (Iterator<OneMoneyListBean.OneMoneyTaskBean> it = listBean.getList().iterator(); it.hasNext(); ) {
                        OneMoneyListBean.OneMoneyTaskBean recBean = it.next();
                        // A task is dropped if its funcOpt, turned into a string, is tagged;
                        // otherwise it is still dropped if it has a non-empty funcParam that is
                        // tagged. Removing through the iterator lets the list shrink while it is
                        // walked; removing from the list inside a for-each loop would throw
                        // ConcurrentModificationException.
                        if (AdRiskManager.getInstance().hasAppTag(String.valueOf(recBean.getFuncOpt()))) {
                            it.remove();
                        } else {
                            if (!TextUtils.isEmpty(recBean.getFuncParam()) && AdRiskManager.getInstance().hasAppTag(recBean.getFuncParam())) {
                                it.remove();
                            }
                        }
                    }
                    // The empty flag is computed after filtering. For example, a page of 3 tasks
                    // that are all tagged reaches the view as the emptied bean with true.
                    view.getTasksResult(listBean, listBean.getList().size() == 0);
                } else {
                    view.getTasksResult(null, true);
                }
            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                view.onError(desc);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // The captured ints are effectively final; they are boxed into the map under the
                // field names the request uses.
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("adType", adType);
                subscribe(createApi(MainApiService.class).listAdTasks(HttpParamUtils.buildRequestParams(map)), observer);
            }
        });
    }
}
