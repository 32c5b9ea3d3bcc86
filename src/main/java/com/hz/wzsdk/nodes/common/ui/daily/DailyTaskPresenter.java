/*
 * Loads the daily task list for the daily task screen, reshapes it, claims task rewards and hands
 * cached user info to a DailyTaskView. loadDailyTasks and claimTask each build a parameter map,
 * encrypt it, and subscribe to a WzApiService call from an executor thread. Each subscription is
 * registered in compositeDisposable. The task list gains a locally built one-yuan withdrawal entry
 * and a contact group entry before it reaches the view, and tasks whose key type carries an
 * AdRiskManager app tag are dropped. A failed claim is re-sent through the single shared timer
 * field, which is discarded after its first countdown completes.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import android.text.TextUtils;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DailyTaskPresenter extends BasePresenter<DailyTaskView>  {
    /**
     * This is a one-shot timer. It is set to null after the first retry completes, so any later
     * scheduleClaimRetry call finds it null and schedules nothing.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    /**
     * Calls claimTask again with the same key after a 2000 ms countdown. The tick callback is
     * empty, so only completion matters.
     */
    final void scheduleClaimRetry(String taskKey) {
        if (timer != null) {
            timer.countdown(2000, new RxTimerUtils.OnRxCountdown() {

                @Override
                public void doNext(long data) {

                }

                @Override
                public void onComplete() {
                    claimTask(taskKey);
                    timer.cancel();
                    // Clearing the field makes retries one-shot for this presenter: later claim
                    // failures reach scheduleClaimRetry with a null timer.
                    timer = null;
                }
            });
        }
    }

    /**
     * Fetches daily tasks with dailyTaskType 1 and pushes the reshaped list to the view. Nothing
     * reaches the view when the request fails, when the response carries the error flag, or when
     * the daily task list is null or empty.
     */
    public void loadDailyTasks(){
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("dailyTaskType", 1);
                subscribe(getService(WzApiService.class).listAppTasks(
                        HttpParamUtils.buildEncryptedParams(map)
                ), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()){
                            DailyOrAchieveListBean dailyOrAchieveListBean = resultBean.getJavaBean(DailyOrAchieveListBean.class);
                            // Example with no tagged tasks: server list [A, B] becomes [one-yuan,
                            // A, B] here. It then becomes [contact, one-yuan, A, B] if the contact
                            // lookup succeeds, or stays [one-yuan, A, B] if it fails.
                            if(dailyOrAchieveListBean != null && dailyOrAchieveListBean.getDailyTask() != null && dailyOrAchieveListBean.getDailyTask().size() > 0){
                                
                                // 添加一元提现任务
                                if (!AdRiskManager.getInstance().hasAppTag("ONE_MONEY")) {
                                    DailyOrAchieveBean oneYuanTask = new DailyOrAchieveBean();
                                    oneYuanTask.setDesc("试玩3个产品，即可提现1元");
                                    oneYuanTask.setTitle("一元提现");
                                    // Status -1, currency type 2 and the empty icon URL are fixed
                                    // local values. The funcOpt ONE_MONEY matches the app tag
                                    // checked above, so this entry is skipped once that tag is
                                    // set.
                                    oneYuanTask.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                    oneYuanTask.setFuncOpt("ONE_MONEY");
                                    // 设置状态为-1
                                    oneYuanTask.setStatus(-1);
                                    oneYuanTask.setCurrencyType(2);
                                    oneYuanTask.setRewardDesc("+1元");
                                    oneYuanTask.setIconUrl("");
                                    
                                    // 将一元提现任务添加到列表的第一个位置
                                    dailyOrAchieveListBean.getDailyTask().add(0, oneYuanTask);
                                }
                                
                                // 移除任务key带有对应应用标签的任务
                                for (Iterator<DailyOrAchieveBean> iterator = dailyOrAchieveListBean.getDailyTask().listIterator(); iterator.hasNext();){
                                    DailyOrAchieveBean value = iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(value.getTaskKeyType())){
                                        // Removing through the iterator lets the list shrink
                                        // during traversal without a
                                        // ConcurrentModificationException.
                                        iterator.remove();
                                    }
                                }

                                // 客服入口
                                ContactServiceManager.getInstance().loadService(1, new ContactServiceManager.ContactServiceCallback() {
                                    // The list reaches the view only from these two callbacks, so
                                    // delivery waits for the contact lookup to finish. On failure
                                    // the list is sent without the contact entry.
                                    @Override
                                    public void onSuccess(ContactServiceBean contactServiceBean) {
                                        // 构建客服入口任务
                                        DailyOrAchieveBean contactTask = new DailyOrAchieveBean();
                                        if(!TextUtils.isEmpty(contactServiceBean.getDesce())){
                                            contactTask.setDesc(contactServiceBean.getDesce());
                                        }else{
                                            contactTask.setDesc("学习玩赚挣钱技巧，尽在用户交流群");
                                        }
                                        contactTask.setTitle("加入玩赚交流群");

                                        // Entrance type 1 pairs the QR code with the WeChat group
                                        // option. Any other type pairs the URL with the QQ group
                                        // option.
                                        if(contactServiceBean.getEntranceType() == 1) {
                                            contactTask.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            contactTask.setFuncOpt("JOIN_WECHAT_GROUP");
                                            contactTask.setFuncParam(contactServiceBean.getQrCode());
                                        } else {
                                            contactTask.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            contactTask.setFuncOpt("JOIN_QQ_GROUP");
                                            contactTask.setFuncParam(contactServiceBean.getUrl());
                                        }

                                        // Status -2 is another fixed local value, distinct from
                                        // the -1 set on the one-yuan entry.
                                        contactTask.setStatus(-2);
                                        contactTask.setCurrencyType(2);
                                        contactTask.setRewardDesc("加群享福利");
                                        contactTask.setIconUrl("");

                                        // 将客服入口添加到列表的第一个位置
                                        dailyOrAchieveListBean.getDailyTask().add(0, contactTask);
                                        // 更新任务列表
                                        view.updateDailyTask(dailyOrAchieveListBean);
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        // 失败时也更新任务列表
                                        view.updateDailyTask(dailyOrAchieveListBean);
                                    }
                                });
                            }
                        }else{
                            // The error report carries the full task list endpoint URL, built from
                            // the current API domain, together with the server error code and
                            // message.
                            String errorReportWithDomain = ApiConfig.getInstance().getApiDomain() + "/app/api/wz/task/v2/list";
                            UrlReportUtils.reportBizError(errorReportWithDomain, resultBean.getErrCode(), resultBean.getMsg(),
                                    "每日任务页面", "每日任务和成就任务列表");
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        // Transport failures go only to the base observer, and the view is not
                        // told here.
                        super.onFail(err);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription in compositeDisposable ties it to the
                        // presenter's other requests so they can be disposed together.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    // 领奖
    public void claimTask(String taskKey){
        // Reports the task with num 0 and the given key. A response without the error flag
        // triggers onReportReward, a response with the flag does nothing, and a transport failure
        // goes to scheduleClaimRetry.
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("num", 0);
                map.put("taskKey", taskKey);
                subscribe(getService(WzApiService.class).reportTask(
                        HttpParamUtils.buildEncryptedParams(map)
                ), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()){
                            view.onReportReward();
                        }
                    }

                    // Unlike the other observers, this override skips super.onFail and schedules a
                    // delayed retry instead.
                    @Override
                    public void onFail(String err) {
                        // 领取失败，重试领取
                        scheduleClaimRetry(taskKey);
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
     * Delivers the cached MineInfo when present. Otherwise it first sends null to the view and
     * then starts a fetch, whose result is not passed back through this method.
     */
    public void loadUserInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            view.getUserInfoResult(mineInfo);
        } else {
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().fetchMineInfo();
        }
    }

}
