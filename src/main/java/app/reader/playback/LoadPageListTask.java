/*
 * Collects the download records for the current book and for its catalog source tag, then tries to
 * send them through a cloud sync request. When the request is not sent, the same records are saved
 * to the local shelf cache instead. Nothing happens when no book is current.
 */
package app.reader.playback;

import ad.feed.model.BuyChapterDetailBase;
import app.novel.download.DownloadTaskManager;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import app.reader.bridge.BookInfo;
import AppConfig.DiscountInfo.DiscountInfo.JsStringUtil;
import java.util.ArrayList;
import java.util.List;
import novel.shelf.sync.BookShelfSync;
import novel.shelf.sync.NovelCloudSyncTask;

public class LoadPageListTask implements Runnable {

  public LoadPageListTask(VoicePlayerPresenter presenter) {}

  @Override public void run() {
    BookInfo book = ReaderPlayer.getInstance().currentBook;
    if (book != null) {
      List<BuyChapterDetailBase> records = new ArrayList<>();
      BuyChapterDetailBase buyChapterDetailBase =
          DownloadTaskManager.getInstance().findRecordByUrl(book.url);
      records.add(buyChapterDetailBase);

      // The catalog record is looked up under the book url tagged with "-1", so each run gathers
      // two entries, book first and catalog second.
      String bookcatalogUrl = JsStringUtil.ChapterSourceStrings.buildSourceTag(book.url, "-1");
      BuyChapterDetailBase catalogRecord =
          DownloadTaskManager.getInstance().findRecordByUrl(bookcatalogUrl);
      records.add(catalogRecord);
      if (records.size() > 0) {
        app.net.callback.ResultCallback<String> callback =
            BookShelfSync.createShelfQuery(records, true);
        boolean postSucess = false;

        if (!records.isEmpty()) {
          app.net.callback.ApiRequest request = new NovelCloudSyncTask(records, "", true);
          request.callback = callback;
          // Only a true result counts as sent and raises pendingCount; false falls through to the
          // local save below.
          postSucess = request.execute();
          if (postSucess) {
            BookShelfSync.pendingCount++;
          }
        }
        if (!postSucess) {
          // keep the records locally when the request was not sent
          ShelfCacheHolder.shelfCache.save(records);
        }
      }
    }
  }
}
