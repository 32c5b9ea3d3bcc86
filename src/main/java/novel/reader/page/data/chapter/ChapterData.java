package novel.reader.page.data.chapter;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.state.ReaderPage;
import reader.sdk.plugin.core.ChapterRecord;

/**
 * 阅读页当前页所在章的数据：书的目录（catalog），这一章在章节模型里的加载状态——记在当前页的状态记录上
 * （按页序号找，找不到时用 defaultRecord），以及载入失败、网络（站点）出错两个标记，错误页按它们选重试页。
 * 文字视图（AdConfig2）在当前页或章节模型换了时重新取一次。
 */
public class ChapterData {
    public final ChapterDirectory catalog;
    public final ChapterRecord defaultRecord = new ChapterRecord();
    public final boolean loadFailed;
    public final boolean networkError;
    private final int pageIndex;
    private final ChapterRecord pageRecord;

    public ChapterData(PageModelList model, ReaderPage page) {
        this.catalog = model.directory;
        ChapterStatus status = page == null ? ChapterStatus.EMPTY : model.getSegmentText(page.chapterIndex);
        this.defaultRecord.status = status;
        this.loadFailed = status == ChapterStatus.FAILED_NETWORK_DATA_ERROR;
        this.networkError = status == ChapterStatus.FAILED_NETWORK_SITE_ERROR;
        this.pageIndex = page == null ? -1 : page.pageIndex;
        if (this.pageIndex >= 0) {
            this.pageRecord = new ChapterRecord();
            this.pageRecord.status = status;
        } else {
            this.pageRecord = null;
        }
    }

    /** 那一页的状态记录；不是当前页时为 null。 */
    public ChapterRecord findRecord(int pageIndex) {
        return pageIndex >= 0 && pageIndex == this.pageIndex ? pageRecord : null;
    }
}
