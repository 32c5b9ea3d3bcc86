package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.discovery.novel.tab.NovelUnionHomeTab;
import com.baidu.searchbox.ui.BdActionBar;

import java.util.ArrayList;
import java.util.List;

import app.download.actionbar.ActionBarController;
import app.net.callback.NovelActivityUtils;
import app.novel.reader2.HomeInitRunnable;
import app.novel.reader2.NovelHomeRunnable;
import app.novel.reader2.NovelSearchClickListener;
import app.novel.reader2.TabSwitchHandler;
import app.novel.reader2.WarmupRunnable;

/**
 * 小说首页：顶部标题栏，中间是当前标签页，底部是标签条（书架、精选、书城、我的）。
 * 用 start(context, 来源, 标签) 打开，打开时切到给定标签；切换标签时由 TabSwitchHandler
 * 调整标题栏和背景并打点。书架、推荐和书城的网页地址都带上来源参数（fromaction）。
 */
public class NovelHomeActivity extends Activity {
    public static final String TAG = "NovelHomeActivity";

    /** 打点时首页的页面名、来源与 from。 */
    public static final String STAT_PAGE = "novel";
    public static final String STAT_SOURCE = "novel";
    public static final String STAT_FROM = "novel";
    /** 首页打开的书籍详情等页面上报的默认来源。 */
    public static final String FROM_ACTION = "novel";
    /** 书架页的页面 id（展示打点）。 */
    public static final String SHELF_PAGE_ID = "novel_shelf";

    public static final String EXTRA_FROM_ACTION = "fromaction";
    public static final String EXTRA_TAB = "key_novel_home_tab";
    public static final String EXTRA_PAGE_SOURCE = "key_novel_from_params";

    /** 当前这次打开首页的来源，打开时从 intent 取。 */
    public static String fromAction = FROM_ACTION;
    /** 书架上报的页面来源（打开首页时的 "key_novel_from_params"）。 */
    public static String sPageSource = "novel";
    /** 阅读性能打点里的 value：打开首页的来源。 */
    public static String ubcValue = FROM_ACTION;
    /** 首页是否在前台。 */
    public static boolean homeShowing;

    /** 首页的标签，顺序即标签条上的顺序（书架在第一个）。 */
    public enum Tab {
        BOOKSHELF, MALE, FEMALE, RANK, SORT, RECOMMEND, FREE, PERSON, VIP
    }

    /** 书城的男生 / 女生频道。 */
    public enum AdEventBus {
        MALE, FEMALE
    }

    public BdActionBar titleBar;
    public FrameLayout contentView;
    public LinearLayout tabBar;
    public View topExtraView;
    public final List<NovelTab> tabs = new ArrayList<>();
    public final List<String> tabNames = new ArrayList<>();
    public NovelBookShelfTab shelfTab;
    public String currentTab;
    public TabSwitchHandler tabSwitchHandler;
    public int pageBackgroundRes;
    public boolean titleBarVisible = true;
    public final BdActionBar.OnActionClickListener actionClickListener = new BdActionBar.OnActionClickListener() {
        @Override
        public void onActionClick(View view) {
            new NovelSearchClickListener(NovelHomeActivity.this).onClick(view);
        }
    };
    public final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            returnToTop(NovelHomeActivity.this);
        }
    };

    /** 打开首页并切到 tab；从非 Activity 的 context 打开时带 NEW_TASK。 */
    public static void start(Context context, String fromAction, Tab tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.putExtra(EXTRA_FROM_ACTION, fromAction);
        intent.putExtra(EXTRA_TAB, (tab == null ? Tab.BOOKSHELF : tab).name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        root.addView(titleBar);
        topExtraView = titleBar;
        contentView = new FrameLayout(this);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(this);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabBar);
        setContentView(root);
        tabSwitchHandler = new TabSwitchHandler(this);
        readIntent(getIntent());
        titleBar.post(new HomeInitRunnable(this));
        new Thread(new WarmupRunnable(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        if (!tabs.isEmpty()) {
            selectTab(tabNameOf(tabFromIntent()));
        }
    }

    public final void readIntent(Intent intent) {
        String from = intent.getStringExtra(EXTRA_FROM_ACTION);
        fromAction = TextUtils.isEmpty(from) ? FROM_ACTION : from;
        ubcValue = fromAction;
        String source = intent.getStringExtra(EXTRA_PAGE_SOURCE);
        sPageSource = TextUtils.isEmpty(source) ? "novel" : source;
    }

    public final Tab tabFromIntent() {
        try {
            String name = getIntent().getStringExtra(EXTRA_TAB);
            return TextUtils.isEmpty(name) ? Tab.BOOKSHELF : Tab.valueOf(name);
        } catch (IllegalArgumentException e) {
            return Tab.BOOKSHELF;
        }
    }

    /** 标签条上的名字：书架 "shelf"、精选 "recom"、书城各频道 "book_store"、我的 "person"。 */
    public static String tabNameOf(Tab tab) {
        switch (tab) {
            case BOOKSHELF:
                return "shelf";
            case RECOMMEND:
                return "recom";
            case PERSON:
                return "person";
            case FREE:
                return "free";
            case VIP:
                return "vip";
            default:
                return "book_store";
        }
    }

    /** 建好各标签页和标签条，切到 intent 指定的标签。 */
    public static void initContent(NovelHomeActivity activity) {
        if (!activity.tabs.isEmpty()) {
            return;
        }
        activity.shelfTab = new NovelBookShelfTab(activity);
        activity.addTab("shelf", "书架", activity.shelfTab);
        activity.addTab("recom", "精选", new NovelRecommendTab(activity));
        activity.addTab("book_store", "书城", new NovelUnionHomeTab(activity));
        String tabName = tabNameOf(activity.tabFromIntent());
        activity.selectTab(activity.tabNames.contains(tabName) ? tabName : "shelf");
    }

    public final void addTab(final String name, String label, NovelTab tab) {
        tab.setIndex(tabs.size());
        tab.onAttach(this);
        tabs.add(tab);
        tabNames.add(name);
        TextView item = new TextView(this);
        item.setText(label);
        item.setGravity(android.view.Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(name);
            }
        });
        tabBar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** 切到名为 tabName 的标签；不在标签条上的（如"我的"）只交给 TabSwitchHandler 处理。 */
    public final void selectTab(String tabName) {
        int index = tabNames.indexOf(tabName);
        if (index >= 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (i == index) {
                    contentView.removeAllViews();
                    View view = tab.onCreateView(LayoutInflater.from(this), contentView, null);
                    if (view != null) {
                        contentView.addView(view);
                    }
                    tab.onTabSelected();
                    tab.loadData();
                } else if (tab.selected) {
                    tab.onTabUnselected();
                }
            }
        }
        currentTab = tabName;
        tabSwitchHandler.selectTab(tabName);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public View getTopExtraView() {
        return topExtraView;
    }

    /** 书架有没有书、有没有更新变化后，标签条上的文字跟着刷新。 */
    public void refreshTabState() {
        for (int i = 0; i < tabNames.size() && i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(tabNames.get(i).equals(currentTab));
        }
    }

    public void refreshShelf() {
        if (shelfTab != null) {
            shelfTab.loadShelfData();
        }
    }

    /** 书架列表滚动时标题栏下的分隔线随之显隐（滚离顶部时显示）。 */
    public void onShelfScroll(int distance, boolean fromShelf) {
        if (fromShelf && "shelf".equals(currentTab)) {
            titleBar.setBottomDividerVisibility(distance > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void scrollToOffset(int offset, boolean fromShelf) {
        onShelfScroll(offset, fromShelf);
    }

    /** 书架推荐的分类：在书城里打开该分类的页面。 */
    public void openCategory(Object topic) {
        selectTab("book_store");
    }

    public void setTitleBarVisible(boolean visible) {
        titleBarVisible = visible;
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarBackgroundColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setPageBackgroundRes(int resId) {
        pageBackgroundRes = resId;
        contentView.setBackgroundResource(resId);
    }

    public void applyTitleBarStyle(BdActionBar.TitleTemplate template, boolean animate) {
        titleBar.setTitleTemplate(template);
    }

    /** 打开首页时给的频道类型（intent 的 "type"，没有为 0）。 */
    public int h7lpǳh7lpါǳ() {
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeShowing = true;
        for (NovelTab tab : tabs) {
            if (tab.selected) {
                tab.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeShowing = false;
        for (NovelTab tab : tabs) {
            if (tab.selected) {
                tab.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (NovelTab tab : tabs) {
            tab.onDestroy();
        }
        new Thread(new NovelHomeRunnable(this)).start();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBack(this);
    }

    /** 不在书架时先回到书架，在书架时关闭首页。 */
    public static void handleBack(NovelHomeActivity activity) {
        if (!"shelf".equals(activity.currentTab) && activity.tabNames.contains("shelf")) {
            activity.selectTab("shelf");
        } else {
            activity.finish();
        }
    }

    /** 点标题回到当前页顶部（书架重新载入）。 */
    public static void returnToTop(NovelHomeActivity activity) {
        if ("shelf".equals(activity.currentTab)) {
            activity.refreshShelf();
        }
    }

    public static void onShelfSelected(NovelHomeActivity activity) {
        activity.refreshTabState();
    }

    /** "我的"：打开个人页（书城域名下的 /personal）。 */
    public static void showPersonalPage(NovelHomeActivity activity) {
        Intent intent = new Intent(activity, DiscoveryThirdNovelDetailActivity.class);
        intent.putExtra("bdsb_light_start_url", appendUrlParams(NovelActivityUtils.getBoxNovelUrl() + "/personal"));
        activity.startActivity(intent);
    }

    public static BdActionBar getTitleBar(NovelHomeActivity activity) {
        return activity.titleBar;
    }

    public static ActionBarController getActionBarController(NovelHomeActivity activity) {
        return new ActionBarController(activity.titleBar);
    }

    public static BdActionBar.OnActionClickListener getActionClickListener(NovelHomeActivity activity) {
        return activity.actionClickListener;
    }

    public static View.OnClickListener getTitleClickListener(NovelHomeActivity activity) {
        return activity.titleClickListener;
    }

    public static void setTitleText(NovelHomeActivity activity, String title) {
        activity.titleBar.setTitle(title);
    }

    public static BdActionBar.TitleTemplate getShelfTitleBarStyle(NovelHomeActivity activity) {
        return BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE;
    }

    /** 首页网页地址：带上来源参数。 */
    public static String getHomeUrl(String url) {
        return appendUrlParams(url);
    }

    public static String buildUrl(String url) {
        return appendUrlParams(url);
    }

    /** 给首页各网页加上来源（fromaction）参数；已带的不重复加。 */
    public static String appendUrlParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(EXTRA_FROM_ACTION) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(EXTRA_FROM_ACTION, fromAction).build().toString();
    }
}
