/*
 * Web tab whose behaviour depends on tabData: when its url is "2" (feed mode), the browser view is
 * wrapped in a pull-to-refresh container, and reselecting the tab after more than 30 minutes
 * scrolls it to the top and starts a refresh. A pull refresh goes through the listener: with no
 * network it shows a toast and closes the header, otherwise refreshWebPage runs the JS interface's
 * script or reloads the page. The flags resumed, needRefresh and the inherited selected decide
 * when onTabSelected and loadData call loadPageData. Static accessors let helper tasks that hold
 * the tab reach its context, refresh view and header.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import app.novel.home.tab.RewardData;
import app.novel.shelf2.PullRefreshEnabler;
import app.novel.shelf2.RefreshDispatcher;
import app.novel.shelf2.ScrollTopTask;
import app.novel.shelf2.TabRefreshTask;
import app.browser.model.ReaderHelper;
import app.novel.toast.ToastUtil;
import app.net.callback.NovelActivityUtils;
import app.novel.util.AdHelper;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;

public class NovelCommonWebTab extends NovelWebTab {
    /**
     * Created only by initPullToRefresh in feed mode and null otherwise, so each use here checks
     * it first.
     */
    public NovelWebTabPullToRefreshView pullToRefreshView;
    public RewardData tabData;
    /**
     * Set by loadData and cleared by onPause; onTabSelected loads page data only while it is true.
     */
    public boolean resumed;
    /**
     * Set when loadData loads for an already selected tab and cleared at the end of every
     * onTabSelected, so the next selection outside feed mode skips a second load.
     */
    public boolean needRefresh;
    public Context context3;

    /**
     * Zero means no feed-mode selection yet; otherwise holds the time in milliseconds of the last
     * one.
     */
    public long lastTabSelectTime = 0;

    public NovelCommonWebTab(Context context3) {
        super(context3);
        this.context3 = context3;
    }

    /**
     * tabData may be null, in which case isFeedMode is false and getUrl and getPageKey return
     * null.
     */
    public NovelCommonWebTab(Context context, RewardData tabData) {
        super(context);
        this.context3 = context;
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // In feed mode the returned root is the refresh container holding the browser view, not
        // the view itself.
        if (isFeedMode()) {
            return initPullToRefresh(view);
        }
        NovelShelfUtils.startShelfView(view);
        return view;
    }

    public boolean isFeedMode() {
        if (tabData != null) {
            // The constant goes first so that a null url gives false instead of throwing.
            return "2".equals(tabData.url);
        }
        return false;
    }

    @Override
    public void onNightModeChanged(boolean enter) {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", NovelCommonWebTab.class.getSimpleName() + " onNightModeChanged ");
        }
        if (webViewWrapper != null && webViewWrapper.getWebViewAdapter() != null) {
            if (enter) {
                webViewWrapper.getWebViewAdapter().setBackgroundColor(0xff191919);
            } else {
                webViewWrapper.getWebViewAdapter().setBackgroundColor(Color.WHITE);
            }
        }
        if (pullToRefreshView != null) {
            // The pull view keeps the same color resource whether night mode is entered or left.
            pullToRefreshView.setHeaderBackgroundColor(R.color.novel_color_ffffff);
            pullToRefreshView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_ffffff));
        }
    }

    public final NovelWebTabPullToRefreshView initPullToRefresh(View webView) {
        pullToRefreshView = new NovelWebTabPullToRefreshView(context3);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pullToRefreshView.setLayoutParams(layoutParams);
        // Starts with pull refresh off and over-scroll on.
        pullToRefreshView.setPullRefreshEnabled(false);
        pullToRefreshView.setOverScrollEnabled(true);
        pullToRefreshView.setHeaderBackgroundColor(R.color.novel_color_ffffff);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefreshStart(PullToRefreshBase<FrameLayout> refreshView) {

            }

            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // Without a network the header is closed with a failed result, so the refresh
                // indicator does not stay open.
                if (!NovelActivityUtils.isNetworkAvailable()) {
                    ToastUtil.makeText(contextOf(NovelCommonWebTab.this), R.string.novel_common_net_error).setAutoHide(false);
                    updateRefreshHeader(false);
                    return;
                }
                refreshWebPage(NovelCommonWebTab.this);
            }
        });
        // Assumes the view built by the superclass is a NovelLightBrowserView; any other type
        // throws ClassCastException here.
        NovelLightBrowserView framelayout = (NovelLightBrowserView) webView;
        NovelLightBrowserWebViewWarpper warpper = framelayout.getWebViewWrapper();
        if (warpper != null && pullToRefreshView != null) {
            warpper.setRefreshEnabler(new PullRefreshEnabler(this));
        }
        // The browser view now lives inside the refreshable view, so the caller must use the
        // returned container as the root, as onCreateView does.
        pullToRefreshView.getRefreshableView().addView(webView);
        return pullToRefreshView;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        boolean scrollToTop = false;
        if (isFeedMode()) {
            long now = System.currentTimeMillis();
            long last = lastTabSelectTime;
            // The first feed-mode selection only records the time; both branches store now so that
            // each gap is measured from the latest selection.
            if (last == 0) {
                lastTabSelectTime = now;
            } else {
                lastTabSelectTime = now;
                // reselected after more than 30 minutes: scroll to top and refresh
                if (now - last > 30 * 60 * 1000) {
                    scrollToTop = true;
                }
            }
        }

        if (scrollToTop) {
            // The scroll is posted 100 ms later, while the refresh header below starts at once.
            NovelShelfUtils.postDelayed(new ScrollTopTask(this), 100);
            if (pullToRefreshView != null) {
                pullToRefreshView.setRefreshing(true,0);
            }
        }
        // Loads only after loadData has run and before any pause, and then either in feed mode or
        // when loadData has not just loaded for this selection.
        if (resumed && ((tabData != null && "2".equals(tabData.url)) || (!needRefresh))) {
            loadPageData();
        }
        needRefresh = false;
    }

    @Override
    public String getUrl() {
        if (tabData != null && !TextUtils.isEmpty(tabData.homeUrl)) {
            // The stored home URL is first passed through processUrl, and the result is then
            // wrapped by getHomeUrl.
            return NovelHomeActivity.getHomeUrl(ReaderHelper.processUrl(tabData.homeUrl));
        }
        return null;
    }

    @Override
    public String getPageKey() {
        if (tabData != null && !TextUtils.isEmpty(tabData.title)) {
            // The tab title is passed as both the first and the third argument, with an empty
            // string between them.
            return NovelUtils.buildPageKey(tabData.title, "", tabData.title);
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public static void refreshWebPage(NovelCommonWebTab novelFeedTab) {
        // A non-empty script from the JS interface is run in place of a reload; only the reload
        // path also queues a RefreshDispatcher, named "RefreshWebPage", with the arguments 1 and
        // 500.
        if (novelFeedTab.jsInterface != null && !TextUtils.isEmpty(novelFeedTab.jsInterface.getScript())) {
            novelFeedTab.runJsDelayed(novelFeedTab.jsInterface.getScript(),"");
        } else {
            novelFeedTab.reloadPage();
            AdHelper.executeWithPriority(new RefreshDispatcher(novelFeedTab), "RefreshWebPage", 1, 500);
        }
    }

    /**
     * The static helpers below let objects such as the refresh listener and dispatcher tasks,
     * which hold only a tab reference, reach its state.
     */
    public static Context contextOf(NovelCommonWebTab novelFeedTab) {
        return novelFeedTab.context3;
    }

    public static NovelWebTabPullToRefreshView getPullToRefreshView(NovelCommonWebTab novelFeedTab) {
        return novelFeedTab.pullToRefreshView;
    }

    public static void updateHeaderRefresh(NovelCommonWebTab novelFeedTab, boolean refresh) {
        novelFeedTab.updateRefreshHeader(refresh);
    }

    public final void updateRefreshHeader(boolean refresh) {
        // The tip text is looked up even when there is no refresh view.
        String str = context3.getResources().getString(R.string.novel_recommend_refresh_tip);
        if (pullToRefreshView != null) {
            pullToRefreshView.showResult(refresh, str);
            FrameLayout layout = pullToRefreshView.getHeaderLayout();
            HeaderRefreshIndicator tv = null;
            if (layout != null) {
                tv = layout.findViewById(R.id.refresh_over_tip);
            }
            // Restyles the result tip shown in the header: its background, its text color and an
            // 11 by 11 dp icon.
            if (tv != null && getContext() != null) {
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                tv.setTextColor(NovelUtils.getColor(
                        R.color.feed_header_refresh_result_text_color));
                Drawable circleIcon = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                tv.setDrawableAt(circleIcon, 0,
                        DisplayUtils.dpToPx(11.0f), DisplayUtils.dpToPx(11.0f));
            }
        }
    }

    public void scheduleLoad(String reason) {
        // Loading is handed to a TabRefreshTask posted through NovelShelfUtils instead of running
        // in place.
        NovelShelfUtils.post(new TabRefreshTask(this));
    }

    @Override
    public void loadData() {
        // Marks the tab resumed even when it is not selected, so that a later onTabSelected can
        // load.
        resumed = true;
        if (selected) {
            needRefresh = true;
            loadPageData();
        }
    }

    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
    }
}
