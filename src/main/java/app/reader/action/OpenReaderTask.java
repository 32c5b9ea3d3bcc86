/*
 * Runnable that reports entry into the reader to two optional static listeners in
 * ReaderListenerRegistry. For each listener that is set, it builds a fresh NovelInfo from the
 * reader's BookInfo (novel name, chapter name and id) plus the read duration in seconds, then
 * calls enterReader; a null listener is skipped.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.bridge.BookInfo;
import app.reader.event.listener.ReaderListenerRegistry;
import app.reader.menu.ReaderHelper;
import com.baidu.searchbox.novel.model.NovelInfo;

public class OpenReaderTask implements Runnable {
    public final FBReader reader;
    public OpenReaderTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (ReaderListenerRegistry.listContainer != null) {
            NovelInfo novelInfo = new NovelInfo();
            BookInfo bookInfo = reader.getBookInfo();
            novelInfo.setNovelName(bookInfo.novelName);
            novelInfo.setChapterName(bookInfo.chapterName);
            novelInfo.setNovelId(bookInfo.novelId);
            novelInfo.setReaderDuration(ReaderHelper.getReadDurationSeconds());
            // Only the listContainer report carries the page ext info; the reading-stat report
            // below leaves it unset.
            novelInfo.setExtInfo(ReaderHelper.getPageExtInfo());
            ReaderListenerRegistry.listContainer.enterReader(novelInfo);
        }

        if (ReaderListenerRegistry.readingStatListener != null) {
            // A separate NovelInfo is built here, so the two listeners never receive the same
            // object.
            NovelInfo novelInfo = new NovelInfo();
            BookInfo bookInfo = reader.getBookInfo();
            novelInfo.setNovelName(bookInfo.novelName);
            novelInfo.setChapterName(bookInfo.chapterName);
            novelInfo.setNovelId(bookInfo.novelId);
            novelInfo.setReaderDuration(ReaderHelper.getReadDurationSeconds());
            ReaderListenerRegistry.readingStatListener.enterReader(novelInfo);
        }
    }
}
