/*
 * Runs as a task step after a chapter purchase: for a book whose siteId is 0 or 2 it saves the
 * book to the shelf, sends a "chapter_pay" catalog event and an "add_novel" stat, then saves the
 * auto-buy state through the owner's preview manager. The task input is returned unchanged.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.reader.util.NovelUtils;
import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.StatsReporter;
import app.common.util.text.ChapterSourceStrings;
import app.task.TaskInfo2;
import common.feature.core.task.bridge.TaskOperation;

public class ChapterBuyAction extends TaskInfo2 {

    public final OnlineBookInfo chapter;

    public final BuySuccessTask owner;


    public ChapterBuyAction(BuySuccessTask pv, OnlineBookInfo bookInfo) {
        this.owner = pv;
        this.chapter = bookInfo;
    }


    @Override
    public TaskOperation execute(TaskOperation input) {
        // A null chapter or any other siteId skips every side effect and only passes the input on.
        if (chapter != null && (chapter.siteId == 0 || chapter.siteId == 2)) {
            BookShelfManager.getInstance(PayPreviewManager.getContext(owner.previewManager)).saveBook(chapter, true);
            NovelUtils.sendCatalogEvent(chapter, "chapter_pay");
            StatsReporter.reportNovelAction("add_novel", "buy",
                    EventTracking.getFromSource(), ChapterSourceStrings.appendToString(new StringBuilder(), chapter.gid, ""));
            PayPreviewManager.saveAutoBuyState(owner.previewManager);
        }
        return input;
    }
}
