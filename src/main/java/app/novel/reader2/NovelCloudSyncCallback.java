/*
 * Handles the result of a cloud shelf sync for the ExtendedCallback and book info given at
 * construction. On success it pushes any returned chapters into the shelf through BookShelfSync
 * and then reports status 0. On failure it reports 1001. Both paths send the result through
 * NovelShelfUtils.sendRequestWithBody.
 */
package app.novel.reader2;

import java.util.List;

import org.json.JSONObject;

import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.net.callback.ResultCallback;
import app.novel.shelf.NovelShelfUtils;
import novel.shelf.sync.BookShelfSync;

public class NovelCloudSyncCallback implements ResultCallback {
   public final ExtendedCallback target;
   public final BookInfoWrapper fallback;

   @Override
   public void onSuccess(Object data) {
      // The cast expects a BookChapterPage. A null page skips the sync but still reports status 0.
      BookChapterPage chapterPage = (BookChapterPage) data;
      if (chapterPage != null) {
         List<OnlineBookInfo> chapters = chapterPage.chapters;
         // A null or empty chapter list skips the log and the sync, and success is still reported.
         // The inner check tests the same list again.
         if ((chapters != null) && (chapters.size() > 0)) {
            NovelLog.logDebugTagged("NovelCloudSync", "onSuccess" + chapterPage.toString());
            List<OnlineBookInfo> latest = chapterPage.chapters;
            if (latest != null && !latest.isEmpty()) {
               BookShelfSync.syncShelfChanges(chapterPage.chapters);
            }
         }
      }
      JSONObject resultNormal = NovelShelfUtils.createEmptyResult(0);
      NovelShelfUtils.sendRequestWithBody(target,fallback,resultNormal);
   }

   /**
    * The dispatcher argument is not stored.
    */
   public NovelCloudSyncCallback(NovelJsDispatcher dispatcher, ExtendedCallback callback, BookInfoWrapper bookInfo) {
      target = callback;
      fallback = bookInfo;
   }

   // Reports status 1001 to the callback when the request fails.
   @Override
   public void onFailure() {
      JSONObject resultERROR = NovelShelfUtils.createEmptyResult(1001);
      NovelShelfUtils.sendRequestWithBody(target,fallback,resultERROR);
   }


}
