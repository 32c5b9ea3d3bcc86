package reader.lib.base.common.event;

/**
 * 一本书的章节下载结束时在事件总线上发出：下载选章页收到后收起列表、刷新顶部的下载状态。
 */
public class NovelDownloadFinishEvent {
    /** 下载结束的书；不知道时为 null。 */
    public final String bookId;
    /** 全部章节都下载成功时为 true。 */
    public final boolean success;

    public NovelDownloadFinishEvent(String bookId, boolean success) {
        this.bookId = bookId;
        this.success = success;
    }
}
