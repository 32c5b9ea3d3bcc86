package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城各 tab 的数据依次加载：同一时间只有一个网页 tab 在加载（activeTab），页面加载完再加载下一个；
 * 选中的 tab 先加载，排队中被选中的 tab 移到队首。
 */
public class TabRegistry {

    public static TabRegistry sInstance;

    /** 排队等待加载的 tab */
    public final List<NovelTab> tabs = new ArrayList<>();
    /** 正在加载页面的 tab */
    public NovelTab activeTab;

    public static synchronized TabRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new TabRegistry();
        }
        return sInstance;
    }

    public void register(NovelTab tab) {
        if (tab == null || tab == activeTab || tabs.contains(tab)) {
            return;
        }
        tabs.add(tab);
        loadNext();
    }

    /** 选中的 tab 马上加载 */
    public void onTabSelected(NovelTab tab) {
        if (tab == null || tab == activeTab) {
            return;
        }
        tabs.remove(tab);
        load(tab);
    }

    /** 排队中的 tab 移到队首 */
    public void selectTab(NovelTab tab) {
        if (tabs.remove(tab)) {
            tabs.add(0, tab);
            loadNext();
        }
    }

    public void onPageFinished(NovelTab tab) {
        if (tab == activeTab) {
            activeTab = null;
            loadNext();
        }
    }

    private void loadNext() {
        while (activeTab == null && !tabs.isEmpty()) {
            load(tabs.remove(0));
        }
    }

    /** 网页 tab 加载它的页面（onReload），其他 tab 加载数据 */
    private void load(NovelTab tab) {
        if (tab instanceof NovelWebTab) {
            activeTab = tab;
            tab.onReload();
            return;
        }
        tab.loadData();
    }
}
