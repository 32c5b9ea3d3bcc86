/*
 * Runs one outside reading task in an smtt WebView: the user must read pageNum pages, each for
 * stayTime seconds, before completion is sent to the server. Page-load progress from the
 * WebChromeClient and swipe/tap detection from the touch listener decide when checkDomainMonitor
 * starts the one-second countdown in timerHandler. When the countdown ends, onTimeUp lowers
 * newsPageNum and calls finishOneStep or finishTask. Almost all paths share mutable flags
 * (isTaskRunning, isClicked, isMoved, isTimeUpFlag, isTimerStarted, scrollFlag) that they set and
 * clear in turn. Visited pages are checked against a per-day URL cache and a server check, and a
 * hit loads a warning page. For news tasks, the server's task list picks the URL to load and
 * drives the reward animations.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.drabevia.sdk.mduisdk.bean.NewsVideoAdBean;
import com.drabevia.sdk.mduisdk.anim.AnimationHelper;
import com.drabevia.sdk.mduisdk.anim.NewsTaskModel;
import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.customview.OutsideDetainmentDialog;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.customview.ToastRewardView;
import com.drabevia.sdk.mduisdk.api.AdReportApi;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DeviceInfo2;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.api.PrefsHelper;
import com.drabevia.sdk.mduisdk.DetainmentActionListener;
import com.drabevia.sdk.mduisdk.webbridge.MdH5JsBridge;
import com.drabevia.sdk.mduisdk.webbridge.OnResultListener;
import com.drabevia.sdk.mduisdk.webbridge.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutsideTaskFragment extends BaseWebFragment {
    /**
     * The only what-code timerHandler sends to itself; each message stands for one elapsed second.
     */
    private static final int MSG_TIMER = 1;
    static final String TAG = "OutsideTaskFragment";
    /**
     * Set true when ParseResultTask handles a finish reply, or when loadTaskReward finds no task
     * left. While true the countdown stops rescheduling, and the close button exits without the
     * retention dialog. startTask clears it.
     */
    public boolean isBaiduJsTaskFinish;
    /* 跳转拦截阅读 */
    public boolean isRedirectIntercepted;
    private ImageView coin1, coin2, coin3, coin4, coin5, coin6;
    /**
     * Task parameters from the arguments. For news tasks, fillTaskInfo overwrites them per task,
     * and startTask and finishOneStep may replace stayTime with domainDuration.
     */
    TaskInfo3 taskInfo;
    /**
     * UI-thread handler created in initComponents and used for delayed UI steps and by
     * FinishTaskCallback. handleBackPressed and onDestroy drop all of its pending work.
     */
    Handler handler;
    Context appContext;
    TextView bottomText;
    /**
     * Number and unit split from the price in startTask, used by the reward toasts after
     * completion.
     */
    String rewardNumber;
    String rewardUnit;
    private WebView webView;
    private Activity activity;
    private View rootView;
    private LinearLayout bottomLayout;
    private LinearLayout topProgressLayout;
    private ProgressBar topProgressBar;
    private ProgressBar bottomProgressBar;
    /**
     * URL the current task started from; it is sent with every event report.
     */
    private String taskUrl;
    /**
     * Together with isSecondReported, limits reportAntiRedirect to at most two SDK callbacks: the
     * first result, and one more after a click.
     */
    private boolean isFirstReported;
    private boolean isSecondReported;
    /**
     * Set by a tap, meaning an ACTION_UP with 50 px or less vertical travel. It lets finished page
     * loads count, and it decides isRedirectBack. Each finished step clears it.
     */
    private boolean isClicked;
    private String taskId;
    private String initialUrl;
    /**
     * Last ACTION_DOWN coordinates. A news 'time' report zeroes them, so a later load with no new
     * touch skips that report.
     */
    int touchDownY = 0;
    int touchDownX = 0;
    /**
     * Start of the current page visit. Reported durations are the time since then in whole seconds
     * (integer division by 1000).
     */
    private long pageStartTime;
    private LinearLayout netErrorLayout;
    private ProgressBar webProgressBar;
    private RelativeLayout coinLayout;
    private TextView rewardAllText;
    private RelativeLayout rewardLayout;
    private TitleBar titleBar;
    private TextView earnText;
    private TextView earnLeftText;
    private TextView progressText;
    private TextView nextRewardText;
    private ToastRewardView toastReward;
    private LinearLayout nextRewardLayout;
    private TextView earnGoonButton;
    private NewsTaskModel newsTaskManager;
    private AnimationHelper rewardAnimator;
    private RelativeLayout rewardTimeLayout;
    private TextView rewardTimeText;
    private String lastLoadedUrl;
    private TextView rewardUnitText1;
    private TextView rewardUnitText2;
    /**
     * True from startTask until finishTask, or until the last task in the list is done. Swipes and
     * page loads count only while it is set.
     */
    private boolean isTaskRunning;
    private long lastPauseTime;
    private String userAgent;
    private String rewardText = "10金币";
    private boolean isRedirectBack;
    /**
     * Seconds left in the running countdown. startTimer sets it to stayTime and each tick lowers
     * it by one.
     */
    private int retainTime;
    /**
     * Copy of retainTime taken at every tick, in onStop and in startTask. onResume compares it
     * with the time since lastPauseTime to make up seconds that passed while the fragment was
     * paused.
     */
    private int savedRetainTime;
    /* 计时是否由滑动触发 */
    private boolean isTimeUp;
    /* 是否滑动了 */
    private boolean isMoved;
    /* 是否已显示域名监控提示 */
    private boolean hasShownTip;
    /* 是否停留时间到 */
    private boolean isTimeUpFlag;
    /* 页面加载进度 */
    private int webProgress;
    /* 页面加载次数 */
    private int urlLoadCount = 0;
    /* 是否已经点返回键了 */
    private boolean isBackNavigated;
    /* 是否已经开始计时 */
    private boolean isTimerStarted;
    /* 是否标题已经加载好了 */
    private boolean isTitleLoaded;
    private String monitoredDomain; //被监控的需要判断N次的域名
    private String currentDomain;
    /**
     * Starts as taskInfo.urlMonitor. A value of 0 lets swipes start the countdown, and startTask
     * then presets urlLoadCount to 2. onTimeUp sets it to 1 when a swipe-started countdown ends,
     * which blocks further swipe starts until the next counted page load resets it to 0.
     */
    int scrollFlag;
    /* 是否是新闻任务 */
    boolean isNewsTask;
    /**
     * Pages still to read, against the required total in newsTotal; startTask sets both from
     * taskInfo.pageNum. Their difference is the read count used in progress text and reports.
     */
    private int newsPageNum = 5;
    private int newsTotal = 5;
    /**
     * Filled by parseOutsideTasks from the server list; entries with status 0 are still to do.
     */
    private List<OutsideTaskBean> taskList = new ArrayList<OutsideTaskBean>();
    TaskFinishListener finishListener;
    /**
     * The day key ends with a dash. When it differs from the stored one, onCreateView empties the
     * redirect cache.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");
    private String todayDate = "";
    /**
     * '; '-joined URLs that the server flagged today, stored in prefs. checkAntiRedirect treats a
     * URL as a hit when this string contains it as a substring.
     */
    private String redirectedUrls = ""; //命中的连接列表
    /**
     * Hosts excluded from timing; a finished page is ignored when this string contains its host.
     */
    private String filterDomains = "";
    /** 计时器，每隔1s减1 */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While countdownStopped is set, the tick re-posts itself without counting, so the
            // countdown pauses. An interception with no pause returns without re-posting, and only
            // a new startTimer restarts counting.
            if (newsTaskManager.countdownStopped || isRedirectIntercepted) {
                if (newsTaskManager.countdownStopped) {
                    lastPauseTime = System.currentTimeMillis();
                    timerHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000L);
                }
                return;
            }
            // Example: with stayTime 30, tick 29 leaves retainTime at 1 and shows 1 second; tick
            // 30 reaches 0 and calls onTimeUp.
            retainTime--;
            savedRetainTime = retainTime;
            lastPauseTime = System.currentTimeMillis();
            LogUtil.debug(TAG, "outsideHandler retainTime:" + retainTime);
            if (retainTime > 0 && !isBaiduJsTaskFinish) {
                timerHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000L);
                String message = "需浏览" + "<font color='red'>" + retainTime + "</font>" + "秒，" + "完成" + "<font color='red'>1</font>次阅读";
                showTipText(message);
            } else {
                onTimeUp(isTimeUp);
            }
        }
    };
    private String lastUrl2 = ""; //最后一次链接

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_outside_task, container, false);
        // The arguments must hold a TaskInfo3 under 'DATA', as newInstance stores it.
        taskInfo = (TaskInfo3) getArguments().getSerializable("DATA");
        filterDomains = taskInfo.filterDomain;
        LogUtil.debug(TAG,"filterDomains:" + filterDomains);
        isNewsTask = getArguments().getBoolean("isNewsTask", false);
        initialUrl = taskInfo.url;
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        // The redirect cache lives for one day only: on a new date the stored list is emptied and
        // the in-memory one stays empty. The date is rewritten in both cases.
        todayDate = dateFormat.format(new Date());
        String storedDate = PrefsHelper.getInstance(appContext).getString(ConfigKeys.KEY_TODAY_DATE);
        if (todayDate.equals(storedDate)) {
            redirectedUrls = PrefsHelper.getInstance(appContext).getString(ConfigKeys.KEY_REDIRECT_URLS);
        } else {
            PrefsHelper.getInstance(appContext).putString(ConfigKeys.KEY_REDIRECT_URLS, "");
        }
        PrefsHelper.getInstance(appContext).putString(ConfigKeys.KEY_TODAY_DATE, todayDate);
        // Binds the views, builds the helpers, starts the task and loads the first URL. It needs
        // appContext, activity and taskInfo, which are set above.
        initJsBridge();
        AdReportApi.reportAliyunMonitor(appContext, taskInfo, "start_task", 0, 0, "");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the model's countdown and drops pending timer ticks before the WebView is torn
        // down. The whole teardown sits inside try, so an exception is only printed.
        newsTaskManager.stopCountdown();
        timerHandler.removeCallbacksAndMessages(null);
        try {
            // The WebView is detached from its parent before stopLoading and destroy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes up time spent away. If more wall-clock seconds passed since lastPauseTime than the
        // countdown used since savedRetainTime, retainTime is recomputed from the elapsed time.
        // Example: savedRetainTime 20, retainTime 18, 10 s elapsed: 10 > 2, so retainTime = 20 -
        // 10 - 1 = 9.
        if (isTaskRunning && !isBaiduJsTaskFinish && savedRetainTime != retainTime) {
            long interval = (System.currentTimeMillis() - lastPauseTime) / 1000;
            if (interval > savedRetainTime - retainTime) {
                retainTime = (int) (savedRetainTime - (System.currentTimeMillis() - lastPauseTime) / 1000) - 1;
                LogUtil.debug(TAG, "外链计时时间修正:" + retainTime);
                if (retainTime > 0 && !isBaiduJsTaskFinish) {
                    showTipText("需浏览" + "<font color='red'>" + retainTime + "</font>" + "秒，" + "完成" + "<font color='red'>1</font>次阅读");
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Snapshot that onResume's catch-up uses as its baseline.
        savedRetainTime = retainTime;
        lastPauseTime = System.currentTimeMillis();
    }

    /**
     * 任务完成后刷新任务列表并播放奖励动画
     */
    final void loadTaskReward() {
        // Fetches the task list again so the points and the next task reflect the one just
        // finished. A failed request does nothing.
        AdReportApi.loadOutsideTasks(appContext,new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                newsTaskManager.parseOutsideTasks(response,taskList);
                toastReward.setRewardText(rewardNumber);
                toastReward.setUnitText(rewardUnit);
                coinLayout.setVisibility(View.VISIBLE);
                rewardAnimator.playEntranceAnimation(coin1, coin2, coin3, coin4, coin5, coin6, topProgressBar);
                rewardAnimator.showAndFadeLater(topProgressLayout, rewardLayout, 3500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.setVisibility(View.GONE);
                    }
                }, newsTaskManager.getToastKeeptime() * 1000);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The total points text goes through createThemedInflater and is parsed as
                        // an int. Progress percent = donePoints * 100 / total, so 30 done of 120
                        // gives 25.
                        int total = Integer.valueOf(AppUtils2.createThemedInflater(newsTaskManager.getTotal()));
                        rewardAnimator.animateProgressTo(topProgressBar, (int) ((newsTaskManager.getDonePoints() * 100.0f) / total));
                        rewardAnimator.countTextTo(earnText, newsTaskManager.getDonePoints());
                        rewardAnimator.countTextTo(earnLeftText, newsTaskManager.getTodoPoints());
                        OutsideTaskBean outsideTaskBean = newsTaskManager.findFirstTodoTask(taskList);
                        NewsVideoAdBean newsVideoAdBean = newsTaskManager.getNewsVideoAdBean();
                        if (outsideTaskBean != null) {
                            nextRewardLayout.setVisibility(View.VISIBLE);
                            nextRewardText.setText("继续下个任务，可获得" + outsideTaskBean.getPrice());
                            if (newsVideoAdBean == null) {
                                return;
                            }
                            // The reward-time dialog shows only if its layout is hidden, the model
                            // allows it, and the read count equals the ad bean's readNum.
                            if (rewardTimeLayout.getVisibility() != View.GONE || !newsTaskManager.canShowRewardTime() || newsTotal - newsPageNum != newsVideoAdBean.getReadNum()) {
                                return;
                            }
                            // A nonzero isAfterRead delays the dialog by 4 s; otherwise it is
                            // posted with no delay.
                            int autoReadTime = newsVideoAdBean.getIsAfterRead() != 0 ? 4000 : 0;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 任务完成提示框
                                    newsTaskManager.showPrice(false);
                                    newsTaskManager.showTaskDialog();
                                    rewardTimeLayout.setVisibility(View.VISIBLE);
                                }
                            }, autoReadTime);
                            return;
                        }
                        // No task left: shows the daily-done text, hides the continue button and
                        // marks the task finished, so back and close exit directly.
                        nextRewardLayout.setVisibility(View.VISIBLE);
                        nextRewardText.setText("今日奖励已领完，明日可再赚" + newsTaskManager.getTotal());
                        earnGoonButton.setVisibility(View.GONE);
                        isTaskRunning = false;
                        isBaiduJsTaskFinish = true;
                        if (newsVideoAdBean == null) {
                            return;
                        }
                        if (rewardTimeLayout.getVisibility() != View.GONE || !newsTaskManager.canShowRewardTime()) {
                            return;
                        }
                        // 任务完成提示框
                        newsTaskManager.showPrice(true);
                        newsTaskManager.showTaskDialog();
                        rewardTimeLayout.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener() {
        // Every down and up is passed to the page through callH5Action. Returning false lets the
        // WebView still handle scrolling and clicks itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = (int) event.getY();
                        touchDownX = (int) event.getX();
                        LogUtil.debug(TAG, "ACTION_DOWN");
                        callH5Action(webView, "action_down(" + touchDownX + "," + touchDownY + ")");
                        // A new touch clears the back flag, so a back press suppresses swipe
                        // handling only until the user touches again.
                        isBackNavigated = false;
                        return false;
                    case MotionEvent.ACTION_UP:
                        int touchUpY = (int) event.getY();
                        int touchUpX = (int) event.getX();
                        callH5Action(webView, "action_up(" + touchUpX + "," + touchUpY + ")");
                        // A vertical move of more than 50 px is a swipe. Anything else, including
                        // a long horizontal drag, counts as a tap.
                        if (Math.abs(event.getY() - touchDownY) > 50) {
                            if (isNewsTask) {
                                AdReportApi.reportXwzEvent(appContext, "slide", taskId, taskUrl, webView.getUrl(),
                                        (System.currentTimeMillis() - pageStartTime) / 1000, touchDownX, touchDownY, newsTotal - newsPageNum);
                            }
                            // Swipes count only on fully loaded pages while a task runs.
                            if (webProgress < 100 || !isTaskRunning) {
                                Log.i(TAG, "页面未加载完毕或未开始进行外链任务，滑动事件不处理");
                                return false;
                            }
                            if (isBackNavigated) {
                                LogUtil.debug(TAG, "返回事件未消耗完，滑动事件不处理");
                                return false;
                            } else {
                                LogUtil.debug(TAG, "页面滑动了isNeedScroll:" + taskInfo.needScroll + "  isMove: " + isMoved + "   isTimeUp:" + isTimeUpFlag + "   newsPageNum:" + newsPageNum);
                                //在三方页面上，如果有点击过
                                if (isClicked && taskInfo.needScroll) {
                                    if (scrollFlag == 0 && !isTimerStarted) {
                                        checkDomainMonitor(true);
                                    }
                                }
                                // Recorded even when no countdown starts; onTimeUp and the next
                                // page load read it.
                                isMoved = true;
                            }
                        } else {
                            isClicked = true;
                            if (isNewsTask) {
                                AdReportApi.reportXwzEvent(appContext, "click", taskId, taskUrl, webView.getUrl(),
                                        (System.currentTimeMillis() - pageStartTime) / 1000, touchDownX, touchDownY, newsTotal - newsPageNum);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void showExitDialog() {
        String message = "还需阅读" + newsPageNum + "篇可获得奖励\n" + rewardText + "，是否继续领取";
        new OutsideDetainmentDialog(activity, newsPageNum + "", rewardText, buildTipMessage(message),new DetainmentActionListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }).show();
    }

    /**
     * 点击返回键时调用
     */
    public boolean handleBackPressed() {
        // Set first, so the page load that follows is treated as a back step and is not timed.
        isBackNavigated = true;
        if (isRedirectIntercepted) {
            return true;
        }
        Log.e(TAG, "isDoingOutsideTask:" + isTaskRunning + "    isBaiduJsTaskFinish:" + isBaiduJsTaskFinish);
        // Mid-task, this cancels all pending UI work and the countdown and resets the swipe and
        // timer flags. It then goes back in history, or shows the retention dialog when
        // dialogSwitch is 1 and there is nothing to go back to.
        if (isTaskRunning && !isBaiduJsTaskFinish) {
            handler.removeCallbacksAndMessages(null);
            timerHandler.removeCallbacksAndMessages(null);
            String message = "阅读" + "<font color='red'>" + newsTotal + "</font>" + "篇，" + "获得" + "<font color='red'>" + rewardText + "</font>";
            showTipText(message);
            isMoved = false;
            isTimeUpFlag = false;
            isTimerStarted = false;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                LogUtil.debug(TAG, "外链退出是否需要拦截：" + (taskInfo.dialogSwitch == 1));
                if (taskInfo.dialogSwitch == 1) {
                    showExitDialog();
                    return true;
                } else {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }
        } else {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
        // False means the back press was not consumed here.
        return false;
    }

    /**
     * 重新加载新闻页面
     */
    public void resetNewsPage() {
        urlLoadCount = 0;
        // Clears the cache and history, then initJsBridge rebuilds the views, helpers and clients
        // and reloads initialUrl. startTask inside it resets newsPageNum to pageNum, so the count
        // read before is kept and restored 1 s later.
        webView.clearCache(true); //强制清除缓存
        webView.clearHistory();
        webView = null;
        LogUtil.debug(TAG, "newsPageNum:" + newsPageNum);
        int originalNewsPageNum = newsPageNum;
        initJsBridge();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsPageNum = originalNewsPageNum;
                String message = "还需阅读" + "<font color='red'>" + newsPageNum + "</font>" + "篇新闻，" + "即可完成任务";
                showTipText(message);
                // Percent read = read * 100 / total; for example, total 5 with 2 left gives 60.
                rewardAnimator.animateProgressTo(bottomProgressBar, (int) (((newsTotal - newsPageNum) * 100.0f) / newsTotal));
                progressText.setText((newsTotal - newsPageNum) + "/" + newsTotal);
            }
        }, 1000);
    }

    private void initWebViewClients() {
        //设置WebViewClient，监听网页打开
        webView.setWebViewClient(new WebViewClient() {

            /**
             *
             * @param webView
             * @param errorCode  错误码
             * @param s   错误描述
             * @param s1   失败的URL
             */
            @Override
            public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
                // Each of the three error hooks only logs and reports, keyed by the entry URL from
                // getEntryUrl. An exception while reporting is printed and ignored.
                super.onReceivedError(webView, errorCode, s, s1);
                try {
                    LogUtil.error(TAG, "onReceivedError errorCode:" + errorCode + "   s: " + s + "    s1:" + s1);
                    AdReportApi.reportWebError(appContext, getEntryUrl(webView), TAG, s1, errorCode + "", s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                try {
                    LogUtil.error(TAG, "onReceivedHttpError webResourceRequest: " + webResourceRequest.getUrl() + "    webResourceResponse:" + webResourceResponse.getReasonPhrase());
                    AdReportApi.reportWebError(appContext, getEntryUrl(webView), TAG, webView.getUrl(), webResourceResponse.getStatusCode() + "", webResourceResponse.getReasonPhrase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                try {
                    LogUtil.error(TAG, "onReceivedHttpError sslError: " + sslError.getPrimaryError());
                    AdReportApi.reportWebError(appContext, getEntryUrl(webView), TAG, webView.getUrl(), sslError.getPrimaryError() + "", sslError.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.error(TAG, "shouldOverrideUrlLoading url:" + url);
                // Navigations add to the same counter as full loads in onProgressChanged. Page
                // timing ignores loads while the counter is below 2.
                urlLoadCount += 1;
                try {
                    // 判断是否是QQ小程序, 若是，则拉起app
                    if (url.contains("mqqapi://microapp/open?")) {
                        AppUtils2.openAppByDeeplink(getActivity(), url);
                        return true;
                    } else if (url.contains("m.q.qq.com")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    return handleUrlOverride(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                }
                // If anything above throws, the plain rule applies: http stays in the WebView,
                // other schemes go out as deeplinks.
                return handleUrlOverride(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request overload feeds into the string overload, so both callbacks share one
                // rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This is the main driver. Below 100 it shows progress and runs the redirect check
                // once per page. At 100 it reports the page and decides whether the visit counts,
                // with these gates in order: fewer than 2 loads, filtered host, back navigation,
                // task not running, and no click unless taskType is 1 or 2. Every gate except the
                // filtered host restarts pageStartTime.
                try {
                    LogUtil.debug(TAG, "newProgress:" + newProgress);
                    if (webProgressBar != null) {
                        if (newProgress >= 100) {
                            // A finished load also adds to urlLoadCount, and the domain toast can
                            // show again for the next page.
                            urlLoadCount += 1;
                            hasShownTip = false;
                            webProgressBar.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(lastLoadedUrl)) {
                                lastLoadedUrl = webView.getUrl();
                            }
                            lastUrl2 = webView.getUrl();
                        } else {
                            webProgressBar.setVisibility(View.VISIBLE);
                            webProgressBar.setProgress(newProgress);
                            // isTitleLoaded makes checkAntiRedirect run once per page while
                            // loading. The 100% path runs it if loading skipped it, then clears
                            // the flag for the next page.
                            if (!isTitleLoaded) {
                                isTitleLoaded = true;
                                checkAntiRedirect(appContext, webView.getUrl(), view.getTitle());
                            }
                        }
                    }
                    if (newProgress >= 100) {
                        // 获取字段载入完成的url
                        if (finishListener != null) {
                            finishListener.onPageFinished(webView.getUrl());
                        }
                    }
                    webProgress = newProgress;
                    // Everything below runs only on a finished load.
                    if (newProgress < 100) return;
                    // When urlMonitor is nonzero and there are no redirects, the first full load
                    // leaves the count at 1, so that page is only timestamped. When urlMonitor is
                    // 0, startTask presets 2, so this gate does not stop the first load.
                    if (urlLoadCount < 2) {
                        pageStartTime = System.currentTimeMillis();
                        return;
                    }
                    currentDomain = AdReportApi.extractHost(webView.getUrl());
                    LogUtil.debug(TAG, "mCurrentDomain:" + currentDomain);
                    //命中域名过滤，不能执行
                    if (filterDomains.contains(currentDomain)) {
                        LogUtil.debug(TAG, "命中域名过滤，不监控当前页面");
                        return;
                    }
                    // 返回上一级，不计时
                    if (isBackNavigated) {
                        webProgress = 0;
                        LogUtil.debug(TAG, "返回上一级页面，不计时");
                        if (isNewsTask) {
                            AdReportApi.reportXwzEvent(appContext, "back", taskId, taskUrl, webView.getUrl(),
                                    (System.currentTimeMillis() - pageStartTime) / 1000, 0, 0, newsTotal - newsPageNum);
                        }
                        pageStartTime = System.currentTimeMillis();
                        lastLoadedUrl = webView.getUrl();
                        return;
                    }
                    if (!isTitleLoaded) {
                        checkAntiRedirect(appContext, webView.getUrl(), view.getTitle());
                    }
                    isTitleLoaded = false;
                    // Each counted page is uploaded with its title, the previous URL and the user
                    // agent, and then becomes the previous URL itself.
                    AdReportApi.reportWebviewUpload(appContext, taskId, taskUrl, webView.getUrl(), view.getTitle(), lastLoadedUrl, userAgent);
                    lastLoadedUrl = webView.getUrl();
                    if (isNewsTask) {
                        if (isNewsTask) {
                            // A news 'time' report needs a recorded touch. Zeroing the coordinates
                            // afterwards ties each report to a single touch.
                            if (touchDownX != 0 && touchDownY != 0) {
                                AdReportApi.reportXwzEvent(appContext, "time", taskId, taskUrl, lastLoadedUrl,
                                        (System.currentTimeMillis() - pageStartTime) / 1000, touchDownX, touchDownY, newsTotal - newsPageNum);
                                AdReportApi.reportXwzEvent(appContext, "loadurl", taskId, taskUrl, lastLoadedUrl,
                                        0, touchDownX, touchDownY, newsTotal - newsPageNum);
                                touchDownX = 0;
                                touchDownY = 0;
                            }
                        }
                        pageStartTime = System.currentTimeMillis();
                    }
                    // 未开始外链任务，只记录时间
                    if (!isTaskRunning) {
                        pageStartTime = System.currentTimeMillis();
                        return;
                    }
                    LogUtil.debug(TAG, "isClick:" + isClicked + "   outsidetaskType:" + taskInfo.taskType);
                    // Tap-driven tasks need a click first; taskType "1" and "2" count pages
                    // without one.
                    if (isClicked || "1".equals(taskInfo.taskType) || "2".equals(taskInfo.taskType)) {
                        if (!isTimerStarted) {
                            String message1 = "需浏览" + "<font color='red'>" + taskInfo.stayTime + "</font>" + "秒，" + "完成" + "<font color='red'>1</font>次阅读";
                            showTipText(message1);
                            if (isNewsTask) {
                                LogUtil.debug(TAG, "insertShowNum:" + newsTaskManager.getNewsVideoAdBean().getInterstitialRate());
                            }
                        }
                    } else {
                        LogUtil.debug(TAG, "新闻赚模块未进入详情页，不计时");
                        pageStartTime = System.currentTimeMillis();
                        return;
                    }
                    LogUtil.debug(TAG, "链接变化isNeedScroll:"+taskInfo.needScroll + "  isMove: " + isMoved + "   isTimeUp:" + isTimeUpFlag + "   newsPageNum:" + newsPageNum);
                    // Reset so that swipes on this new page may start a countdown again.
                    scrollFlag = 0;
                    // In scroll mode, a page change completes the task only when the last
                    // countdown ended after a swipe and no pages remain. Without scroll mode, only
                    // time-up and the page count matter.
                    if (taskInfo.needScroll) {
                        //页面在N秒内滑动过，并且停留时间到了，如果剩余阅读篇数小于等于0，scrollFlag表示现在是否处在滑动新闻计时阶段
                        if (isMoved && isTimeUpFlag) {
                            if (newsPageNum <= 0) {
                                finishTask();
                                isMoved = false;
                                isTimeUpFlag = false;
                                isTaskRunning = false;
                            }
                        }
                    } else {
                        if (isTimeUpFlag && newsPageNum <= 0) {
                            finishTask();
                        }
                    }
                    // 是否已经开始计时了
                    if ((newsTotal > 0 && !isTimerStarted) || (newsTotal <= 0 && !isTimerStarted)) {
                        if (!taskInfo.needScroll) {
                            checkDomainMonitor(false);
                        }
                    }
                    pageStartTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The chosen files come back through uploadMessageArray or uploadMessage; true
                // tells the WebView the request is handled.
                uploadMessageArray = filePathCallback;
                chooseFile();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                uploadMessage = valueCallback;
                openImageChooser();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //建议反馈
                AsoWebViewActivity.open(activity, ApiUrls.getSettingsUrl(appContext), "建议反馈");
            }
        });
    }

    private void startTask() {
        // Resets per-task state from taskInfo. It runs at creation and again through reloadTask
        // for each news task.
        isTaskRunning = true;
        isBaiduJsTaskFinish = false;
        isClicked = false;
        bottomProgressBar.setProgress(0);
        taskUrl = initialUrl;
        if (isNewsTask) {
            // News tasks tell the server the task started and record the access position.
            AdReportApi.postOutsideTask(appContext, taskInfo.taskId, null);
            AdReportApi.postAccessPos(appContext, taskInfo.taskId, null);
        }
        titleBar.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug(TAG, "isBaiduJsTaskFinish：" + isBaiduJsTaskFinish + "   dialog_switch:" + taskInfo.dialogSwitch);
                // Close exits at once when the task is finished or dialogSwitch is 0; any other
                // value shows the retention dialog.
                if (isBaiduJsTaskFinish || taskInfo.dialogSwitch == 0) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                } else {
                    showExitDialog();
                }
            }
        });
        isMoved = false;
        isTimeUpFlag = false;
        taskId = taskInfo.taskId;
        // Both counts are reset before the domain check below, so at this point the read count is
        // 0. stayTime therefore switches to domainDuration only when domainNumber is 0 or less.
        newsPageNum = newsTotal = taskInfo.pageNum;
        rewardText = "" + taskInfo.price;
        rewardNumber = AppUtils2.extractNumber(rewardText);
        // String.replace removes every occurrence of the number text, leaving the unit for the
        // reward toast.
        rewardUnit = rewardText.replace(rewardNumber, ""); //用于中间的奖励弹窗提示
        scrollFlag = taskInfo.urlMonitor;
        if (scrollFlag == 0) {
            urlLoadCount = 2;
        }
        isTimerStarted = false;
        Log.e(TAG, "stayTime0:" + taskInfo.stayTime + "      domain_duration:" + taskInfo.domainDuration);
        if (taskInfo.isCheckDomain && (newsTotal - newsPageNum) >= taskInfo.domainNumber) {
            taskInfo.stayTime = taskInfo.domainDuration;
        }
        Log.e(TAG, "stayTime:" + taskInfo.stayTime);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ( taskInfo.bottomTipSwitch == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Single-page tasks advertise the stay time and others the page count; the text is
                // posted 1 s later.
                if (newsTotal == 1) {
                    String message = "阅读" + "<font color='red'>" + taskInfo.stayTime + "</font>" + "秒，可获得" + "<font color='red'>" + rewardText + "</font>";
                    showTipText(message);
                } else {
                    String message = "阅读" + "<font color='red'>" + newsTotal + "</font>" + "篇，获得" + "<font color='red'>" + rewardText + "</font>";
                    showTipText(message);
                }
            }
        }, 1000);
        if (!TextUtils.isEmpty(taskInfo.bottomTipMsg)) {
            titleBar.setTipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsTaskManager.showTip(titleBar.getTitleView(), taskInfo.bottomTipMsg);
                }
            });
        }
        setTouchListener();
        progressText.setText("0/" + newsTotal);
        titleBar.setTitle(taskInfo.title);
        // Baseline for the catch-up in onResume.
        savedRetainTime = retainTime;
        lastPauseTime = System.currentTimeMillis();
    }

    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value is ignored, so a back press that is not consumed simply leaves
                // the page without the system handling it.
                handleBackPressed();
            }
        });
        titleBar.setTitle(taskInfo.title);
    }

    private void finishOneStep() {
        // Called by onTimeUp after newsPageNum has been lowered. It updates the tip and progress
        // bar, then finishes the task or reports the step.
        LogUtil.debug(TAG, "finishBaiduJsOneStep:" + newsPageNum);
        String message = "还需阅读" + "<font color='red'>" + newsPageNum + "</font>" + "篇新闻，" + "获得" + "<font color='red'>" + rewardText + "</font>";
        showTipText(message);
        rewardAnimator.animateProgressTo(bottomProgressBar, (int) (((newsTotal - newsPageNum) * 100.0f) / newsTotal));
        progressText.setText((newsTotal - newsPageNum) + "/" + newsTotal);
        // Read equals total exactly when newsPageNum is 0.
        if ((newsTotal - newsPageNum) == newsTotal) {
            finishTask();
        } else {
            AdReportApi.reportAliyunMonitor(appContext, taskInfo, "task_finish", 0, newsTotal - newsPageNum, lastUrl2);
            NewsVideoAdBean newsVideoAdBean = newsTaskManager.getNewsVideoAdBean();
            // The reward-time dialog shows once the read count reaches the ad bean's readNum, if
            // its layout is hidden and the model allows it.
            if (isNewsTask && newsVideoAdBean != null && rewardTimeLayout.getVisibility() == View.GONE && newsTaskManager.canShowRewardTime() &&
                    (newsTotal - newsPageNum) == newsVideoAdBean.getReadNum()) {
                newsTaskManager.showPrice(false);
                newsTaskManager.showTaskDialog(); // 任务完成提示框
                rewardTimeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isNewsTask) {
            AdReportApi.reportXwzEvent(appContext, "newsok", taskId, taskUrl, webView.getUrl(), taskInfo.stayTime, 0, 0, newsTotal - newsPageNum);
        }
        // Cleared so the next page needs its own click and swipe.
        isMoved = false;
        isTimeUpFlag = false;
        isClicked = false;
        // Once domainNumber pages are read, later countdowns use domainDuration. For example, with
        // domainNumber 3, the step that brings the read count to 3 switches stayTime.
        if (taskInfo.isCheckDomain && (newsTotal - newsPageNum) >= taskInfo.domainNumber) {
            taskInfo.stayTime = taskInfo.domainDuration;
        }
    }

    private void finishTask() {
        // Forces the bar to 100% and retainTime to 0, then asks the server to confirm.
        // FinishTaskCallback handles the reply, and isBaiduJsTaskFinish is set only there;
        // isTaskRunning is cleared here at once.
        AdReportApi.reportAliyunMonitor(appContext, taskInfo, "task_finish", 0, newsTotal - newsPageNum, lastUrl2);
        rewardAnimator.animateProgressTo(bottomProgressBar, 100);
        progressText.setText((newsTotal) + "/" + newsTotal);
        if (isNewsTask) {
            AdReportApi.reportXwzEvent(appContext, "taskok", taskId, taskUrl, webView.getUrl(), taskInfo.stayTime, 0, 0, newsTotal);
        }
        retainTime = 0;
        AdReportApi.postOutsideTaskOk(appContext, taskInfo.taskId, isNewsTask, new FinishTaskCallback(this,"已完成阅读，返回领取更多奖励"));
        LogUtil.debug(TAG, "恭喜，获得" + rewardText + "奖励，返回列表领取");
        isMoved = false;
        isTimeUpFlag = false;
        isTaskRunning = false;
    }

    /**
     * 初始化JsBridge并设置WebView客户端
     */
    private void initJsBridge() {
        try {
            // bindViews must come first because the other setup steps use the bound views. Any
            // exception stops the rest of the setup and is only logged.
            bindViews(rootView);
            initComponents();
            initWebViewClients();
            // The bridge is exposed to page JavaScript under the name 'midong'.
            webView.addJavascriptInterface(
                    new MdH5JsBridge(activity, webView, titleBar, new MdH5JsBridge.TaskCallback() {
                    @Override
                    public void onTaskReceived(TaskInfo3 task) {

                    }

                    @Override
                    public void onPageClosed() {
                        // Bridge callbacks move onto the UI thread before touching views. If the
                        // warning page came before any click, the fragment finishes; otherwise the
                        // interception is cleared and the page is rebuilt.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRedirectBack) {
                                    if (finishListener != null) {
                                        finishListener.onFinish();
                                    }
                                } else {
                                    isRedirectIntercepted = false;
                                    resetNewsPage();
                                }
                            }
                        });
                    }

                    @Override
                    public void onTaskClosed() {

                    }
                }), "midong");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onCreate Exception : " + e.getMessage());
        }
    }

    /**
     * 初始化子View
     */
    private void initComponents() {
        // Of the model callbacks, only onTick acts: it shows the formatted remaining time and
        // hides the reward-time layout when the time reaches zero.
        newsTaskManager = new NewsTaskModel(activity, new NewsTaskModel.TaskCallback() {
            @Override
            public void onFirstLoad() {

            }

            @Override
            public void onVideoIdsLoaded(String featured, String video) {

            }

            @Override
            public void onInsertIdsLoaded(String featured, String video) {

            }

            @Override
            public void onTick(int remainingSeconds) {
                if (remainingSeconds > 0) {
                    rewardTimeText.setText(AppUtils2.formatCountdown(remainingSeconds));
                } else {
                    rewardTimeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onConfirm() {

            }
        });
        // Created here on the thread that runs onCreateView.
        handler = new Handler();
        if (isNewsTask) {
            if (!DeviceInfo2.isNetworkAvailable(appContext)) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isNewsTask) {
            /** 自定义View展示奖励动画 */
            rewardLayout.setVisibility(View.VISIBLE);
            rewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils2.isDeveloperMode()) {
                        rewardAnimator.showAndFadeLater(topProgressLayout, rewardLayout, 2000);
                    }
                }
            });
            // News tasks fetch the task list; loadNextTask then picks the URL, or a failed request
            // shows the network error layout.
            AdReportApi.loadOutsideTasks(appContext, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    loadNextTask(response);
                }

                @Override
                public void onFailure(String error) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        startTask();
        rewardAnimator = new AnimationHelper(appContext);

        rewardAnimator.makeDraggable(rewardLayout, topProgressLayout);
        // The user agent is read once and sent with every page upload.
        userAgent = webView.getSettings().getUserAgentString();
    }

    /**
     * 停留时间到的处理
     *
     * @param timeUp
     */
    private void onTimeUp(boolean timeUp) {
        // Marks the stay as done and frees the timer, then counts one page. Without scroll mode
        // every time-up counts; in scroll mode it counts only after a swipe. Example: pageNum 3
        // without scroll mode gives newsPageNum 2, 1, 0, and the last one calls finishTask when
        // scrollFlag is 0; otherwise finishOneStep finishes it because newsPageNum is exactly 0.
        isTimeUp = timeUp;
        isTimeUpFlag = true;
        isTimerStarted = false;
        LogUtil.debug(TAG, "停留时间到isNeedScroll:" + taskInfo.needScroll + "  isMove: " + isMoved + "   isTimeUp:" + isTimeUpFlag + "   newsPageNum:" + newsPageNum);
        if (!taskInfo.needScroll) {
            newsPageNum--;
            if (newsPageNum <= 0 && scrollFlag == 0) {
                finishTask();
            } else {
                if (newsTotal > 0) {
                    finishOneStep();
                } else {
                    LogUtil.error(TAG, "链接未变化");
                }
            }
        } else {
            if (isMoved) {
                newsPageNum--;
                if (newsPageNum <= 0 && scrollFlag == 0) {
                    finishTask();
                } else {
                    if (newsTotal > 0) {
                        finishOneStep();
                    }
                }
            }
            // After a swipe-started countdown, scrollFlag 1 blocks further swipe starts until a
            // counted page load resets it.
            if (timeUp) {
                if (newsTotal > 0) {
                    scrollFlag = 1;
                }
            }
        }
    }


    /**
     * 非http链接交给外部应用处理
     */
    public boolean handleUrlOverride(WebView view, String url) {
        // Only URLs that start with "http" stay in the WebView. Any other scheme is opened as a
        // deeplink and the load is cancelled.
        if (url.startsWith("http")) {
            return false;
        } else {
            AppUtils2.openAppByDeeplink(view.getView().getContext(), url);
            return true;
        }
    }

    private void startTimer(boolean timeUp) {
        isTimerStarted = true;
        isTimeUp = timeUp;
        // retainTime is set after the first tick is queued; the tick fires 1 s later, so it sees
        // the new value.
        timerHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000L);
        retainTime = taskInfo.stayTime;
    }

    public static OutsideTaskFragment newInstance(TaskInfo3 taskInfo, boolean isNewsTask) {
        // The arguments written here are what onCreateView reads back.
        OutsideTaskFragment fragment = new OutsideTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("DATA", taskInfo);
        args.putBoolean("isNewsTask", isNewsTask);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载下一个新闻任务
     */
    private void loadNextTask(String result) {
        try {
            // Loads the first task with status 0 and returns. If there is none, it loads the
            // fallback URL and shows the daily-done state. An empty list with no fallback URL
            // shows the network error layout, and the fallback branch still runs.
            newsTaskManager.parseOutsideTasks(result,taskList);
            if ((taskList == null || taskList.size() <= 0) && TextUtils.isEmpty(newsTaskManager.getDadiUrl())) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            for (int x = 0; x < taskList.size(); x++) {
                OutsideTaskBean outsideTaskBean = taskList.get(x);

                if (outsideTaskBean.getStatus() == 0) {
                    // reloadTask resets the task state before the task's URL is loaded.
                    reloadTask(outsideTaskBean);
                    /** 外链任务开始展开动画 */
                    rewardAnimator.collapseView(topProgressLayout);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardAnimator.showAndFadeLater(topProgressLayout, rewardLayout, 2000);
                        }
                    }, 1000);

                    taskUrl = outsideTaskBean.getUrl();
                    // The host of the task URL; checkDomainMonitor compares each later page's host
                    // with it.
                    monitoredDomain = AdReportApi.extractHost(taskUrl);
                    webView.loadUrl(outsideTaskBean.getUrl());
                    taskId = outsideTaskBean.getTaskId() + "";
                    // -1 leaves the WebView text zoom unchanged.
                    if (newsTaskManager.getOutsideTaskTextsize() != -1) {
                        webView.getSettings().setTextZoom(newsTaskManager.getOutsideTaskTextsize());
                    }
                    // 'enter' and 'loadurl' both carry the current read count.
                    AdReportApi.reportXwzEvent(appContext, "enter", taskId, outsideTaskBean.getUrl(), outsideTaskBean.getUrl(), 0, 0, 0, newsTotal - newsPageNum);
                    AdReportApi.reportXwzEvent(appContext, "loadurl", taskId, outsideTaskBean.getUrl(), outsideTaskBean.getUrl(), 0, 0, 0, newsTotal - newsPageNum);
                    return;
                }
            }
            LogUtil.debug(TAG, "进入打底链接");
            titleBar.setTitle("今日奖励已领完");
            taskUrl = newsTaskManager.getDadiUrl();
            webView.loadUrl(newsTaskManager.getDadiUrl());
            nextRewardLayout.setVisibility(View.VISIBLE);
            nextRewardText.setText("今日奖励已领完，明日可再赚" + newsTaskManager.getTotal());
            if (newsTaskManager.getOutsideTaskTextsize() != -1) {
                webView.getSettings().setTextZoom(newsTaskManager.getOutsideTaskTextsize());
            }
            earnGoonButton.setVisibility(View.GONE);
            AdReportApi.reportXwzEvent(appContext, "loaddadi", "", newsTaskManager.getDadiUrl(), newsTaskManager.getDadiUrl(), 0, 0, 0, newsTotal - newsPageNum);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("abc", "JSONException:" + e.getMessage());
        }

    }

    private void bindViews(View rootView) {
        initTitleBar();
        webView = rootView.findViewById(R.id.webview);
        netErrorLayout = rootView.findViewById(R.id.ll_net_error);
        webProgressBar = rootView.findViewById(R.id.progressBar1);
        configureWebView(webView, webProgressBar);
        // When a proxy is active, the first URL is not loaded and a network dialog is shown
        // instead.
        if (DeviceInfo2.isProxyEnabled(appContext)) {
            showNetworkErrorDialog();
        } else {
            webView.loadUrl(initialUrl);
        }

        bottomText = rootView.findViewById(R.id.tv_bottom_text);
        bottomProgressBar = rootView.findViewById(R.id.progressBar2);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        topProgressBar = rootView.findViewById(R.id.progressBarTop);
        topProgressLayout = rootView.findViewById(R.id.ll_top_progress);

        coinLayout = rootView.findViewById(R.id.rl_coin);
        earnText = rootView.findViewById(R.id.tv_earn);
        earnLeftText = rootView.findViewById(R.id.tv_earn_left);
        coin1 = rootView.findViewById(R.id.iv_coin1);
        coin2 = rootView.findViewById(R.id.iv_coin2);
        coin3 = rootView.findViewById(R.id.iv_coin3);
        coin4 = rootView.findViewById(R.id.iv_coin4);
        coin5 = rootView.findViewById(R.id.iv_coin5);
        coin6 = rootView.findViewById(R.id.iv_coin6);
        rewardLayout = rootView.findViewById(R.id.rl_reward);
        progressText = rootView.findViewById(R.id.tv_progress);
        rewardAllText = rootView.findViewById(R.id.tv_reward_all);
        toastReward = rootView.findViewById(R.id.tv_toast_reward);
        nextRewardText = rootView.findViewById(R.id.tv_reward_next);
        nextRewardLayout = rootView.findViewById(R.id.ll_bottom_next);

        earnGoonButton = rootView.findViewById(R.id.tv_earn_goon);
        earnGoonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continue button resets state for the next unfinished task, replays the top
                // animation and loads its URL.
                OutsideTaskBean outsideTaskBean = newsTaskManager.findFirstTodoTask(taskList);
                nextRewardLayout.setVisibility(View.GONE);
                reloadTask(outsideTaskBean);
                /** 外链任务开始展开动画 */
                rewardAnimator.collapseView(topProgressLayout);
                rewardAnimator.showAndFadeLater(topProgressLayout, rewardLayout, 2000);
                taskUrl = outsideTaskBean.getUrl();
                monitoredDomain = AdReportApi.extractHost(taskUrl);
                webView.loadUrl(outsideTaskBean.getUrl());
                webView.clearHistory();
            }
        });
        rewardTimeLayout = rootView.findViewById(R.id.rl_reward_time);
        rewardTimeText = rootView.findViewById(R.id.tv_reward_time);
        rewardTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsTaskManager.showTaskTip();
            }
        });

        rewardUnitText1 = rootView.findViewById(R.id.tv_reward_unit1);
        rewardUnitText2 = rootView.findViewById(R.id.tv_reward_unit2);
    }


    private String buildTipMessage(String message) {
        // The server's dialogMsg, when set, replaces the default text. The placeholders
        // newsPageNum and outsideTaskPrice are filled in, and a literal backslash-n becomes a
        // newline.
        if (!TextUtils.isEmpty(taskInfo.dialogMsg)) {
            message = taskInfo.dialogMsg.replaceAll("newsPageNum", newsPageNum + "").
                    replaceAll("outsideTaskPrice", rewardText + "").
                    replace("\\n", "\n");
        }
        return message;
    }

    /**
     * 显示提示文字
     *
     * @param message
     */
    final void showTipText(String message) {
        // Server texts override the message. After domainNumber pages under domain checking,
        // domainBottomTip wins if it is set; otherwise bottomTipMsg wins if it is set. The text is
        // parsed as HTML so the red font tags render.
        if (!TextUtils.isEmpty(taskInfo.bottomTipMsg)) {
            message = taskInfo.bottomTipMsg;
        }
        if (taskInfo.isCheckDomain && (newsTotal - newsPageNum) >= taskInfo.domainNumber) {
            if (!TextUtils.isEmpty(taskInfo.domainBottomTip)) {
                if (!TextUtils.isEmpty(taskInfo.domainBottomTip)) {
                    message = taskInfo.domainBottomTip;
                }
            }
        } else {
            if (!TextUtils.isEmpty(taskInfo.bottomTipMsg)) {
                message = taskInfo.bottomTipMsg;
            }
        }
        bottomText.setText(Html.fromHtml(message));
    }

    /**
     * 检查当前页面是否命中拦截，命中则加载提示页
     */
    private void checkAntiRedirect(Context context, final String url, String title) {
        // A cached hit loads the fixed warning page at once. isRedirectBack is true only if the
        // user had not clicked yet.
        if (redirectedUrls.contains(url)) {
            if (!isClicked) {
                isRedirectBack = true;
            } else {
                isRedirectBack = false;
            }
            reportAntiRedirect(url, false);
            showToast("命中鉴黄缓存，直接拦截");
            if (webView != null) {
                webView.loadUrl("http://web.example/warn-page/newredirectconfirmcgi.html");
                isRedirectIntercepted = true;
            }
            return;
        }
        // A success response is a URL to load as the warning page, and the page URL is cached for
        // the rest of the day. A failure only reports with interception set to true.
        AdReportApi.postAntiNews(appContext, url, title, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.debug(TAG, "postAntiNews onSuccess:" + response);
                if (!isClicked) {
                    isRedirectBack = true;
                } else {
                    isRedirectBack = false;
                }
                redirectedUrls = redirectedUrls + "; " + url;
                PrefsHelper.getInstance(appContext).putString(ConfigKeys.KEY_REDIRECT_URLS, redirectedUrls);
                reportAntiRedirect(url, false);
                if (webView != null) {
                    webView.loadUrl(response);
                    isRedirectIntercepted = true;
                }
            }

            @Override
            public void onFailure(String error) {
                reportAntiRedirect(url, true);
                LogUtil.debug(TAG, "postAntiNews onFailure:" + error);
            }
        });
    }

    /**
     * 拦截重定向的时候的回调
     *
     * @param url
     * @param interception
     */
    private void reportAntiRedirect(String url, boolean interception) {
        // At most two callbacks per fragment: the first result, then one more once isClicked is
        // set.
        OnResultListener callback = SdkConfig.getInstance(appContext).getCallback();
        if (callback != null) {
            if (!isFirstReported) {
                isFirstReported = true;
                callback.onResult(url, interception);
            } else if (!isSecondReported) {
                if (isClicked) {
                    isSecondReported = true;
                    callback.onResult(url, interception);
                }
            }
        }
    }

    /**
     * 检查域名监控条件：开关关闭、已读篇数未达标或域名已变化时开始计时
     */
    private void checkDomainMonitor(boolean timeUp) {
        LogUtil.debug(TAG, "is_check_domain:" + taskInfo.isCheckDomain + "    domain_number:" + taskInfo.domainNumber + "    已阅读篇数：" + (newsTotal - newsPageNum));
        // Example: with isCheckDomain on and domainNumber 2, the first two pages start the
        // countdown freely. From the third page on, a page on the task's own host does not start
        // it and shows domainToast once per load.
        if (!taskInfo.isCheckDomain) {
            LogUtil.debug(TAG, "域名监控关闭，启动计时");
            startTimer(timeUp);
        } else if ((newsTotal - newsPageNum) < taskInfo.domainNumber) {
            LogUtil.debug(TAG, "篇数没达到域名监控条件，启动计时");
            startTimer(timeUp);
        } else if (!currentDomain.equals(monitoredDomain)) {
            LogUtil.debug(TAG, "域名监控并且域名变化了，启动计时");
            startTimer(timeUp);
        } else {
            LogUtil.debug(TAG, "域名监控并且域名没变化，不启动监控");
            if (!TextUtils.isEmpty(taskInfo.domainToast) && !hasShownTip) {
                hasShownTip = true;
                showToast(taskInfo.domainToast);
            }
        }
    }

    /**
     * 获取入口页面地址
     */
    private String getEntryUrl(WebView webView) {
        // initialUrl when set; otherwise the WebView's original URL.
        String outEntryUrl = initialUrl;
        if(TextUtils.isEmpty(outEntryUrl)) {
            outEntryUrl = webView.getOriginalUrl();
        }
        return outEntryUrl;
    }


    /**
     * 重置xwztask并刷新界面
     *
     * @param newsTask
     */
    private void reloadTask(OutsideTaskBean newsTask) {
        Log.e(TAG, "reloadNewsTask");
        // fillTaskInfo writes the bean into taskInfo before startTask reads it.
        newsTaskManager.fillTaskInfo(taskInfo, newsTask);
        startTask();
        int total = Integer.valueOf(AppUtils2.createThemedInflater(newsTaskManager.getTotal()));
        topProgressBar.setProgress((int) ((newsTaskManager.getDonePoints() * 100.0f) / total));
        // Points show without decimals when they are nearly whole: % 1 < 0.001 shows both 12.0 and
        // 12.0005 as 12.
        if (newsTaskManager.getDonePoints() % 1 < 0.001) {
            earnText.setText((int) newsTaskManager.getDonePoints() + "");
        } else {
            earnText.setText(newsTaskManager.getDonePoints() + "");
        }

        if (newsTaskManager.getTodoPoints() % 1 < 0.001) {
            earnLeftText.setText((int) newsTaskManager.getTodoPoints() + "");
        } else {
            earnLeftText.setText(newsTaskManager.getTodoPoints() + "");
        }
        rewardAllText.setText(newsTaskManager.getTotal());
        rewardUnitText1.setText(AppUtils2.formatAmount(newsTaskManager.getTotal()));
        rewardUnitText2.setText(AppUtils2.formatAmount(newsTaskManager.getTotal()));
        LogUtil.debug(TAG, "outsideTaskBean.getName():" + newsTask.getName());
        titleBar.setTitle(newsTask.getName());
    }


    public void setTaskFinishListener(TaskFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * onPageFinished receives each fully loaded URL; onFinish asks the host to close the task.
     */
    public interface TaskFinishListener {
        void onPageFinished(String url);

        void onFinish();
    }
}
