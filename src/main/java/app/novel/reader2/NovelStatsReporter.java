/*
 * Keeps the callback and book info it is given. It forwards event names as scripts to the reader
 * obtained from PiratedNovelBridge; the dispatcher argument is not stored.
 */
package app.novel.reader2;

import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.book.BookInfoWrapper;

public class NovelStatsReporter {

    public final BookInfoWrapper config;
    public final ExtendedCallback stats;

    public NovelStatsReporter(NovelJsDispatcher dispatcher,
                               ExtendedCallback callback, BookInfoWrapper bookInfo
    ) {
        this.stats = callback;
        this.config = bookInfo;
    }

    /**
     * The name is passed unchanged to postScript; neither stored field is used here.
     */
    public void sendEvent(String eventName){
        PiratedNovelBridge.getInstance().getReader().postScript(eventName);
    }

}
