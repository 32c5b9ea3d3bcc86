/*
 * Base fragment for home-page tabs that wraps a tab view controller and forwards the fragment
 * lifecycle to it. onAttach asks the subclass to build the tab from tabInfo, onCreateView reuses
 * one cached tab view, and onResume reloads data and applies the night-mode flag. The pending
 * flags are consumed once in onViewCreated. Each instance adds itself to the manager's fragment
 * list in onCreate and removes itself in onDestroy, where the tab is destroyed and the cached view
 * detached.
 */
package app.novel.home.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.novel.reader2.NovelLog;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import common.ui.fragment.base.BaseTabFragment;

/**
 * 首页Tab的基类
 * @see BaseTabFragment
 */
public abstract class NovelTabBaseFragment extends BaseTabFragment implements ViewHelper {

    public NovelTab tab;     //tab的视图控制器
    public boolean viewCreated;     //视图是否已经创建，如果为true，说明视图已经创建完成
    /**
     * When set before the view exists, onViewCreated clears it and calls onTabUnselected on the
     * tab.
     */
    public boolean pendingShow;
    /**
     * onViewCreated clears it and calls onTabSelected once the view exists.
     */
    public boolean pendingLoad;     //Tab是否等待加载
    /**
     * 获取tab的抽象方法，该方法会被集成这个类的Fragment所实现
     * @param context
     * @param rewardData
     * @return
     */
    public abstract NovelTab createTab(Context context, RewardData rewardData);
    /**
     * View built by the tab on the first onCreateView and returned again on every later one.
     */
    public View tabView;
    /**
     * Data handed to createTab in onAttach, so it must be set before the fragment attaches, as the
     * manager's createFragment does.
     */
    public RewardData tabInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onCreate");
        // Lets the manager search this fragment, e.g. for the bookshelf tab; addFragment ignores
        // duplicates.
        NovelTabManager.getInstance().addFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onCreateView");
        if(tab != null){
            if(tabView == null){
                tabView = tab.onCreateView(inflater, container,savedInstanceState);
                tab.onPause();
                //做fragment切换时防重删除
            }
            try{
                // A reused view may still sit in the container of an earlier view, and Android
                // refuses to add a view that already has a parent, so it is detached first.
                ViewGroup tabParent = (ViewGroup)tabView.getParent();
                if(tabParent != null)
                    tabParent.removeView(tabView);
            }catch(Exception e) {
                e.printStackTrace();
            }
            return tabView;
        } else if (layoutId != 0){
            return inflater.inflate(layoutId, container, false);
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onViewCreated");
        // Set first so the pending-show check below sees the view as created.
        viewCreated = true;
        // A load requested before the view existed runs now and is cleared so it fires only once.
        if (this.pendingLoad) {
            this.pendingLoad = false;
            if(tab != null)
                tab.onTabSelected();
        }
        if(this.pendingShow && this.viewCreated){
            this.pendingShow = false;
            if(tab != null){
                tab.onTabUnselected();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onAttach");
        // The subclass decides the tab type and may return null, as the empty fragment does, so
        // every later callback checks for null.
        tab = createTab(context, tabInfo);
        if(tab !=null){
            // Every tab built here gets index 2, whatever its position.
            tab.setIndex(2);
            // as the pager adapter does, the tab gets its activity before it builds its view
            tab.setActivity(getActivity());
            tab.onAttach(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onResume");
        if(tab != null){
            // Data is reloaded on every resume, then the current night-mode flag is pushed so the
            // tab matches the theme at that moment.
            tab.loadData();
        }

        boolean nightMode = app.theme.bridge.dispatch.sdk.ServiceRegistry.isNightMode();
        if (tab != null) {
            tab.onNightModeChanged(nightMode);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onStop");
        if(tab != null){
            tab.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onPause");
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onDestroyView");
        // Cleared so the view counts as missing until the next onViewCreated.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onDestroy");

        NovelTabManager mgr = NovelTabManager.getInstance();
        // Removes this fragment so the manager's search no longer reaches its tab.
        if(mgr.fragments != null && mgr.fragments.size() > 0){
            mgr.fragments.remove(this);
        }

        if (tab != null) {
            // The tab is destroyed and dropped; only a new createTab call in onAttach would build
            // another.
            tab.onDestroy();
            tab = null;
        }
        // The cached view is detached from any parent and dropped so nothing keeps it attached.
        if(tabView != null){
            try{
                ViewGroup tabParent = (ViewGroup)tabView.getParent();
                if(tabParent != null)
                    tabParent.removeView(tabView);
            }catch(Exception e) {
                e.printStackTrace();
            }
            tabView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelLog.logDebugTagged(NovelTabBaseFragment.class.getSimpleName(), "onDetach");
        if (tab != null) {
            tab.onDetach();
        }

    }
}
