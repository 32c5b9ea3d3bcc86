/*
 * Runnable that registers the host fragment's tab at a fixed index with the TabRegistry singleton
 * when run.
 */
package app.novel.home.tab;

import app.novel.shelf2.TabRegistry;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class AddTabTask implements Runnable {

    public final NovelTopTabWebFragment host;
    public final int index;

    public AddTabTask(NovelTopTabWebFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        // Skips a null list or an index past the end, e.g. index 3 when only three tabs exist.
        if (NovelTopTabWebFragment.getTabs(host) != null && NovelTopTabWebFragment.getTabs(host).size() > index) {
            NovelTab tab = (NovelTab) NovelTopTabWebFragment.getTabs(host).get(index);
            TabRegistry.getInstance().register(tab);
        }
    }
}
