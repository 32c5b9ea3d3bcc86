/*
 * Starts loading the next or previous chapter's pages into the reader list. Both loadMore and
 * loadPrevious ignore calls that come within 100 ms of the last accepted call, clear the reader
 * view's loading flag for that direction when it was set more than 5 s earlier, and work out a
 * target chapter from the adapter's last or first page. They then mark the view as loading, show
 * the bottom or top indicator, and request the pages with direction code 1 (next) or 2 (previous)
 * and a callback. Both methods cast this to PageScrollListener2 to reach the reader view, so they
 * throw ClassCastException on any other subclass.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.concurrent.CopyOnWriteArrayList;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.state.ReaderPage;
import app.imageutil.ImageUtils2;
import app.reader.bridge.BookInfo;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.menu.ReaderHelper;
import app.reader.tail.Logger2;
import app.common.util.text.ChapterSourceStrings;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
   /**
    * Time of the last accepted call in each direction, used for the 100 ms debounce; volatile so a
    * write on one thread is seen on others.
    */
   public volatile long lastLoadMoreTime = 0L;
   public volatile long lastLoadUpTime = 0L;
   public boolean enabled;

   public EndlessScrollListener(boolean enabled) {
      this.enabled = enabled;
   }

   public void loadMore() {
      // The timestamp moves only when a call passes, so calls arriving every 50 ms run every other
      // time: 0 runs, 50 is dropped, 100 runs.
      if (System.currentTimeMillis() - this.lastLoadMoreTime < 100L) {
         ;
      } else {
         Logger2.debugWithTag("EndlessScrollListener", "onLoadMore");
         this.lastLoadMoreTime = System.currentTimeMillis();
         // If the view's last load-down time is more than 5 s old, its loading flag is cleared so
         // that a flag left set cannot block every later load.
         if (System.currentTimeMillis() - LiteReaderView.getLastLoadDownTime(((PageScrollListener2)this).readerView) > 5000L) {
            LiteReaderView.setLoadingDown(((PageScrollListener2)this).readerView, false);
         }

         if (!LiteReaderView.isLoadingDown(((PageScrollListener2)this).readerView)) {
            // Stays 0 when the adapter holds no pages, so an empty list asks for the first
            // chapter.
            int chapterIndex = 0;
            LiteReaderRcvAdapter adapter = LiteReaderView.getAdapter(((PageScrollListener2)this).readerView);
            CopyOnWriteArrayList<ReaderPage> items = adapter.items;
            if (items != null && items.size() != 0) {
               // the chapter after the last loaded page, or -1 if the directory has no such chapter
               items = adapter.items;
               // Example: a last page in chapter 4 gives 5, which is kept when the directory has 6
               // chapters (0 to 5) and becomes -1 when it has 5.
               chapterIndex = items.get(items.size() - 1).chapterIndex + 1;
               PageModelList pageModels = ReaderBookRepository.getInstance().readerData;
               if (pageModels != null) {
                  ChapterDirectory directory = pageModels.directory;
                  if (directory == null || chapterIndex > directory.chapters.size() - 1) {
                     chapterIndex = -1;
                  }
               } else {
                  chapterIndex = -1;
               }
            }

            LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
            if (activity != null) {
               BookInfo bookInfo = activity.getCurrentBookInfo();
               if (bookInfo != null) {
                  // A break from this block skips the last-chapter check and goes straight to
                  // showNoMoreContent; a return ends the call with nothing shown.
                  noMoreContent: {
                     if (bookInfo.hijacked) {
                        // chapterIndex - 1 is the chapter of the last loaded page when a next
                        // chapter was found; after a reset to -1 it becomes -2.
                        ChapterItem2 chapterItem = ReaderHelper.getChapterItem(chapterIndex - 1);
                        // With a primary URL but no secondary URL, the list ends with the
                        // no-more-content view only when the device is online and the chapter is
                        // loaded; otherwise the call does nothing.
                        if (chapterItem != null && TextUtils.isEmpty(chapterItem.secondaryUrl) && !TextUtils.isEmpty(chapterItem.primaryUrl)) {
                           if (ImageUtils2.isNetworkAvailable(LiteReaderView.getActivity(((PageScrollListener2)this).readerView)) && ((PageScrollListener2)this).readerView.isChapterLoaded()) {
                              break noMoreContent;
                           }

                           return;
                        }

                        // No secondary URL and no network: return quietly rather than request a
                        // chapter that cannot be fetched.
                        if (chapterItem != null && TextUtils.isEmpty(chapterItem.secondaryUrl) && !ImageUtils2.isNetworkAvailable(LiteReaderView.getActivity(((PageScrollListener2)this).readerView))) {
                           return;
                        }
                     }

                     // When the view reports the last chapter, control leaves the block and the
                     // no-more-content view is shown.
                     if (!((PageScrollListener2)this).readerView.isLastChapter()) {
                        // -1 means the directory has no further chapter or the repository has no
                        // data; the call returns without showing the no-more-content view.
                        if (chapterIndex < 0) {
                           Logger2.debugWithTag("LiteReaderView", "last chapter already");
                           return;
                        }

                        ChapterSourceStrings.logChapterInfo("loadChapterInfo:", chapterIndex, "LiteReaderView");
                        // The flag and time are set before the request so that more scroll events
                        // cannot start a second load; the 5 s check above clears the flag if it
                        // stays set.
                        LiteReaderView.setLoadingDown(((PageScrollListener2)this).readerView, true);
                        LiteReaderView.setLastLoadMoreTime(((PageScrollListener2)this).readerView, System.currentTimeMillis());
                        Logger2.debugWithTag("LiteReaderView", "onLoadmore real start");
                        LiteReaderView.showBottomLoading(((PageScrollListener2)this).readerView);
                        LiteReaderView.loadChapterPages(((PageScrollListener2)this).readerView, chapterIndex, new NextChapterLoadCallback((PageScrollListener2)this), 1, (String)null);
                        return;
                     }
                  }

                  ((PageScrollListener2)this).readerView.showNoMoreContent();
               }
            }
         }
      }
   }

   /**
    * Mirrors loadMore for upward loads with its own 100 ms timestamp, and runs only while the view
    * reports a previous chapter.
    */
   public void loadPrevious() {
      if (System.currentTimeMillis() - this.lastLoadUpTime < 100L) {
         ;
      } else {
         Logger2.debugWithTag("EndlessScrollListener", "onLoadUp");
         this.lastLoadUpTime = System.currentTimeMillis();
         if (System.currentTimeMillis() - LiteReaderView.getLastLoadUpTime(((PageScrollListener2)this).readerView) > 5000L) {
            LiteReaderView.setLoadingUp(((PageScrollListener2)this).readerView, false);
         }

         if (!LiteReaderView.isLoadingUp(((PageScrollListener2)this).readerView) && LiteReaderView.hasPreviousChapter(((PageScrollListener2)this).readerView)) {
            LiteReaderRcvAdapter adapter = LiteReaderView.getAdapter(((PageScrollListener2)this).readerView);
            int chapterIndex = 0;
            if (adapter.items != null && adapter.items.size() != 0) {
               // Example: a first page in chapter 3 targets 2, and a first page in chapter 0
               // targets -1, which fails the check below; an empty list keeps 0.
               chapterIndex = adapter.items.get(0).chapterIndex - 1;
            }

            ChapterItem2 chapterItem;
            // Skipped for a hijacked book whose first loaded chapter has an item with an empty
            // primary URL, and for a negative index; both cases only log "first chapter already".
            if ((!ReaderHelper.getCurrentActivity().getCurrentBookInfo().hijacked
                  || (chapterItem = ReaderHelper.getChapterItem(chapterIndex + 1)) == null
                  || !TextUtils.isEmpty(chapterItem.primaryUrl)) && chapterIndex >= 0) {
               ChapterSourceStrings.logChapterInfo("loadChapterInfo:", chapterIndex, "LiteReaderView");
               LiteReaderView.setLoadingUp(((PageScrollListener2)this).readerView, true);
               LiteReaderView.setLastLoadUpTime(((PageScrollListener2)this).readerView, System.currentTimeMillis());
               Logger2.debugWithTag("LiteReaderView", "onLoadUp real start");
               LiteReaderView.showTopLoading(((PageScrollListener2)this).readerView);
               // Direction code 2 marks an upward load; the callback also receives the target
               // chapter index.
               LiteReaderView.loadChapterPages(((PageScrollListener2)this).readerView, chapterIndex, new ChapterLoadCallback((PageScrollListener2)this, chapterIndex), 2, (String)null);
               return;
            }

            Logger2.debugWithTag("LiteReaderView", "first chapter already");
         }
      }
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Only logs the new state with the list's scrollY and translationY; loading is not triggered
      // here.
      Logger2.debugWithTag("EndlessScrollListener", ChapterSourceStrings.formatLog("onScrollStateChanged", newState, "-").append(recyclerView.getScrollY()).append("-").append(recyclerView.getTranslationY()).toString());
   }
}
