/*
 * Saves a book card for later reading when the card came from the cache; for non-cached cards run
 * does nothing. Cards with status 4 go to the download store keyed by an extra-info string, and
 * other cards go to the book shelf as new entries.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.NovelCardReceiver;

import app.novel.reader.NovelBookInfo;
import app.novel.reader.ReaderManager;
import ad.feed.model.OnlineBookInfo;
import app.model.book.BaseBookInfo;
import app.searchbox.download.SearchBoxDownloadDao;

public class NovelCardLoader implements Runnable {
    public final NovelCardReceiver receiver;
    public final boolean fromCache;
    public final NovelBookInfo card;
    public final long cardId;

    @Override
    public void run() {
        if (fromCache) {
            if (card.status == 4) {
                BaseBookInfo info = ReaderManager.getInstance().readerParams;
                // The key defaults to the card id as text, for example cardId 42 gives "42", and
                // is replaced by the current reader parameters' extra info when those exist.
                String extInfo = String.valueOf(cardId);
                if (info != null) {
                    extInfo = info.extraInfo;
                }
                // Saving happens only when no download record matches the key, so an existing
                // record is left as is.
                if (SearchBoxDownloadDao.getInstance().findByTxtId(extInfo) == null) {
                    OnlineBookInfo onlineInfo = ReaderManager.getInstance().readerParams;
                    // The current reader parameters are saved when present; otherwise a new record
                    // is built from the card's fields and the key.
                    if (onlineInfo == null) {
                        onlineInfo = new OnlineBookInfo();
                        onlineInfo.gid = cardId;
                        onlineInfo.novelName = card.novelName;
                        onlineInfo.novelSrc = card.directoryUrl;
                        onlineInfo.coverUrl = card.coverImageUrl;
                        onlineInfo.extraInfo = extInfo;
                    }
                    SearchBoxDownloadDao.getInstance().saveIfAbsent(onlineInfo);
                }
            } else {
                OnlineBookInfo onlineInfo = new OnlineBookInfo();
                onlineInfo.gid = cardId;
                onlineInfo.novelName = card.novelName;
                onlineInfo.novelSrc = card.directoryUrl;
                onlineInfo.coverUrl = card.coverImageUrl;
                // A download id of -1 is set on this shelf entry, which is saved with the flag
                // false.
                onlineInfo.downloadId = -1L;
                BookShelfManager.getInstance(NovelCardReceiver.getContext(receiver)).saveBook(onlineInfo, false);
            }
        }
    }

    public NovelCardLoader(NovelCardReceiver receiver, boolean fromCache, NovelBookInfo card, long cardId) {
        this.receiver = receiver;
        this.fromCache = fromCache;
        this.card = card;
        this.cardId = cardId;
    }
}
