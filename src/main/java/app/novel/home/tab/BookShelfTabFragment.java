/*
 * Bookshelf tab of the novel home screen. createTab builds a NovelBookShelfTab and posts handlers
 * for tab callbacks, int values, read-flow uploads and sync completion, keyed to this fragment or
 * to event names. onTabDestroy removes the fragment from the tab manager's list, destroys the tab,
 * detaches its view and unregisters this fragment and both event names from the bus. onTabResume
 * resumes the tab, applies the current night mode and marks the bookshelf tab selected. createTab
 * must run before onTabResume.
 */
package app.novel.home.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.reader2.NovelLog;
import app.novel.shelf2.BaseTabCallback;
import app.novel.shelf2.IntValueHolder;
import app.novel.sdk.ui.home.handler.BaseTabHandler;
import app.novel.sdk.ui.home.handler.IntValueHandler;
import app.novel.sdk.ui.home.handler.ReadFlowCallback;
import app.novel.sdk.ui.home.handler.ReadFlowHandler;
import app.novel.sdk.ui.home.handler.SyncCompleteCallback;
import app.novel.sdk.ui.home.handler.SyncCompleteHandler;
import app.core.ui.widget.BusProvider;
import app.novel.shelf.NovelShelfUtils;
import sdk.novel.ad.skin.night.NightModeHelper;

import java.util.List;

import common.ui.fragment.base.BaseTabFragment;

public class BookShelfTabFragment extends NovelTabBaseFragment {
    public NovelBookShelfTab bookShelfTab;

    @Override
    public NovelTab createTab(Context context, RewardData rewardData) {
        bookShelfTab = new NovelBookShelfTab(context);
        NovelShelfUtils.postWithPriority(this, BaseTabCallback.class, new BaseTabHandler(bookShelfTab));
        NovelShelfUtils.postWithPriority(this, IntValueHolder.class, new IntValueHandler(bookShelfTab));
        // These two handlers are keyed by event name strings, which onTabDestroy later unregisters
        // from BusProvider by the same names.
        NovelShelfUtils.postWithPriority("upload_readflow_event", ReadFlowCallback.class, new ReadFlowHandler(bookShelfTab));
        NovelShelfUtils.postWithPriority("sync_complete_event", SyncCompleteCallback.class, new SyncCompleteHandler(bookShelfTab));
        return bookShelfTab;
    }

    @Override
    public void onTabDestroy() {
        lifecycleCalled = true;
        NovelLog.d("NovelTabBaseFragment", "onDestroy");
        NovelTabManager registry = NovelTabManager.getInstance();
        List<BaseTabFragment> observers = registry.fragments;
        // Removal is tried only when the shared list exists and is non-empty; removing a fragment
        // that is not in the list leaves it unchanged.
        if (observers != null && observers.size() > 0) {
            registry.fragments.remove(this);
        }
        NovelTab tab = this.tab;
        if (tab != null) {
            tab.onDestroy();
            // Clearing the field means a repeated onTabDestroy skips tab.onDestroy instead of
            // destroying the tab twice.
            this.tab = null;
        }
        View view = tabView;
        if (view != null) {
            try {
                // Detaching the view from its parent lets it be added to another parent later; a
                // cast or removal failure is caught and logged, and tabView is still cleared.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(tabView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabView = null;
        }
        // Undoes the name-keyed registrations made in createTab.
        BusProvider.getInstance().unregister("upload_readflow_event");
        BusProvider.getInstance().unregister("sync_complete_event");
        BusProvider.getInstance().unregister(this);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onTabResume() {
        lifecycleCalled = true;
        NovelLog.d("NovelTabBaseFragment", "onResume");
        NovelTab tab = this.tab;
        if (tab != null) {
            tab.onResume();
        }
        // Night mode is read fresh on every resume, so a theme change made while the tab was
        // paused is applied here.
        boolean nightMode = NightModeHelper.isNightMode();
        NovelTab currentTab = this.tab;
        if (currentTab != null) {
            currentTab.onNightModeChanged(nightMode);
        }
        // bookShelfTab has no null check, so calling onTabResume before createTab throws
        // NullPointerException.
        bookShelfTab.onTabSelected();
    }
}
