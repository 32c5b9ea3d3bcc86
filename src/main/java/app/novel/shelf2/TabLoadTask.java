/*
 * Runnable that holds a registry and a tab and registers the tab when run, on whichever thread
 * runs it.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

// Task to register a tab
public class TabLoadTask implements Runnable {
    public final TabRegistry registry;
    public final NovelTab tab;

    public TabLoadTask(TabRegistry registry, NovelTab tab) {
        this.registry = registry;
        this.tab = tab;
    }

    @Override
    public void run() {
        registry.register(tab);
    }
}
