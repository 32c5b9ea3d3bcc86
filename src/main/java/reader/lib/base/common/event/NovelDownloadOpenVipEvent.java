package reader.lib.base.common.event;

/**
 * 下载选章页上开通会员成功后在事件总线上发出：选章页收到后按书重新加载章节（会员章节变为可下载）。
 */
public class NovelDownloadOpenVipEvent {
    /** 开通会员时所在的书；不知道时为 null。 */
    public final String bookId;

    public NovelDownloadOpenVipEvent(String bookId) {
        this.bookId = bookId;
    }
}
