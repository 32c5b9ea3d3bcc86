/*
 * Hosts a search-result page in a WebView and runs a deep-reading guide over it: the "js_string"
 * extra is parsed into SearchGuide parameters and the "url" extra is loaded as the start page.
 * Each time the visited URL changes, the WebViewClient reports leave and enter stats. While the
 * guide is active and unfinished, it also posts a DelayedTimerStarter that 1.5 s later starts a
 * ReadingCountdownTimer driving the progress bar. When that timer finishes and the user has made a
 * move gesture, updateGuideTips counts the URL and shows either how many remain or that the task
 * is done. Back navigation walks WebView history, skipping the warning page, before exiting or
 * asking to confirm leaving an unfinished task.
 */
package com.quadalio.searchlibrary.search;

import app.jssdk.JsUtils;
import app.jssdk.SdkLog;
import app.jssdk.SearchGuide;
import app.jssdk.SearchStatsTracker;
import app.jssdk.UrlConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.helper.AppUtils2;
import app.helper.DebugLog;
import app.helper.StatusBarUtils2;
import app.helper.UrlUtils;

import web.SearchDownloadListener;
import web.WebViewHolder;

import com.hztz.kankanzhuan.R;

import bridge.JsBridge;
import bridge.JsBridgeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the navigation bar buttons; onClick tells them apart by
 * comparing the clicked view with the stored fields.
 */
public class SearchWebViewActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "AGS.SearchWebViewActivity";

    /**
     * Prefix of the warning page. A history URL starting with it resets the reading state instead
     * of starting a timer, and back navigation walks past it.
     */
    private static final String WARNING_URL = "https://cdn.searchportal.example/frontend/static/warning.html";
    public Context appContext;

    public View guideTipsView;
    public TextView guideTipsText;
    public View readingTimerLayout;
    public TextView readingRewardTips;
    public ProgressBar readingProgressBar;
    public WebView webView;
    public View navigationBar;
    public TextView urlHostText;
    public ImageView feedbackButton;
    public View backButton;
    public View copyLinkButton;
    public View cancelButton;
    /**
     * Only one countdown runs at a time, because startProgressTimer cancels the previous one
     * before replacing this reference.
     */
    public ReadingCountdownTimer progressTimer;

    public long pageStartTime = 0;   // Page start view time
    public boolean jsInterfaceAdded = false;
    // Provide mJsBridge interface
    public JsBridge jsApi;
    /**
     * Set by any ACTION_MOVE touch. Together with deepReadingTaskDone it gates updateGuideTips,
     * and both flags are cleared after each counted URL.
     */
    public boolean userTouched = false;
    public boolean deepReadingTaskDone = false;
    // URLs with a completed deep reading task
    public List<String> deepReadingUrls;
    /**
     * Count of URLs needed to finish the round, taken from the guide's targetTimes; zero means the
     * first counted URL finishes it.
     */
    public int deepReadingStart;
    /**
     * Total taken from targetTimesTotal, used in the remaining-count text.
     */
    public int deepReadingTotal;
    public boolean isDeepReading = false;
    /**
     * While true, URL changes no longer schedule a reading timer.
     */
    public boolean guideFinished = false;
    /**
     * Taken from enableJsInject; when true, the JsUtils script is injected on every history
     * update.
     */
    public boolean backNoticeEnabled = true;
    public boolean disableUnfinishNotice = false; //是否关闭阅读未完成提示
    public Handler handler;
    // WebView history loaded urls.
    public List<String> unsecurityUrls = new ArrayList<String>();
    /**
     * Stop points for goBackSkipLoadedUrls; onCreate adds the start URL here.
     */
    public List<String> loadHistoryUrls = new ArrayList<String>();
    public String checkUrl = null;
    // Deep reading guide params
    public SearchGuide readingParams;
    /**
     * One shared runnable, so cancelDelayedTimer can remove a pending start by reference before a
     * new one is posted.
     */
    public DelayedTimerStarter pendingTimerStarter = new DelayedTimerStarter();

    public String intentJsString;
    public String initialUrl;


    public String currentUrl;


    /**
     * Fills the format string first and then parses the result as HTML, so tags in the formatted
     * text become styled spans around the inserted numbers.
     */
    public final Spanned formatHtml(String format, Object... args) {
        return Html.fromHtml(String.format(format, args));
    }

    public final void destroyWebView() {
        // The interface is removed while webView is still set, since removeJsInterface
        // dereferences it. The view is then detached from its parent before destroy, and it is
        // destroyed and nulled only when it still has a parent.
        removeJsInterface();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
    }

    /**
     * go back, except some history page.
     */
    public final void goBackSkipLoadedUrls() {
        // 返回前一次打开的页面
        if (webView.canGoBack()) {
            // Steps back one entry and inspects the item that is now current. If its URL was
            // loaded directly (it is in loadHistoryUrls), the walk stops there; otherwise the
            // method recurses to step back again.
            webView.goBack();
            WebBackForwardList history = webView.copyBackForwardList();
            WebHistoryItem backItem = history.getCurrentItem();
            if ( backItem != null) {
                String originalUrl = backItem.getOriginalUrl();
                String url = backItem.getUrl();
                if(DebugLog.isDebugEnabled()){
                    DebugLog.debug(TAG, "webViewGoBackSecurityUrl, url=" + url + " " + loadHistoryUrls.contains(url) +
                            "\noriginalUrl=" + originalUrl + " " + loadHistoryUrls.contains(originalUrl));
                }
                if (!TextUtils.isEmpty(url) && loadHistoryUrls.contains(url)) {
                    return;
                }
            }
            // Reached when the item is missing, its URL is empty, or it was not loaded directly;
            // the recursion ends once canGoBack is false.
            goBackSkipLoadedUrls();
        }
    }

    /**
     * Cancels any running countdown so the new duration starts fresh. The bar is shown only when
     * the guide asks for a visible countdown, but the timer runs and completes the task either
     * way.
     */
    public final void startProgressTimer(long duration) {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new ReadingCountdownTimer(duration);
        progressTimer.start();

        // 搜索页面展示进度条
        if (readingParams.deepReadingDisplayCountdown) {
            showReadingTimer();
        }
    }

    /**
     * Replaces any pending start with a new one 1500 ms later. The shared starter carries the
     * duration, so only the latest URL change starts a timer.
     */
    public final void scheduleRewardTimer(long time) {
        cancelDelayedTimer();
        pendingTimerStarter.setDurationMs(time);
        getHandler().postDelayed(pendingTimerStarter, 1500);
    }

    /**
     * Creates the bridge once. The listener and the "aggregatesearch_api" interface are registered
     * only while the bridge has no listener, so repeated calls do not add the interface again.
     * jsInterfaceAdded is set either way, so removeJsInterface knows to remove it.
     */
    public final void setupJsApi() {
        if (jsApi == null) {
            jsApi = new JsBridge(getApplicationContext());
        }
        if (jsApi.getListener() == null) {
            jsApi.setListener(new JsApiListener());
            //WebView JavaScript mJsBridge
            webView.addJavascriptInterface(jsApi, "aggregatesearch_api");
            if (DebugLog.isDebugEnabled())
                DebugLog.debug(TAG, "JSApiListener is null, add js api");
        }
        jsInterfaceAdded = true;
    }

    /**
     * Runs only after both a finished countdown and a move gesture, called by whichever of the two
     * comes second. It counts currentUrl, reports the match, and shows either the finished text or
     * the remaining count. It then clears both flags, so the next URL needs a new countdown and a
     * new touch.
     */
    public final void updateGuideTips() {
        if (guideTipsView == null) {
            return;
        }
        if (userTouched && deepReadingTaskDone) {
            deepReadingUrls.add(currentUrl);
            SearchStatsTracker.reportDeepReadingMatched(appContext, currentUrl);
            Resources resources = getResources();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guideTipsText.getLayoutParams();
            // Reaching deepReadingStart URLs, or a start of zero, ends the round; the list is
            // cleared so a later round counts from zero.
            if (deepReadingUrls.size() >= deepReadingStart || deepReadingStart == 0) {
                // 已经完成深度阅读
                guideTipsView.setPadding(0, 5, 0, 5);
                layoutParams.setMargins(0, 0, 0, 0);
                guideTipsText.setText(R.string.search_guide_deep_reading_finished);
                guideFinished = true;
                // 清理浏览过的URL， 刷新下一轮计数开始
                deepReadingUrls.clear();
            } else {
                // Padding and margin are reapplied on each update because the finished branch
                // zeroes them.
                guideTipsView.setPadding(resources.getDimensionPixelSize(R.dimen.dip_17), 0, 0, 0);
                layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.dip_8), 0, 0, 0);
                // Example: with total 5, start 3 and one URL counted, 5 - 3 + 1 = 3 is shown; the
                // value is capped at total - 1.
                int restCount = this.deepReadingTotal - this.deepReadingStart + deepReadingUrls.size();
                if (restCount >= deepReadingTotal) {
                    restCount = deepReadingTotal - 1;
                }
                guideTipsText.setText(formatHtml(
                                resources.getString(R.string.search_guide_deep_reading),
                                deepReadingTotal,
                                restCount
                        )
                );
                guideFinished= false;
            }
            guideTipsText.setLayoutParams(layoutParams);
            userTouched = false;
            deepReadingTaskDone = false;
        }
    }

    public final void reportAndExit() {
        // Calls super.onBackPressed so the activity closes directly, bypassing the overridden
        // onBackPressed with its history and confirmation logic. Stay time is measured from
        // pageStartTime.
        SearchStatsTracker.reportLeaveSearchResult(appContext, currentUrl, (System.currentTimeMillis() - pageStartTime));
        super.onBackPressed();
    }

    public final void showReadingTimer() {
        // Inflates the stub on first use. The reward line is shown only for a positive rewardNum,
        // formatted into the deep_reading_timer_tips string.
        if (readingTimerLayout == null) {
            inflateReadingTimer();
        }
        readingTimerLayout.setVisibility(View.VISIBLE);
        if (readingParams.rewardNum > 0) {
            readingRewardTips.setVisibility(View.VISIBLE);
            readingRewardTips.setText(String.format(getResources().getString(R.string.deep_reading_timer_tips),
                    readingParams.rewardNum));
        } else {
            readingRewardTips.setVisibility(View.GONE);
        }
    }
    
    public Handler getHandler() {
        // Created lazily on the first call and bound to the looper of the thread making that call.
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    public final void setupWebView() {
        // webView
        webView = (WebView) findViewById(R.id.search_engine_webview);

        // JavaScript bridge to Java
        setupJsApi();

        // required, enable JavaScript for webView
        WebViewHolder.bindWebView(this, webView);

        // The reading flow is driven from doUpdateVisitedHistory, which fires on each history
        // change, not from onPageFinished.
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if(DebugLog.isDebugEnabled()){
                    DebugLog.debug(TAG, "doUpdateVisitedHistory, url=" + url);
                }
                // Injected on every history update, reloads included, whenever enableJsInject was
                // set.
                if (backNoticeEnabled)
                    injectScript(view);

                // 更换URL, 切换深度阅读任务
                if (!TextUtils.equals(currentUrl, url)) {
                    // Report User leave search page
                    if (!TextUtils.isEmpty(currentUrl)) {
                        // Stay time for the previous URL is reported only when there was one, so
                        // the start page produces no leave event.
                        SearchStatsTracker.reportLeaveSearchResult(appContext, currentUrl, (System.currentTimeMillis() - pageStartTime));
                    }
                    // Report Page Show
                    SearchStatsTracker.reportEnterSearchResult(appContext, url);
                    pageStartTime = System.currentTimeMillis();

                    // currentUrl is updated before the warning check, so the next URL change still
                    // reports leaving the warning page.
                    currentUrl = url;
                    // 过滤警告页, 刷新搜索状态.
                    if (!TextUtils.isEmpty(url) && url.startsWith(WARNING_URL)) {
                        // The warning page stops any countdown and hides the tips. The method
                        // returns before the host text and timer are updated.
                        resetReadingState();
                        return;
                    }

                    urlHostText.setText(UrlUtils.getHost2(url));
                    // Nothing is scheduled for a plain search or after the round is finished.
                    if (isDeepReading && !guideFinished) {
                        int restCount = deepReadingUrls.size();

                        // Example: if getSlideDuration returns 2.3 for the current count, ceil
                        // gives 3, so the timer is scheduled for 3000 ms.
                        double slideDurationStart = readingParams.getSlideDuration(restCount);
                        // rounded up to whole seconds, then converted to milliseconds
                        int deepReadingTime = (int) (Math.ceil(slideDurationStart) * 1000.0);

                        scheduleRewardTimer(deepReadingTime);
                        // The tips view and its display report appear only while the view is
                        // hidden: on the first qualifying URL, and again after a warning page hid
                        // it.
                        if (guideTipsView.getVisibility() != View.VISIBLE) {
                            guideTipsView.setVisibility(View.VISIBLE);
                            SearchStatsTracker.reportDisplayGuide(appContext, currentUrl);
                            // With a start of zero, the text shows the whole-second duration for
                            // count 0 instead of a remaining count.
                            if (deepReadingStart == 0) {
                                int duration = (int) Math.ceil(readingParams.getSlideDuration(0));
                                guideTipsText.setText(String.format(getResources().getString(R.string.search_guide_deep_reading_0), duration));
                            } else {
                                // Same remaining-count formula and cap as in updateGuideTips.
                                int restCount2 = deepReadingTotal - deepReadingStart + deepReadingUrls.size();
                                if (restCount2 >= deepReadingTotal) {
                                    restCount2 = deepReadingTotal - 1;
                                }
                                guideTipsText.setText(formatHtml(
                                        getResources().getString(R.string.search_guide_deep_reading),
                                        deepReadingTotal,
                                        restCount2
                                ));
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any new load stops and hides the countdown, so reading time does not carry over
                // to the new page. A pending delayed start is not removed here.
                stopReadingTimer();
                if(DebugLog.isDebugEnabled()) {
                    DebugLog.debug(TAG, "onPageStarted=" + url + "; isCheckUrl=" + TextUtils.equals(checkUrl, url)
                            + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url) +
                            "；mUnSecurityUrls.contains(url)=" + unsecurityUrls.contains(url));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.debug(TAG, "shouldOverrideUrlLoading, url=" + url + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url) +
                            "；mUnSecurityUrls.contains(url)=" + unsecurityUrls.contains(url));
                }
                // Accepted URLs fall through to the default handling, which lets the WebView load
                // them. Anything UrlUtils rejects returns true, so the WebView does not load it.
                if (UrlUtils.isUrl(url)) {
                    checkUrl = url;
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        };
        webView.setWebViewClient(wvc);

        WebChromeClient wcc = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap mIcon) {
                super.onReceivedIcon(view, mIcon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        };
        webView.setWebChromeClient(wcc);
        // Download links go to SearchDownloadListener rather than loading in the page.
        webView.setDownloadListener(new SearchDownloadListener(appContext));     // DownloadListener

    }

    public final void stopReadingTimer() {
        // Cancelling does not reset the progress bar; the bar is only hidden until the next
        // showReadingTimer.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        hideReadingTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // a move gesture counts as user interaction for the deep reading task
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Interaction is marked before the event is passed on. If the countdown has already
            // finished, the URL is counted immediately.
            userTouched = true;
            if (deepReadingTaskDone) {
                updateGuideTips();
            }
        }
        // The event always continues to normal dispatch, so the gesture check never blocks
        // scrolling.
        return super.dispatchTouchEvent(event);
    }

    public final void inflateReadingTimer() {
        // A ViewStub can be inflated only once, which is why showReadingTimer checks
        // readingTimerLayout before calling this.
        ViewStub stub = (ViewStub) findViewById(R.id.reading_timer);
        readingTimerLayout = stub.inflate();
        readingTimerLayout.setVisibility(View.GONE);
        readingRewardTips = (TextView) readingTimerLayout.findViewById(R.id.reading_reward_tips);
        readingProgressBar = (ProgressBar) readingTimerLayout.findViewById(R.id.reading_progressBar);
    }

    /**
     * Called when the countdown finishes. Without a prior move gesture, the URL stays uncounted
     * until dispatchTouchEvent sees one.
     */
    public final void markDeepReadingTask() {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug(TAG, "deep reading task");
        }
        deepReadingTaskDone = true;
        if (userTouched) {
            updateGuideTips();
        }
        hideReadingTimer();
    }

    /**
     * Copies the guide's counts and switches into fields. Other code reads readingParams directly
     * for the keyword, traceId, close icon, rewardNum and back behavior.
     */
    public final void initGuideParams(String guideJs) {
        readingParams = new SearchGuide(guideJs);
        deepReadingStart = readingParams.targetTimes;
        deepReadingTotal = readingParams.targetTimesTotal;
        isDeepReading = readingParams.isDeepReadingGuide();
        backNoticeEnabled = readingParams.enableJsInject;
        disableUnfinishNotice = readingParams.disableUnfinishNotice;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug(TAG, "initGuideParams: js =" + guideJs + "\nisDeepReading=" + isDeepReading);
        }
    }

    /**
     * Used when a warning page is shown and on destroy: it removes the pending delayed start,
     * stops the running countdown and hides the tips if they exist.
     */
    public final void resetReadingState() {
        cancelDelayedTimer();
        stopReadingTimer();
        if (guideTipsView != null)
            guideTipsView.setVisibility(View.GONE);
    }

    // hide the reading timer if it has been inflated
    public final void hideReadingTimer() {
        if (readingTimerLayout != null) {
            readingTimerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 matches openFeedbackActivity; an OK result whose action extra is 11 also
        // closes this activity.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            int action = data.getIntExtra("action", 0);
            if (action == 11) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 返回上一次页面
        if (!readingParams.returnToKeywordPage && tryGoBackInWebView()) {
            // WebView history consumed the press. When returnToKeywordPage is set, history is
            // never tried and control goes straight to exit handling.
            return;
        }

        // The confirmation dialog appears only in a deep-reading session while SdkLog.isEnabled()
        // is false and the notice is not disabled; otherwise the activity reports and exits.
        if (isDeepReading && !SdkLog.isEnabled()
                && !disableUnfinishNotice) {
            showConfirmDialog();
        } else {
            reportAndExit();
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug(TAG, "onBack: isDeepReading=" + isDeepReading +
                    "; SearchVariables.isFinishReading()=" + SdkLog.isEnabled() +
                    "; isDisableUnFinishNotice=" + disableUnfinishNotice);
        }
    }

    @Override
    public void onClick(View view) {
        // backButton goes through onBackPressed, so it may navigate history or show the dialog,
        // while cancelButton always exits with a report. copyLinkButton is set only in test
        // packages; otherwise it stays null and never matches.
        if (view == backButton) {
            onBackPressed();
        } else if (view == cancelButton) {
            reportAndExit();
        } else if (view == copyLinkButton) {
            copyCurrentUrl();
        } else if (view == feedbackButton) {
            openFeedbackActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. The translucent status flag lets
        // the layout extend under the status bar, which setupNavigationBar compensates for.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        setContentView(R.layout.search_engine_layout);
        findViewById(R.id.search_webview_wrapper);
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setOnTouchListener(null);
        backButton = findViewById(R.id.ic_aggregate_back);
        backButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.ic_aggregate_cancel);
        cancelButton.setOnClickListener(this);
        urlHostText = (TextView) findViewById(R.id.ic_aggregate_url_host);
        feedbackButton = (ImageView)findViewById(R.id.search_feedback_button);
        feedbackButton.setOnClickListener(this);
        deepReadingUrls = new ArrayList<>(0);
        
        Intent intent = getIntent();

        String guideJs = intent.getStringExtra("js_string");
        intentJsString = guideJs;
        // Parsed before setupWebView and before readingParams is read below, since both depend on
        // it.
        initGuideParams(guideJs);

        setupNavigationBar();
        setupWebView();
        String url = intent.getStringExtra("url");
        initialUrl = url;
        webView.loadUrl(url);
        // Recording the start URL makes it a stop point for goBackSkipLoadedUrls.
        loadHistoryUrls.add(url);

        cancelButton.setVisibility(readingParams.withCloseIcon ? View.VISIBLE : View.GONE);
        feedbackButton.setVisibility(readingParams.enableReportAbuse ? View.VISIBLE : View.GONE);
        // Non-deep-reading sessions skip the tips view, so guideTipsView stays null and
        // updateGuideTips returns early. The timer stub is still inflated on demand by
        // showReadingTimer.
        if (isDeepReading) {
            // tips view
            initGuideTips();
            inflateReadingTimer();
        }
        // The copy-link button is looked up and shown only for test packages.
        if (UrlConfig.isTestPackage(appContext)) {
            copyLinkButton = findViewById(R.id.ic_copy_link);
            copyLinkButton.setVisibility(View.VISIBLE);
            copyLinkButton.setOnClickListener(this);
        }
    }

    public final void copyCurrentUrl() {
        // Any failure while reading the URL or setting the clip is printed and swallowed.
        try {
            String url = webView.getUrl();
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("Label", url);
            cm.setPrimaryClip(cd);
            Toast.makeText(appContext, "网址已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        loadHistoryUrls.clear();
        unsecurityUrls.clear();
        // The WebView is torn down here, and resetReadingState then removes the pending starter
        // and stops the countdown, so neither fires after destroy.
        destroyWebView();
        resetReadingState();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null after destroyWebView, hence the check. resumeTimers resumes JavaScript
        // timers for all WebViews in the process.
        if (null != webView) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public final boolean tryGoBackInWebView() {
        // 返回前一次打开的页面
        if (webView.canGoBack()) {
            // Reads the current item, not the previous one. When the page being left is the
            // warning page, goBackSkipLoadedUrls walks back past it; any other page takes a single
            // goBack.
            WebBackForwardList history = webView.copyBackForwardList();
            WebHistoryItem backItem = history.getItemAtIndex(history.getCurrentIndex());
            String url = backItem.getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith(WARNING_URL)) {
                goBackSkipLoadedUrls();
                return true;
            }
            // Returns true when a step back was taken, telling onBackPressed the press is
            // consumed.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    public final void showConfirmDialog() {
        // "Continue" only dismisses the dialog; "exit" dismisses it and then reports and closes
        // through reportAndExit.
        View view = LayoutInflater.from(this).inflate(R.layout.search_confirm_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final Dialog dialog = builder.create();
        view.findViewById(R.id.continue_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.exit_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reportAndExit();
            }
        });
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        Display searchWebViewDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is set after show to 75% of the display width; for example, 1080 px gives 810 px.
        p.width = (int) (searchWebViewDisplay.getWidth() * 0.75);
        dialogWindow.setAttributes(p);
    }

    public final void initGuideTips() {
        // Inflated hidden; doUpdateVisitedHistory shows it on the first qualifying URL.
        ViewStub stub = (ViewStub) findViewById(R.id.guide_tips);
        guideTipsView = stub.inflate();
        guideTipsView.setVisibility(View.GONE);
        guideTipsText = (TextView) guideTipsView.findViewById(R.id.guide_tips_text);
        // Custom font
        Typeface typeface=Typeface.createFromAsset(appContext.getAssets(), "DIN-Bold-min.ttf");
        guideTipsText.setTypeface(typeface);
    }

    // 打开dislike 页面
    public final void openFeedbackActivity() {
        // Passes the current URL plus the guide's keyword, trace id and close-icon flag; the
        // result arrives in onActivityResult under request code 22.
        Intent feedbackIntent = new Intent(appContext, SearchFeedbackActivity.class);
        feedbackIntent.putExtra("url", currentUrl);
        feedbackIntent.putExtra("keyword", readingParams.keyword);
        feedbackIntent.putExtra("trace_id", readingParams.traceId);
        feedbackIntent.putExtra("show_close_icon", readingParams.withCloseIcon);
        startActivityForResult(feedbackIntent, 22);
    }

    public final void removeJsInterface() {
        // The flag makes removal happen once. It needs webView to still be set, which
        // destroyWebView ensures by calling this first.
        if (!jsInterfaceAdded)
            return;
        jsInterfaceAdded = false;
        webView.removeJavascriptInterface("aggregatesearch_api");
    }

    public final void cancelDelayedTimer() {
        // Removes every pending post of the shared starter; a countdown that is already running is
        // not affected.
        getHandler().removeCallbacks(pendingTimerStarter);
    }

    public final void setupNavigationBar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
        // Top margin is the status bar height plus fixed spacing, because the window draws under
        // the translucent status bar.
        params.topMargin = AppUtils2.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dip_13_5);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dip_10);
        navigationBar.setLayoutParams(params);
        // to switch the system status bar.
        StatusBarUtils2.setStatusBarDarkMode(getWindow(), R.color.white_color);
    }

    public final void injectScript(WebView webView) {
        // Runs the script in the current page by loading a javascript: URL; nothing happens for an
        // empty script.
        String script = JsUtils.getInstance().getJsContent(appContext);
        if (!TextUtils.isEmpty(script)) {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Callbacks the page invokes through the bridge. webView may be null after destroy, so each
     * call that touches the view checks it first.
     */
    public class JsApiListener implements JsBridgeListener {
        @Override
        public void reloadWebView() {
            if (webView != null) {
                webView.reload();
            }
        }

        @Override
        public void evaluateJs(String script) {
            if (webView != null && webView != null) {
                // JavaScript interface calls arrive off the UI thread, so the call is posted to
                // the view. The null check is repeated inside because the view can be destroyed
                // before the runnable runs.
                webView.post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(script, null);
                        }
                    }
                });
            }
        }

        @Override
        public void closePage() {
            finish();
        }

        @Override
        public String getIntentJsString() {
            // Returns the raw "js_string" extra that the guide was parsed from.
            return intentJsString;
        }
    }

    /**
     * Ticks every 50 ms to fill the progress bar and marks the reading task done on finish.
     */
    public class ReadingCountdownTimer extends CountDownTimer {

        public long totalDuration;

        public ReadingCountdownTimer(long millisInFuture) {
            super(millisInFuture, 50);
            this.totalDuration = millisInFuture;
        }

        @Override
        public void onFinish() {
            markDeepReadingTask();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with a total of 10000 ms and 2500 ms left, the progress is (1 - 0.25) * 100
            // = 75.
            float rotateProgress = (1 - (millisUntilFinished / (float) totalDuration)) * 100;
            // The animated setProgress overload needs API 24, so earlier devices get no progress
            // updates, only the finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (readingProgressBar != null) {
                    readingProgressBar.setProgress((int) rotateProgress, true);
                }
            }
        }
    }

    /**
     * Carries the duration from scheduleRewardTimer to startProgressTimer when the handler runs
     * it.
     */
    public class DelayedTimerStarter implements Runnable {

        public long durationMs;

        public void setDurationMs(long ms) {
            this.durationMs = ms;
        }

        @Override
        public void run() {
            startProgressTimer(durationMs);
        }
    }
}
