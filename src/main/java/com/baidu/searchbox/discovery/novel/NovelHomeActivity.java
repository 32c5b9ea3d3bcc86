package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.download.actionbar.ActionBarController;
import app.novel.home.tab.NovelTabManager;
import app.novel.home.tab.NovelTopTabWebFragment;
import app.novel.home.tab.PagerTabHostFragment;
import app.novel.home.tab.RewardData;
import app.novel.home.tab.SelectTabTask;
import app.novel.home.tab.TabCategory;
import app.novel.reader2.HomeInitRunnable;
import app.novel.reader2.NovelHomeRunnable;
import app.novel.reader2.NovelSearchClickListener;
import app.novel.reader2.TabSwitchHandler;
import app.novel.reader2.WarmupRunnable;
import app.support.activity.BaseActivity2;
import sdk.novel.biz.app.view.NovelTitleBar;

/**
 * 小说首页：顶部标题栏，中间是当前Tab的页面（书架、书城、个人等，由NovelTabManager的Tab数据生成），
 * 底部是Tab栏。通过 launch / start / openTab 打开并切到指定的Tab。
 */
public class NovelHomeActivity extends BaseActivity2 {

    /** 打点用的页面、来源、from */
    public static final String STAT_PAGE = "novel";
    public static final String STAT_SOURCE = "novel";
    public static final String STAT_FROM = "novel";
    /** 书架页面的页面id */
    public static final String SHELF_PAGE_ID = "shelf";
    /** 默认的来源 */
    public static final String FROM_ACTION = "novel";

    /** 打开首页时带来的来源，书架、详情等打点和链接都会带上 */
    public static String fromAction = FROM_ACTION;
    /** 首页的打点value */
    public static String ubcValue = "";
    /** 首页作为页面来源时上报的值 */
    public static String sPageSource = FROM_ACTION;
    /** 首页是否正在显示 */
    public static boolean homeShowing;

    /** 首页的Tab，id是H5和scheme里用的tab编号 */
    public enum Tab {
        BOOKSHELF(1005, "shelf"),
        MALE(1001, "book_store"),
        FEMALE(1002, "book_store"),
        RANK(1003, "book_store"),
        SORT(1004, "book_store"),
        RECOMMEND(1006, "book_store"),
        FREE(1007, "free"),
        PERSON(1008, "person"),
        VIP(1009, "vip");

        public final int id;
        /** 底部Tab栏里对应的Tab名 */
        public final String tabName;

        Tab(int id, String tabName) {
            this.id = id;
            this.tabName = tabName;
        }

        public static Tab fromId(int id) {
            for (Tab tab : values()) {
                if (tab.id == id) {
                    return tab;
                }
            }
            return null;
        }
    }

    /** Tab的另外两个名字 */
    public interface TabType {
        Tab BOOKSHELF = Tab.BOOKSHELF;
        Tab RECOMMEND = Tab.RECOMMEND;
    }

    public interface HomeTab {
        Tab BOOKSHELF = Tab.BOOKSHELF;
    }

    /** 书城的男生、女生频道 */
    public enum Gender {
        MALE,
        FEMALE
    }

    public ActionBarController actionBarController;
    public NovelTitleBar titleBar;
    /** 书架上方的视图（标题栏区域），书架的上边距从它的底部算起 */
    public View topExtraView;
    public FrameLayout pageView;
    public LinearLayout tabBar;
    public TabSwitchHandler tabSwitchHandler;
    public final List<RewardData> tabList = new ArrayList<>();
    public final List<TextView> tabViews = new ArrayList<>();
    public String currentTab;
    /** 打开时要求的Tab编号，书城页据此选中顶部频道 */
    public int requestTabId;
    public int shelfScrollY;
    public int shelfTitleBarColor = Color.TRANSPARENT;
    public int pageId = View.generateViewId();

    public static void launch(Context context, String fromAction, Tab tab) {
        Intent intent = new Intent(context, NovelHomeActivity.class);
        try {
            JSONObject param = new JSONObject();
            param.put("fromaction", TextUtils.isEmpty(fromAction) ? FROM_ACTION : fromAction);
            param.put("tab", (tab != null ? tab : Tab.BOOKSHELF).id);
            intent.putExtra("param", param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context, String fromAction, Tab tab) {
        launch(context, fromAction, tab);
    }

    public static void openTab(Context context, String fromAction, Tab tab) {
        launch(context, fromAction, tab);
    }

    /** 给首页里打开的H5链接带上来源 */
    public static String appendUrlParams(String url) {
        if (TextUtils.isEmpty(url) || url.contains("fromaction=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "fromaction=" + Uri.encode(fromAction);
    }

    public static String buildUrl(String url) {
        return appendUrlParams(url);
    }

    public static String getHomeUrl(String url) {
        return appendUrlParams(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        new HomeInitRunnable(this).run();
        new Thread(new WarmupRunnable(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        selectTab(requestedTabName());
        showRequestedChannel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeShowing = false;
        new Thread(new NovelHomeRunnable(this)).start();
    }

    @Override
    public void onBackPressed() {
        handleBack(this);
    }

    /** 读出来源、打点value和要打开的Tab */
    public void readIntent(Intent intent) {
        requestTabId = 0;
        if (intent == null) {
            return;
        }
        String value = intent.getStringExtra("ubcValue");
        if (value != null) {
            ubcValue = value;
        }
        String param = intent.getStringExtra("param");
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                if (json.has("fromaction")) {
                    fromAction = json.optString("fromaction", FROM_ACTION);
                }
                requestTabId = json.optInt("tab", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sPageSource = fromAction;
    }

    /** 打开时要求的Tab编号（书城页选中男生/女生等频道用） */
    public int getRequestTabId() {
        return requestTabId;
    }

    public String requestedTabName() {
        Tab tab = Tab.fromId(requestTabId);
        return tab != null ? tab.tabName : (currentTab != null ? currentTab : Tab.BOOKSHELF.tabName);
    }

    public static ActionBarController getActionBarController(NovelHomeActivity activity) {
        if (activity.actionBarController == null) {
            activity.actionBarController = new ActionBarController(activity);
        }
        return activity.actionBarController;
    }

    /** 建好操作栏、标题栏、页面区域和底部Tab栏，再切到要求的Tab */
    public static void initContent(NovelHomeActivity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 顶部操作栏：返回与"更多"菜单（书架编辑等），HomeInitRunnable 给它设好点击
        root.addView(getActionBarController(activity).actionBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.titleBar = new NovelTitleBar(activity);
        activity.topExtraView = activity.titleBar;
        root.addView(activity.titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.pageView = new FrameLayout(activity);
        activity.pageView.setId(activity.pageId);
        root.addView(activity.pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.tabBar = new LinearLayout(activity);
        activity.tabBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(activity.tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.novel_home_tab_height)));
        activity.setContentView(root);

        activity.tabSwitchHandler = new TabSwitchHandler(activity);
        activity.buildTabs();
        activity.selectTab(activity.requestedTabName());
    }

    /** 底部Tab：NovelTabManager里有Tab数据就用它的，否则是书架、书城、我的 */
    public void buildTabs() {
        NovelTabManager manager = NovelTabManager.getInstance();
        if (manager.tabs == null || manager.tabs.isEmpty()) {
            manager.addTab(newTab("na", "1", Tab.BOOKSHELF.tabName, getString(R.string.novel_home_tab_shelf)));
            manager.addTab(newTab("na", "2", Tab.RECOMMEND.tabName, getString(R.string.novel_home_tab_store)));
            manager.addTab(newTab("h5", "1", Tab.PERSON.tabName, getString(R.string.novel_home_tab_person)));
        }
        tabList.clear();
        tabList.addAll(manager.tabs);
        tabBar.removeAllViews();
        tabViews.clear();
        for (final RewardData data : tabList) {
            TextView item = new TextView(this);
            item.setGravity(Gravity.CENTER);
            item.setText(TextUtils.isEmpty(data.bookId) ? data.title : data.bookId);
            item.setTag(data.title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(data.title);
                }
            });
            tabBar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(item);
        }
    }

    private static RewardData newTab(String kind, String url, String name, String label) {
        RewardData data = new RewardData();
        data.chapterId = kind;
        data.url = url;
        data.title = name;
        data.bookId = label;
        return data;
    }

    /** 切到名为tabName的Tab：换页面，更新Tab栏，再由TabSwitchHandler设置标题栏和打点 */
    public void selectTab(String tabName) {
        int index = -1;
        for (int i = 0; i < tabList.size(); i++) {
            if (TextUtils.equals(tabList.get(i).title, tabName)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            if (tabList.isEmpty()) {
                return;
            }
            index = 0;
            tabName = tabList.get(0).title;
        }
        NovelTabManager.getInstance().selectedIndex = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = currentTab != null ? fm.findFragmentByTag(currentTab) : null;
        if (current != null && !TextUtils.equals(currentTab, tabName)) {
            ft.hide(current);
        }
        Fragment target = fm.findFragmentByTag(tabName);
        if (target == null) {
            RewardData data = tabList.get(index);
            target = Tab.RECOMMEND.tabName.equals(tabName) ? new NovelTopTabWebFragment()
                    : NovelTabManager.getInstance().createFragment(data);
            ft.add(pageId, target, tabName);
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentTab = tabName;
        refreshTabState();
        tabSwitchHandler.selectTab(tabName);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public View getTopExtraView() {
        return topExtraView;
    }

    /** 底部Tab栏：选中的Tab高亮 */
    public void refreshTabState() {
        for (TextView item : tabViews) {
            boolean checked = TextUtils.equals((String) item.getTag(), currentTab);
            item.setSelected(checked);
            item.setTextColor(checked ? getResources().getColor(R.color.NC1) : getResources().getColor(R.color.GC4));
        }
    }

    /** 返回：不在第一个Tab时先回到第一个Tab，否则关闭首页 */
    public static void handleBack(NovelHomeActivity activity) {
        if (!activity.tabList.isEmpty() && !TextUtils.equals(activity.currentTab, activity.tabList.get(0).title)) {
            activity.selectTab(activity.tabList.get(0).title);
        } else {
            activity.finish();
        }
    }

    /** 回到首页的第一个Tab并滚到顶部 */
    public static void returnToTop(NovelHomeActivity activity) {
        if (!activity.tabList.isEmpty()) {
            activity.selectTab(activity.tabList.get(0).title);
        }
        activity.scrollToOffset(0, true);
    }

    public static NovelTitleBar getTitleBar(NovelHomeActivity activity) {
        return activity.titleBar;
    }

    public static void setTitleText(NovelHomeActivity activity, String title) {
        if (activity.titleBar != null) {
            activity.titleBar.setTitle(title);
        }
    }

    /** 标题栏右侧的搜索 */
    public static View.OnClickListener getActionClickListener(NovelHomeActivity activity) {
        return new NovelSearchClickListener(activity);
    }

    /** 点标题回到顶部 */
    public static View.OnClickListener getTitleClickListener(final NovelHomeActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.scrollToOffset(0, true);
            }
        };
    }

    public static int getShelfTitleBarStyle(NovelHomeActivity activity) {
        return activity.shelfTitleBarColor;
    }

    /** 书架的标题栏背景 */
    public void applyTitleBarStyle(int color, boolean animate) {
        setTitleBarBackgroundColor(color);
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBarBackgroundColor(int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    public void setPageBackgroundRes(int resId) {
        if (pageView != null) {
            pageView.setBackgroundResource(resId);
        }
    }

    /** 书架重新从数据库读书 */
    public void refreshShelf() {
        NovelBookShelfTab shelfTab = NovelTabManager.getInstance().getBookShelfTab();
        if (shelfTab != null) {
            shelfTab.updateAllData();
        }
    }

    /** 切到书架：标题栏区域显示，书架按当前滚动位置更新标题栏 */
    public static void onShelfSelected(NovelHomeActivity activity) {
        if (activity.topExtraView != null) {
            activity.topExtraView.setVisibility(View.VISIBLE);
        }
        activity.onShelfScroll(activity.shelfScrollY, false);
    }

    /** 个人页不要标题栏区域，书架使用固定的上边距 */
    public static void showPersonalPage(NovelHomeActivity activity) {
        if (activity.topExtraView != null) {
            activity.topExtraView.setVisibility(View.GONE);
        }
    }

    /** 书城打开某个频道 */
    public void openCategory(TabCategory category) {
        int id = PagerTabHostFragment.categoryToId(category);
        if (id > 0) {
            requestTabId = id;
        }
        selectTab(Tab.RECOMMEND.tabName);
        showRequestedChannel();
    }

    /** 已建好的书城翻到要求的频道（推荐、男生、女生）；新建的书城在建页时自己读要求的Tab编号 */
    public void showRequestedChannel() {
        Fragment store = getSupportFragmentManager().findFragmentByTag(Tab.RECOMMEND.tabName);
        if (requestTabId > 0 && store instanceof NovelTopTabWebFragment && Tab.RECOMMEND.tabName.equals(currentTab)) {
            NovelTopTabWebFragment channels = (NovelTopTabWebFragment) store;
            new SelectTabTask(channels, app.novel.home.tab.TabType.values()[channels.getTabOrdinal(requestTabId)]).run();
        }
    }

    /** 书架滚动了：滚离顶部时标题栏下方显示分隔线 */
    public void onShelfScroll(int scrollY, boolean animate) {
        shelfScrollY = scrollY;
        if (titleBar != null && Tab.BOOKSHELF.tabName.equals(currentTab)) {
            titleBar.setBottomDividerVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void scrollToOffset(int scrollY, boolean animate) {
        onShelfScroll(scrollY, animate);
    }
}
