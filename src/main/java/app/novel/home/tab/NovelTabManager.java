/*
 * Process-wide singleton that holds the home tab data list, the selected index and the live tab
 * fragments. createFragment picks a fragment class for a tab entry from its chapterId, title and
 * url; fragments join through addFragment in onCreate and leave in onDestroy, and getBookShelfTab
 * searches them. It also sends reward-video reports through a request object.
 */
package app.novel.home.tab;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

import app.novel.ad.video.ResponseCallback;
import app.novel.ad.video.RewardCallbackAdapter;
import app.novel.ad.video.RewardRequest;
import common.ui.fragment.base.BaseTabFragment;

/**
 * Tab管理类.
 */
public class NovelTabManager {

    public List<BaseTabFragment> fragments = new ArrayList<>(); // 就是新建的fragment添加进来。
    /**
     * Position in tabs read by getSelectedTab; it must stay below tabs.size() whenever the list is
     * non-empty.
     */
    public int selectedIndex = 0;
    public List<RewardData> tabs = new ArrayList<>();

    public static NovelTabManager instance;
    /**
     * 获得NovelTabManager的单例
     * @return 单例
     */
    public static NovelTabManager getInstance() {
        // Created lazily on first call; the re-check inside the lock keeps two threads from both
        // creating it.
        if (instance == null) {
            synchronized (NovelTabManager.class) {
                if (instance == null) {
                    instance = new NovelTabManager();
                }
            }
        }
        return instance;
    }

    /** 上报激励视频看完：按奖励数、时间（秒）、书号和章节号发领奖请求，结果交给 callback。 */
    public void reportVideoTime(int reward, int requestTime, String bookId, String chapterId, ResponseCallback callback) {
        RewardRequest request = new RewardRequest(reward, requestTime, bookId, chapterId);
        // The adapter receives this manager and the caller's callback, so the request's result
        // reaches the callback through it.
        request.callback = new RewardCallbackAdapter(this, callback);
        request.execute();
    }

    public void onTabVisibilityChanged(boolean visible) {
    }

    public void onTabChanged(String tabId, int index) {
        return ;
    }

    public void addTab(RewardData rewardData) {
        // Rebuilds the list if it was set to null, since the field is public.
        if (tabs == null) {
            tabs = new ArrayList<RewardData>();
        }
        tabs.add(rewardData);
    }

    public void addFragment(BaseTabFragment fragment) {
        if (fragments == null) {
            fragments = new ArrayList<BaseTabFragment>();
        }
        // Skips a fragment already present, so one fragment is listed once however often it is
        // added.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public RewardData getSelectedTab() {
        // Null or empty list gives null; otherwise an out-of-range selectedIndex makes get throw.
        if (tabs != null && tabs.size() > 0) {
            return tabs.get(selectedIndex);
        }
        return null;
    }

    public NovelTabBaseFragment createFragment(RewardData rewardData) {
        NovelTabBaseFragment fragment = null;
        // Null data gives a null fragment.
        if (rewardData != null) {
            // Branch order matters: chapterId "na" with url "1" gives the bookshelf; chapterId
            // "h5" with title person, free or vip gives the default web tab; any other "h5" gives
            // a plain web tab; everything else gives an empty fragment with no tabInfo. E.g.
            // chapterId "h5", title "vip" matches the second branch before the third. chapterId
            // must be non-null because this first test calls equals on it.
            if (rewardData.chapterId.equals("na") && rewardData.url.equals("1")) {
                fragment = new BookShelfTabFragment();
                fragment.tabInfo = rewardData;
            } else if(TextUtils.equals(rewardData.chapterId, "h5") && (TextUtils.equals(rewardData.title, "person") || TextUtils.equals(rewardData.title, "free") || TextUtils.equals(rewardData.title, "vip"))) {
                fragment = new DefaultWebTabFragment();
                fragment.tabInfo = rewardData;
            } else if (rewardData.chapterId.equals("h5")) {
                fragment = new H5WebTabFragment();
                fragment.tabInfo = rewardData;
            } else {
                fragment = new EmptyTabFragment();
            }
        }
        return fragment;
    }

    public NovelBookShelfTab getBookShelfTab() {
        // Returns the first fragment whose tab is a bookshelf tab, or null when none has one, e.g.
        // before onAttach built the tab or after onDestroy cleared it.
        if (fragments != null && fragments.size() > 0) {
            for (BaseTabFragment fragment : fragments) {
                if (fragment instanceof NovelTabBaseFragment) {
                    NovelTab tab = ((NovelTabBaseFragment) fragment).tab;
                    if (tab instanceof NovelBookShelfTab) {
                        return (NovelBookShelfTab) tab;
                    }
                }
            }
        }
        return null;
    }

}
