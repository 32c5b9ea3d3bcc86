/*
 * Parses two server responses for a news reading task screen and drives its reward countdown.
 * parseOutsideTasks fills a caller-owned task list and summary fields, then always requests the ad
 * config, and a successful ad response goes to parseNewsVideoJson. That method stores a
 * NewsVideoAdBean and forwards ad id lists through TaskCallback. showPrice reads the bean to show
 * a price on NewsTaskView and starts a one-second Handler loop that counts keeptime down, updating
 * the view and calling onTick each second. The fields are state shared between these paths and the
 * getters, so getters return defaults until the matching response has been parsed.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.api.AdReportApi;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.customview.Callbacks;
import com.drabevia.sdk.mduisdk.customview.NewsTaskView;
import com.drabevia.sdk.mduisdk.customview.TaskDialog;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;
import com.drabevia.sdk.mduisdk.webbridge.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.bean.NewsVideoAdBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is muted for the anonymous Handler below, which holds a reference to this model
 * while its messages are queued.
 */
@SuppressLint("HandlerLeak")
public class NewsTaskModel {

    /**
     * Set once the first ad response has been handled, so onFirstLoad fires at most once per
     * model; it is set only when a callback exists.
     */
    private boolean firstLoaded;

    /**
     * Starts as a new bean so showPrice and canShowRewardTime have an object before any response;
     * a successful ad parse replaces it.
     */
    private NewsVideoAdBean newsVideoAdBean;
    private Activity activity;

    /**
     * Seconds left in the reward countdown; showPrice overwrites it with keeptime before each
     * loop, and each Handler message decrements it.
     */
    private int countdown = 5 * 60; //默认5分钟 //之后取广告数据中的秒数
    private float donePoints;
    private String total;
    private String currentPrice;
    private int toastKeeptime;
    private float todoPoints;
    private String dadiUrl;
    /**
     * -1 means no task response has set a text size yet.
     */
    private int outsideTaskTextsize = -1;

    /**
     * Static, so one value is shared by every instance and each constructor resets it to false;
     * when true, showPrice uses other_price instead of price.
     */
    public static boolean versionNotMatchKey;
    public boolean rootFlag;

    private NewsTaskView taskView;

    /** true while the reward dialog is open: the reading timer waits. */
    public boolean countdownStopped;
    /** true while the reward time counts down. */
    private boolean rewardCounting;
    private Handler handler;

    private TaskCallback callback;

    /**
     * The task view's confirm action is forwarded to TaskCallback, while its cancel action does
     * nothing.
     */
    public NewsTaskModel(Activity activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;

        versionNotMatchKey = false;
        newsVideoAdBean = new NewsVideoAdBean();

        taskView = new NewsTaskView(activity, new Callbacks.ActionCallback() {
            @Override
            public void onConfirm() {
                if (NewsTaskModel.this.callback != null)
                    NewsTaskModel.this.callback.onConfirm();
            }

            @Override
            public void onCancel() {

            }
        });

        // Each message is one tick: decrement, re-post one second later while time remains,
        // otherwise mark the reward as finished. For keeptime 3 the ticks show 2, 1 and 0 over
        // three seconds. The tick that reaches 0 clears rewardCounting and posts nothing more, but
        // the view and onTick still get that final 0.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                countdown--;
                if (countdown > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    rewardCounting = false;
                }
                taskView.setTimeText(AppUtils2.formatCountdown(countdown));
                if(NewsTaskModel.this.callback!=null) {
                    NewsTaskModel.this.callback.onTick(countdown);
                }
            }
        };
    }

    /**
     * Raw is_splash and is_video values from the ad config, 0 until parsed; isSplash and isVideo
     * compare them with 1.
     */
    private int splashFlag, videoFlag;

    /**
     * 解析广告相关的视频流数据，在回调中调用
     */
    private void parseNewsVideoJson(String response) {
        try {
            JSONObject mJson = new JSONObject(response);
            JSONArray arrays = mJson.optJSONArray("data");
            if (arrays != null) {
                // Only the first element of data is used; an empty array makes get(0) throw, the
                // catch absorbs it, and the previous bean stays in place.
                JSONObject jsonArray = (JSONObject) arrays.get(0);
                if (jsonArray != null) {
                    // A fresh bean per response, so keys missing from the JSON get optString or
                    // optInt defaults rather than values left from an earlier response.
                    newsVideoAdBean = new NewsVideoAdBean();
                    newsVideoAdBean.setDescription(jsonArray.optString("description"));
                    newsVideoAdBean.setPrice(jsonArray.optString("price"));
                    newsVideoAdBean.setEndPrice(jsonArray.optString("end_price"));
                    newsVideoAdBean.setOtherPrice(jsonArray.optString("other_price"));
                    newsVideoAdBean.setReadNum(jsonArray.optInt("read_num"));
                    newsVideoAdBean.setKeeptime(jsonArray.optInt("keeptime"));
                    newsVideoAdBean.setIsAfterRead(jsonArray.optInt("is_after_read"));
                    newsVideoAdBean.setIsDone(jsonArray.optInt("is_done"));
                    newsVideoAdBean.setId(jsonArray.optInt("id"));
                    newsVideoAdBean.setName(jsonArray.optString("name"));
                    newsVideoAdBean.setInterstitialIndexShow(jsonArray.optInt("interstitial_index_show"));
                    newsVideoAdBean.setInterstitialRate(jsonArray.optInt("interstitial_rate"));

                    newsVideoAdBean.getDescription();
                    newsVideoAdBean.getName();
                    // 以下未保存的字段只读取，不使用
                    jsonArray.optInt("is_bottom_banner");
                    jsonArray.optInt("splash_after_time");
                    jsonArray.optInt("splash_times");
                    splashFlag = jsonArray.optInt("is_splash");
                    jsonArray.optInt("is_leave_newsfeed");
                    jsonArray.optInt("is_interstitial_newsfeed");
                    jsonArray.optInt("is_toast_newsfeed");
                    toastKeeptime = jsonArray.optInt("toast_newsfeed_keeptime");
                    videoFlag = jsonArray.optInt("is_video");

                    // Each ad id group is forwarded only when present, with its ids and priority
                    // strings passed through unparsed; a missing config or group skips that
                    // callback.
                    JSONObject config = jsonArray.optJSONObject("config");
                    if (null != config) {
                        JSONObject videoIdsObj = config.optJSONObject("videoIds");

                        if (null != videoIdsObj) {
                            String gdtIds = videoIdsObj.optString("ids");
                            String gdtPriority = videoIdsObj.optString("priority");
                            LogUtil.info("NewsTaskModel", "getXwzAds ids:" + gdtIds);
                            LogUtil.info("NewsTaskModel", "getXwzAds priority:" + gdtPriority);
                            if(callback!=null){
                                callback.onVideoIdsLoaded(gdtIds,gdtPriority);
                            }
                        }

                        JSONObject insertIdsObj = config.optJSONObject("insertIds");

                        if (null != insertIdsObj) {
                            String gdtIds = insertIdsObj.optString("ids");
                            String gdtPriority = insertIdsObj.optString("priority");
                            LogUtil.info("NewsTaskModel", "getXwzAds insertIds ids:" + gdtIds);
                            LogUtil.info("NewsTaskModel", "getXwzAds insertIds priority:" + gdtPriority);
                            if(callback!=null){
                                callback.onInsertIdsLoaded(gdtIds,gdtPriority);
                            }
                        }
                    }
                    LogUtil.info("NewsTaskModel", "getXwzAds mNewsVideoAdBean:" + newsVideoAdBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not parsing succeeded, so even a malformed first response triggers
        // onFirstLoad; without a callback firstLoaded stays false, and a later response can still
        // fire it.
        if(callback!=null && !firstLoaded) {
            callback.onFirstLoad();

            //第一次完成，则不再调用
            if(!firstLoaded) {
                firstLoaded = true;
                LogUtil.info("NewsTaskModel", "getIs_splash:" + isSplash());

                NewsVideoAdBean newsVideoAdBean = getNewsVideoAdBean();
                if (newsVideoAdBean != null) {
                    LogUtil.info("NewsTaskModel", "newsVideoAdBean.getInterstitial_index_show():" + newsVideoAdBean.getInterstitialIndexShow());
                }

            }
        }

    }

    public boolean isSplash(){
        return splashFlag == 1;
    }

    /**
     * Builds a new focusable popup from the tip layout on each call and shows it below the anchor
     * view.
     */
    public void showTip(View anchor, String msg){
        View view = LayoutInflater.from(activity).inflate(R.layout.mdtec_layout_pop_tip, null);
        TextView tvPopContent = view.findViewById(R.id.tv_pop_content);
        tvPopContent.setText(msg);
        PopupWindow popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public float getDonePoints() {
        return donePoints;
    }

    /**
     * Drops every pending tick, which ends the countdown loop because each tick posts the next
     * one.
     */
    public void stopCountdown() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The list is cleared first, so after a parse error it holds only the tasks added before the
     * error. Summary and most task fields use opt methods with defaults. outside_task_textsize,
     * taskId, dialog_switch and bottom_tip_switch use get methods, which throw when the key is
     * absent and end parsing at that point.
     */
    public void parseOutsideTasks(String response, List<OutsideTaskBean> mTasks) {
        try {
            mTasks.clear();
            JSONObject mJson = new JSONObject(response);
            JSONObject data = mJson.getJSONObject("data");
            dadiUrl = data.optString("dadi_url");
            // optDouble yields NaN when the key is absent, and that NaN carries through the cast
            // to float.
            todoPoints = (float) data.optDouble("todo_points");
            total = data.optString("total");
            donePoints = (float) data.optDouble("done_points");
            JSONArray taskList = data.optJSONArray("list");
            outsideTaskTextsize = data.getInt("outside_task_textsize");
            // A missing list gives the loop no iterations and leaves mTasks empty.
            for (int i = 0; taskList != null && i < taskList.length(); i++) {
                JSONObject jo = (JSONObject) taskList.get(i);
                OutsideTaskBean outsideTaskBean = new OutsideTaskBean();
                outsideTaskBean.setDuration(jo.optInt("duration"));
                outsideTaskBean.setGuide(jo.optString("guide"));
                outsideTaskBean.setName(jo.optString("name"));
                outsideTaskBean.setIcon(jo.optString("icon"));
                outsideTaskBean.setLabel(jo.optString("label"));
                outsideTaskBean.setPrice(jo.optString("price"));
                outsideTaskBean.setPutTimeEnd(jo.optString("put_time_end"));
                outsideTaskBean.setReadtimes(jo.optInt("readtimes"));
                outsideTaskBean.setSenceCode(jo.optString("sence_code"));
                outsideTaskBean.setSlideingEvent(jo.optInt("sliding_event"));
                outsideTaskBean.setStatus(jo.optInt("status"));
                outsideTaskBean.setTaskType(jo.optInt("task_type"));
                outsideTaskBean.setUrl(jo.optString("url"));
                outsideTaskBean.setUrlMonitor(jo.optInt("url_monitor"));
                outsideTaskBean.setTaskId(jo.getInt("taskId"));
                outsideTaskBean.setDialogSwitch(jo.getInt("dialog_switch"));
                outsideTaskBean.setDialogMsg(jo.optString("dialog_msg"));
                outsideTaskBean.setBottomTipSwitch(jo.getInt("bottom_tip_switch"));
                outsideTaskBean.setBottomTipMsg(jo.optString("bottom_tip_msg"));
                outsideTaskBean.setCheckDomain(jo.optInt("is_check_domain"));
                // Domain check settings are copied only when the nested object exists; otherwise
                // the bean keeps whatever defaults it has.
                JSONObject check_domain_config = jo.optJSONObject("check_domain_config");
                if(check_domain_config!=null){
                    outsideTaskBean.setDomainNumber(check_domain_config.optInt("domain_number"));
                    outsideTaskBean.setDomainToast(check_domain_config.optString("domain_toast"));
                    outsideTaskBean.setDomainBottomTip(check_domain_config.optString("domain_bottom_tip"));
                    outsideTaskBean.setDomainDuration(check_domain_config.optInt("domain_duration"));
                }
                mTasks.add(outsideTaskBean);
                Log.e("hyw", "outsideTaskBean:" + outsideTaskBean.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("hyw", "JSONException:" + e.getMessage());
        }

        // 请求广告
        AdReportApi.loadXwzAds(activity, new HttpCallback() {
            // A failed ad request is only logged, so parseNewsVideoJson does not run and
            // onFirstLoad is not fired for that attempt.
            @Override
            public void onFailure(String errMsg) {
                LogUtil.info("NewsTaskModel","getXwzAds onFailure:"+errMsg);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.error("NewsTaskModel","getXwzAds onSuccess:"+response);
                // The ad request is sent after task parsing whatever its outcome, and only a
                // success response reaches parseNewsVideoJson.
                parseNewsVideoJson(response);
            }
        });
    }

    public void showTaskTip() {
        taskView.showAt(0, -80);
    }

    /**
     * toast_newsfeed_keeptime from the ad config, 0 before an ad response is parsed.
     */
    public int getToastKeeptime() {
        return toastKeeptime;
    }

    public boolean isVideo(){
        return videoFlag==1;
    }

    /**
     * countdownStopped is true only while the dialog is open, and either outcome clears it;
     * confirming also shows the task view again.
     */
    public void showTaskDialog() {
        countdownStopped = true;
        new TaskDialog(activity, new Callbacks.ActionCallback() {
            @Override
            public void onConfirm() {
                countdownStopped = false;
                taskView.showAt(0, -80);
            }

            @Override
            public void onCancel() {
                countdownStopped = false;
            }
        }).show();
    }

    /** A reward time can start: the ad config gives one and none is counting down. */
    public boolean canShowRewardTime() {
        // rewardCounting becomes true in showPrice and false when a tick reaches 0, so a new
        // reward time is refused while one is running.
        return newsVideoAdBean != null && newsVideoAdBean.getKeeptime() > 0 && !rewardCounting;
    }

    public int getOutsideTaskTextsize() {
        return outsideTaskTextsize;
    }

    public NewsVideoAdBean getNewsVideoAdBean() {
        return newsVideoAdBean;
    }

    /**
     * finished picks end_price over either base price. Without it, other_price is used when
     * is_done is 1 or versionNotMatchKey is set, else price. The view gets the part
     * AppUtils2.extractNumber returns and the rest of the string with that part removed.
     */
    public void showPrice(boolean finished) {
        if (newsVideoAdBean != null) {
            if (newsVideoAdBean.getIsDone() == 1 || versionNotMatchKey) {
                currentPrice = newsVideoAdBean.getOtherPrice();
                if (finished) {
                    currentPrice = newsVideoAdBean.getEndPrice();
                }
                taskView.setPriceText(AppUtils2.extractNumber(currentPrice), currentPrice.replace(AppUtils2.extractNumber(currentPrice), ""));
            } else {
                currentPrice = newsVideoAdBean.getPrice();
                if (finished) {
                    currentPrice = newsVideoAdBean.getEndPrice();
                }
                taskView.setPriceText(AppUtils2.extractNumber(currentPrice), currentPrice.replace(AppUtils2.extractNumber(currentPrice), ""));
            }
            // Each call restarts the count from keeptime and posts the first tick one second
            // later.
            countdown = newsVideoAdBean.getKeeptime();
            rewardCounting = true;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 获取任务列表中第一条 getStatus2() 为 0 的任务，没有则返回 null
     */
    public OutsideTaskBean findFirstTodoTask(List<OutsideTaskBean> mTasks) {
        // Scans in list order and returns the first task whose status is 0; an empty list or no
        // match gives null.
        for (int i = 0; i < mTasks.size(); i++) {
            OutsideTaskBean task = mTasks.get(i);
            if (task.getStatus() == 0) {
                return task;
            }
        }
        return null;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Copies one task into taskInfo3 field by field; taskId and taskType become strings by
     * concatenation, and needScroll is true only when sliding_event was exactly 1.
     */
    public void fillTaskInfo(TaskInfo3 taskInfo3, OutsideTaskBean task) {
        taskInfo3.url = task.getUrl();
        taskInfo3.taskId = task.getTaskId() + "";
        taskInfo3.stayTime = task.getDuration();
        taskInfo3.dialogSwitch = task.getDialogSwitch();
        taskInfo3.guide = task.getGuide();
        taskInfo3.price = task.getPrice();
        taskInfo3.urlMonitor = task.getUrlMonitor();
        taskInfo3.title = task.getName();
        taskInfo3.status = task.getStatus();
        taskInfo3.taskType = task.getTaskType() + "";
        taskInfo3.pageNum = task.getReadtimes();
        taskInfo3.dialogMsg = task.getDialogMsg();
        taskInfo3.bottomTipSwitch = task.getBottomTipSwitch();
        taskInfo3.bottomTipMsg = task.getBottomTipMsg();
        taskInfo3.domainNumber = task.getDomainNumber();
        taskInfo3.domainToast = task.getDomainToast();
        taskInfo3.needScroll = task.getSlideingEvent() == 1;
        taskInfo3.domainDuration = task.getDomainDuration();
        taskInfo3.domainBottomTip = task.getDomainBottomTip();
    }

    public float getTodoPoints() {
        return todoPoints;
    }

    public String getDadiUrl() {
        return dadiUrl;
    }

    /**
     * onTick comes from the Handler loop, bound to the Looper of the thread that built this model.
     * onFirstLoad and the two id callbacks come from parseNewsVideoJson, and onConfirm comes from
     * the task view's confirm action.
     */
    public interface TaskCallback{
        void onTick(int countdown);
        void onConfirm();

        void onFirstLoad();
        void onVideoIdsLoaded(String ids, String priority);
        void onInsertIdsLoaded(String ids, String priority);
    }
}
