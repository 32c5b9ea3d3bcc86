/*
 * Applies a loaded shelf page to the tab and to local stores as one task step. It saves the
 * refresh time, then counts the books in the page that pass the tab's count check. It then either
 * syncs changed chapters or merges items, deletes listed ids and may report a tip. Next it
 * refreshes each recent chapter against the downloaded books and clears the tab selection. The
 * count goes back to the caller in params.listContainer.args.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import novel.shelf.sync.BookShelfSync;
import app.novel.reader2.RefreshTimeStore;
import app.novel.shelf3.ShelfTipManager;
import app.searchbox.download.NewTipAlertDatabase;
import app.searchbox.download.SearchBoxDownloadDao;
import base.novel.common.core.task.Params;
import base.novel.common.core.task.Task;
import app.novel.shelf.NovelShelfUtils;

public class ShelfLoadTask extends Task {

    public final NovelBookShelfTab shelfTab;
    public final BookChapterPage shelfData;
    /**
     * Chooses between the sync-only branch and the merge, delete and tip branch below.
     */
    public final boolean refresh;

    public ShelfLoadTask(NovelBookShelfTab shelfTab, BookChapterPage shelfData, boolean refresh) {
        this.shelfTab = shelfTab;
        this.shelfData = shelfData;
        this.refresh = refresh;
    }

    @Override
    public Params execute(Params params) {
        RefreshTimeStore.getInstance(NovelBookShelfTab.getContext(shelfTab)).saveRefreshTime();
        // gids of stored tip alerts, passed to shouldCount for each book.
        Set<String> gids = NewTipAlertDatabase.getInstance().loadTipAlerts().keySet();

        int wenNum = 0;
        // The null checks sit in the loop condition, so a null page or chapter list leaves wenNum
        // at 0. A book counts only if its gid is a key in the tab's book time map and shouldCount
        // accepts it. For example, three chapters with two gids in the map, one of them accepted,
        // give 1.
        for (int i = 0; shelfData != null && shelfData.chapters != null && i < shelfData.chapters.size(); i++) {
            OnlineBookInfo info = shelfData.chapters.get(i);
            long gid = info.gid;
            if (NovelBookShelfTab.getBookTimeMap(shelfTab) != null
                    && NovelBookShelfTab.getBookTimeMap(shelfTab).containsKey(gid)
                    && NovelBookShelfTab.shouldCount(shelfTab, info, gids)) {
                wenNum++;
            }
        }

        if (shelfData != null) {
            if (refresh) {
                List<OnlineBookInfo> chapters = shelfData.chapters;
                // A null or empty chapter list skips the sync call.
                if (chapters != null && !chapters.isEmpty()) {
                    BookShelfSync.syncShelfChanges(shelfData.chapters);
                }
            } else {
                BookShelfSync.mergeShelfItems(shelfData.chapters);
                List<String> tags = shelfData.tags;
                if (tags != null && !tags.isEmpty()) {
                    BookShelfSync.deleteByIds(shelfData.tags);
                }
                int newBookNumber = ShelfTipManager.getInstance().countNewBooks();
                // Example: with 4 new books, a totalCount of "4" shows no tip, while "10" with no
                // pending sync shows it.
                int shelfRecommend = NovelUtils.parseIntSafe(shelfData.totalCount);
                // The tip needs new books, a new-book count different from the server's shelf total
                // (totalCount), and no pending sync.
                boolean shouldShowTip = newBookNumber != 0 && newBookNumber != shelfRecommend && BookShelfSync.pendingCount <= 0;
                if (shouldShowTip) {
                    NovelShelfUtils.reportUserEvent(NovelBookShelfTab.getPageTag(shelfTab), "show", "shelf", "tuodi", null, null, null);
                    NovelSpHelper.getPrefs("NOVEL_SP_BOOK_SHELF").putString(NovelShelfUtils.getShelfCacheKey(), "");
                }
            }
        }

        List<OnlineBookInfo> recentChapters;
        // The recent list is read once and null-checked; downloaded books are queried only when
        // there is at least one recent chapter.
        if (shelfData != null && (recentChapters = shelfData.recentChapters) != null && recentChapters.size() > 0) {
            ArrayList<OnlineBookInfo> downloadList = SearchBoxDownloadDao.getInstance().queryAllBooks();
            for (OnlineBookInfo next : shelfData.recentChapters) {
                NovelBookShelfTab.refreshFeedList(shelfTab, next, downloadList);
            }
        }
        // Runs after both branches, even when shelfData is null.
        NovelBookShelfTab.clearSelection(shelfTab);

        // If params has no listContainer, the count is dropped and params is returned unchanged.
        Object[] objArr = {Integer.valueOf(wenNum)};
        if (params.listContainer != null) {
            params.listContainer.args = objArr;
        }
        return params;
    }

}
