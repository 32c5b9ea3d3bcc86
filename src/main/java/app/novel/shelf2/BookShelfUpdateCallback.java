/*
 * Runs when the sync task finishes: reloads all shelf data, then reads the update count from the
 * task result to hide the sync hint and show a title message. In shelf mode 2 with the tab in the
 * foreground, a stored tag is toasted when the count is 0, then cleared. In mode 2 with the tab in
 * the background and a count above 0, the tab manager is told the tab changed and the title is
 * stored as the tag for a later run.
 */
package app.novel.shelf2;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.reader2.NovelLog;
import app.novel.home.tab.NovelTabManager;
import app.novel.toast.ToastUtil;
import common.lib.base.async.task.AdListener;
import common.lib.base.async.task.TaskResult;

/**
 * Book shelf update callback
 */
public class BookShelfUpdateCallback extends AdListener {
    public final NovelBookShelfTab tab;

    public BookShelfUpdateCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public TaskResult onTaskFinished(TaskResult result) {
        // The synced shelf (merged into the shelf database by the step before) is read into the list.
        tab.updateAllData();
        Object[] params = result.getParams();
        try {
            // params[0] must be an Integer. A missing, null or other-typed value throws, so the
            // rest is skipped and the catch only logs.
            int updateCount = (Integer) params[0];
            NovelBookShelfTab.hideCloudSyncHint(tab);
            NovelLog.logDebugTagged("NovelBookShelfTab", "PageSource=" + tab.getPageSource() + ",updateCount=" + updateCount
                    + ",isCurrent=" + NovelBookShelfTab.isForeground + ",DisplayTip="
                    + NovelBookShelfTab.getCurrentTag(tab));
            if (tab.getShelfMode() == 2 && NovelBookShelfTab.isForeground) {
                if (updateCount == 0 && !TextUtils.isEmpty(NovelBookShelfTab.getCurrentTag(tab))) {
                    ToastUtil.makeText(NovelBookShelfTab.getContext(tab), NovelBookShelfTab
                            .getCurrentTag(tab)).show(false);
                }
                // The tag is cleared in foreground mode 2 whether or not it was toasted, so a
                // stored tip shows at most once.
                NovelBookShelfTab.setCurrentTag(tab, null);
            }
            NovelBookShelfTab.showMessage(tab, true, NovelBookShelfTab.getPagerTitle(tab,
                    updateCount));
            if (tab.getShelfMode() == 2 && updateCount > 0
                    && !NovelBookShelfTab.isForeground) {
                NovelTabManager.getInstance().onTabChanged("1", 0);
                NovelBookShelfTab.setCurrentTag(tab, NovelBookShelfTab.getPagerTitle(tab, updateCount));
            }
        } catch (Exception e) {
            NovelLog.logErrorTagged("NovelBookShelfTab", "get task params error" + e.getMessage());
        }
        return null;
    }
}
