package novelapp.module.core.shelf.manager.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Runs a moment after the shelf tab is selected, once its header tips are laid out, and reports
 * the tips shown if the shelf is still in the foreground.
 */
public class ShelfDelayTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfDelayTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        if (NovelBookShelfTab.isForeground) {
            tab.reportTipsShown();
        }
    }
}
