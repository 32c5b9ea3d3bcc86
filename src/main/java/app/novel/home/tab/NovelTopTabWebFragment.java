/*
 * Hosts a three-page novel tab pager (recommend, male, female) inside a fragment. onCreateView
 * builds the BdPagerTabHost and the NovelTab list once. initTabs styles the tab bar and picks the
 * starting page from the activity's requested tab id or from the intent's "param" JSON.
 * onTabChanged reports stats and moves the selected state from the old tab to the new one, while
 * lifecycle callbacks are relayed to each non-null tab. The code relies on the list position, the
 * pager position and the TabType ordinal all meaning the same tab.
 */
package app.novel.home.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.novel.reader2.NovelLog;
import app.novel.reader2.StatsReporter;
import app.novel.shelf2.NovelGenderTab;
import app.novel.discovery.ui.widget.pager.tab.item.model.PagerTabItem;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost.AdSetupParams;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.support.activity.BaseActivity2;
import common.ui.fragment.base.BaseTabFragment;

public class NovelTopTabWebFragment extends BaseTabFragment implements AdSetupParams, BdPagerTabHost.OnTabChangeListener {
    /**
     * Serves as both the pager and the fragment's root view, and is created only on the first
     * onCreateView.
     */
    public BdPagerTabHost tabHost;
    public View rootView;
    public ArrayList<NovelTab> tabs;
    /**
     * Static, so a "fromaction" value read from one intent stays in effect for later instances; it
     * is the source tag passed to every stats report.
     */
    public static String fromAction = "novel";
    /**
     * Index of the tab that last received onTabSelected; onTabChanged uses it to unselect that tab
     * before selecting the new one.
     */
    public int currentTabIndex = 0;
    /**
     * While false, the next onTabChanged parses the intent's param JSON once and then sets it to
     * true; onCreateView sets it to true before initTabs runs.
     */
    public boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NovelLog.logDebugTagged("NovelTopTabWebFragment", "onCreateView");
        // Later calls reuse the existing tabHost and tabs, so pager state and tab contents survive
        // view recreation.
        if (tabHost == null) {
            tabHost = new BdPagerTabHost(getContext(), true, true, true);
            tabs = new ArrayList<>();
            // Insertion order must match the pager positions: 0 recommend, 1 male, 2 female.
            tabs.add(new NovelRecommendTab(getContext()));
            tabs.add(new NovelGenderTab(getContext(), NovelHomeActivity.Gender.MALE, tabHost));
            tabs.add(new NovelGenderTab(getContext(), NovelHomeActivity.Gender.FEMALE, tabHost));
            dataLoaded = true;
            initTabs();
            setNightMode(ServiceRegistry.isNightMode());
            rootView = tabHost;
        }
        try {
            // Because rootView is reused, it can still be attached to the previous container, and
            // returning it with a parent would fail. The cast assumes that parent is a ViewGroup;
            // any exception is logged and the view is returned anyway.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NovelShelfUtils.startShelfView(rootView);
        // The matching removal from NovelTabManager's fragments list happens in onDetach.
        NovelTabManager.getInstance().addFragment(this);
        return rootView;
    }

    @SuppressLint("PrivateResource")
    public void setNightMode(boolean isNightMode) {
        if (tabHost != null) {
            // set color
            if (isNightMode) {
                ColorStateList buttonColors = NovelUtils.getColorStateList(R.color.novel_tab_item_color_night);
                tabHost.setTextColorList(buttonColors);
            } else {
                // Day mode builds a two-entry list: selected text uses NC1 and every other state
                // uses GC4. The empty state set matches anything, so it has to come last.
                int colorTxtSelected = NovelUtils.getColor(R.color.NC1);
                int colorTxtNormal = NovelUtils.getColor(R.color.GC4);
                int [] colors = new int[] {colorTxtSelected, colorTxtNormal};
                int [][] states = new int[2][];
                states[0] = new int[] {android.R.attr.state_selected};
                states[1] = new int[] {};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                tabHost.setTextColorList(colorStateList);
            }

            // Appending an empty-state entry makes GC86 the fallback for any state not matched by
            // the resource's own entries.
            StateListDrawable selector = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_tab_selector_new);
            Drawable tabLineBg = NovelUtils.getDrawable(R.color.GC86);
            selector.addState(new int[] {}, tabLineBg);
            tabHost.setIndicatorDrawable(selector);
            // set line color
            tabHost.setIndicatorColor(NovelUtils.getColor(R.color.GC86));
            // set shadow
            tabHost.setTabBarShadow(NovelUtils.getColor(R.color.NC1), 0.16f, getAppContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
            // set bg
            tabHost.setTabBarBackgroundRes(R.drawable.novel_bg_shelf_recom_tab);
            // set divide color
            tabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
            // Redraws the tabs so the colors set above take effect.
            tabHost.refreshTabs();
        }
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                // Only tabs that report isAttached are told about the mode change.
                if (tab != null && tab.isAttached())
                    tab.onNightModeChanged(isNightMode);
            }
        }
    }

    @Override
    public void onDestroyTabs() {
        super.onDestroyTabs();
        //销毁所有的tab，释放内存
        if (tabs != null && tabs.size() > 0) {
            // Each non-null tab is destroyed, and the list is then cleared and nulled. Every other
            // loop checks tabs for null, so callbacks that arrive later do nothing.
            for (NovelTab tab : tabs) {
                if (null != tab)
                    tab.onDestroy();
            }
            tabs.clear();
        }
        tabs = null;
    }

    @SuppressLint("PrivateResource")
    public final void initTabs() {
        tabHost.setDividerColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        // One PagerTabItem is added per tab, in the same order as the tabs list.
        PagerTabItem recommendItem = new PagerTabItem();
        recommendItem.title = getResources().getString(R.string.novel_recommend);
        tabHost.setTabStyle(recommendItem);
        PagerTabItem maleItem = new PagerTabItem();
        maleItem.title = getResources().getString(R.string.novel_male);
        tabHost.setTabStyle(maleItem);
        PagerTabItem femaleItem = new PagerTabItem();
        femaleItem.title = getResources().getString(R.string.novel_female);
        tabHost.setTabStyle(femaleItem);
        tabHost.setBoldWhenSelect(true);
        // set select index
        tabHost.selectTab(TabType.RECOMMEND.ordinal());
        tabHost.setTabBarContainerHeight(getAppContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        tabHost.setTabBarShadow(NovelUtils.getColor(R.color.NC1), 0.16f, getAppContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        // set bg
        tabHost.setTabBarBackgroundRes(R.drawable.novel_bg_shelf_recom_tab);
        // The style calls up to setStyleBatch(false) are applied together by the single
        // refreshTabs and invalidate that follow.
        tabHost.setStyleBatch(true);
        int colorTxtSelected = NovelUtils.getColor(R.color.NC1);
        int colorTxtNormal = NovelUtils.getColor(R.color.GC4);
        int [] colors = new int[] {colorTxtSelected, colorTxtNormal};
        int [][] states = new int[2][];
        states[0] = new int[] {android.R.attr.state_selected};
        states[1] = new int[] {};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        tabHost.setTextColorList(colorStateList);
        tabHost.setTextSize((int)getAppContext().getResources().getDimension(R.dimen.pager_tab_item_textsize));
        // set float line
        StateListDrawable selector = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_tab_selector_new);
        Drawable tabLineBg = NovelUtils.getDrawable(R.color.GC86);
        selector.addState(new int[] {}, tabLineBg);
        tabHost.setIndicatorDrawable(selector);

        tabHost.setStyleBatch(false);
        tabHost.refreshTabs();
        tabHost.invalidate();
        // Registers this fragment with the tab host, so tab changes reach onTabReselected(int) and onTabChanged(int) below.
        tabHost.setTabChangeListener(this);
        TabPagerAdapter2 displayUtils = new TabPagerAdapter2(this);
        Intent intent = getActivity().getIntent();
        int index = TabType.RECOMMEND.ordinal();
        android.app.Activity activity = getActivity();
        // A positive tab id requested by NovelHomeActivity takes priority. Any other activity
        // yields 0, which falls through to the intent JSON.
        int type = activity instanceof NovelHomeActivity ? ((NovelHomeActivity) activity).getRequestTabId() : 0;

        // For example, type 1002 gives the FEMALE ordinal, and any other positive id gives
        // RECOMMEND.
        if (type>0) {
            index = getTabOrdinal(type);
        } else {
            try {
                // A missing or malformed "param" throws here. The catch logs it and leaves index
                // at RECOMMEND and fromAction unchanged.
                JSONObject json = new JSONObject(intent.getStringExtra("param"));

                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }

                if (json.has("tab")) {
                    // "tab" uses the same 1001/1002 ids that getTabOrdinal maps.
                    int tab = json.getInt("tab");
                    index = getTabOrdinal(tab);
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }

        tabHost.setAdapter(displayUtils, index);
        // currentTabIndex takes the index chosen above.
        currentTabIndex = index;
        // The starting tab is given onTabSelected directly, and currentTabIndex already points at
        // it.
        NovelTab firstTab = tabs.get(currentTabIndex);
        if (firstTab != null)
            firstTab.onTabSelected();
        tabHost.setCurrentItem(currentTabIndex);
    }

    @Override
    public void onTabReselected(int i) {

    }

    @Override
    public void onTabChanged(int i) {
        Intent intent = getActivity().getIntent();
        // For example, pager index 1 becomes id 1001 and index 2 becomes 1002, matching
        // getTabTypeId for male and female.
        int tab = i + 1000;//小说tab id从1000开始
        if (!dataLoaded) {
            dataLoaded = true;
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("param"));

                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }

                if (json.has("tab")) {
                    // On the one pass allowed by dataLoaded, the intent's tab id replaces the
                    // computed id for this report only.
                    tab = json.getInt("tab");
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }

        // Both reports run before the bounds check, so an index that is out of range is still
        // reported.
        StatsReporter.reportShelfShow(fromAction, tab);
        StatsReporter.reportShelfSelected(fromAction, tab);

        if (tabs == null || i < 0 || i >= tabs.size())
            return;

        //Tab切换时，调用下一个Tab以及上一个Tab的方法
        if (currentTabIndex >= 0) {
            NovelTab oldTab = tabs.get(currentTabIndex);
            if (null != oldTab)
                oldTab.onTabUnselected();
        }
        NovelTab newTab = tabs.get(i);
        if (null != newTab)
            newTab.onTabSelected();
        currentTabIndex = i;
    }

    @Override
    public void onPause() {
        if (tabs != null && tabs.size() > 0) {
            // Tabs are paused before super.onPause, the reverse of onResume, where super runs
            // first.
            for (NovelTab tab : tabs) {
                if (null != tab)
                    tab.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelTabManager tabManager = NovelTabManager.getInstance();
        List<BaseTabFragment> fragments = tabManager.fragments;
        // Removing a fragment that is not in the list leaves the list unchanged.
        if (fragments != null && fragments.size() > 0) {
            tabManager.fragments.remove(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (tab != null && tab.isAttached()) {
                    tab.onResume();
                    // The visible tab also gets onTabSelected again, so it reruns its selection
                    // logic after coming back to the foreground.
                    if (i == currentTabIndex) {
                        tab.onTabSelected();
                    }
                }
            }
        }

        // Reapplies colors in case the night-mode setting changed while the fragment was paused.
        setNightMode(ServiceRegistry.isNightMode());

        NovelShelfUtils.reportBookShelf("all", "show", "shelf", "book_store", null, null, null);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (null != tab) {
                    tab.onStop();
                }
            }
        }
    }

    /**
     * Static accessors that hand out the fragment's own fields; tabs is null after onDestroyTabs.
     */
    public static ArrayList getTabs(NovelTopTabWebFragment fragment) {
        return fragment.tabs;
    }

    public static int getTabTypeId(TabType tabType) {
        // MALE maps to 1001, FEMALE to 1002, and anything else, null included, to 0.
        return tabType == TabType.MALE ? 1001 : tabType == TabType.FEMALE ? 1002 : 0;
    }

    public static BdPagerTabHost getTabHost(NovelTopTabWebFragment fragment) {
        return fragment.tabHost;
    }

    /**
     * Inverse of the id mapping: 1001 gives MALE, 1002 gives FEMALE, and any other value falls
     * back to RECOMMEND.
     */
    public final int getTabOrdinal(int type) {
        switch (type){
            case 1001:
                return TabType.MALE.ordinal();
            case 1002:
                return TabType.FEMALE.ordinal();

        }
        return TabType.RECOMMEND.ordinal();
    }
}
