package app.novel.reader;

import ad.feed.model.BuyPopupConfig;
import app.ads.core.NovelAdRepository;
import app.novel.shelf3.VipState;

public class ReaderSession {
    public boolean loading = false;
    public int offset;
    public int position;
    public VipState readerInfo;
    public BuyPopupConfig buyPopupConfig;
    public String chapterId;
    /** The id of the book this session reads. */
    public String sessionBookId;

    public ReaderSession(ReaderBase reader) {
    }

    /**
     * False while readerInfo is null.
     */
    public boolean isReaderReady() {
        return this.readerInfo != null && this.readerInfo.enabled;
    }

    /**
     * An ad refresh is triggered only for a non-null state whose showToast is 1 or 3. A null state
     * is stored without refreshing.
     */
    public void setState(BuyPopupConfig state) {
        this.buyPopupConfig = state;
        if (state != null && (state.showToast == 1 || state.showToast == 3)) {
            NovelAdRepository.instance.clear();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** 章节内容接口带回的会员信息（membership、isVip、curVipSource），阅读打点读取。 */
    public String membership;
    public int isVip;
    public int curVipSource;

    /** The book the reader opened last (its book_info), so opening another one closes the old reader. */
    public app.reader.bridge.BookInfo lastBook;
}
