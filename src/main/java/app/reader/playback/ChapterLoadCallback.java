/*
 * Turns a BookSummary into the player's current book. It copies the summary's fields into an
 * OnlineBookInfo, and DownloadTaskManager builds and converts a task from it. The result goes to
 * ReaderPlayer, the book id is recorded for TTS stats, and then the dispatcher is triggered. When
 * the build returns null, none of the later steps run.
 */
package app.reader.playback;

import app.reader.bridge.BookInfo;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.OnlineBookInfo;
import app.novel.ad.DownloadDispatcher;
import app.novel.data.BookSummary;
import app.novel.lib.feature.tts.global.dialog.Callback;
import app.novel.download.DownloadTaskManager;
import app.reader.tts.TtsFlowStat;

/**
 * 把图书信息同步到播放器上下文的回调。
 */
public final class ChapterLoadCallback extends Callback {
    public final BookSummary source;
    public final String bookId;

    /**
     * @param source 源对象
     * @param bookId 当前图书 ID
     */
    public ChapterLoadCallback(BookSummary source, String bookId) {
        this.source = source;
        this.bookId = bookId;
    }

    @Override
    public void onResult(Object result) {
        Boolean success = (Boolean) result;

        // This local shadows the field: the summary's own id feeds the book record, while the id
        // passed to the constructor goes to TtsFlowStat.
        String bookId = source.getBookId();
        source.getCategory();
        String bookName = source.getTitle();
        String cover = source.getCoverUrl();
        String author = source.getAuthor();
        String summary = source.getSummary();

        String gid = DownloadDispatcher.Helper.Impl.normalizeId(bookId);

        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        onlineBookInfo.status = "0";
        onlineBookInfo.gid = NovelUtils.parseGid(gid);
        onlineBookInfo.novelName = bookName;
        onlineBookInfo.author = author;
        onlineBookInfo.coverUrl = cover;
        onlineBookInfo.description = NovelUtils.toSafeString(summary);
        BookInfo bookInfo = DownloadTaskManager.getInstance().buildTask(onlineBookInfo);

        if(bookInfo != null) {
            // A negative progress is raised to 0 before the conversion, so -1 becomes 0 while 35
            // stays 35.
            if(bookInfo.progress < 0) {
                bookInfo.progress = 0;
            }

            bookInfo = DownloadTaskManager.getInstance().toTask(bookInfo);
            ReaderPlayer.getInstance().setReadBookInfo(bookInfo);

            // 注入图书Id
            TtsFlowStat.getInstance().bookId = this.bookId;

            DownloadDispatcher.Helper.Impl.dispatch();
        }
    }
}
