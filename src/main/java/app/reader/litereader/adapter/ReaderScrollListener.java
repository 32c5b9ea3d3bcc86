/*
 * Reacts to scrolling of the reader list. When the scroll state changes, it schedules a height
 * measurement if the stored height is missing or 0, and it resets the distance counters when the
 * list comes to rest. On each scroll step it updates those distances. For steps of at least 10 px
 * it hides the legal banner, sets the end comment view's visibility and refreshes the current
 * activity. It then records the shared last scroll time and, when the current page is the last
 * page of its chapter, sends a vertical-scroll statistic at most once every 5 s.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.HashMap;

import app.reader.state.ReaderPage;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderState;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.litereader.util.CounterHolder;
import app.reader.menu.ReaderHelper;
import novel.reader.lite.stats.event.StatisticReporter;
import app.common.util.text.ChapterSourceStrings;

public class ReaderScrollListener extends RecyclerView.OnScrollListener {
   public final LiteReaderView readerView;
   public int scrollState;
   /** Distances scrolled since the list last came to rest: upward (negative) and downward. */
   public int scrollUpDistance;
   public int scrollDownDistance;

   public ReaderScrollListener(LiteReaderView readerView) {
      this.readerView = readerView;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      this.scrollState = newState;
      // States 0 and 2 are RecyclerView's idle and settling states; only then, and only with no
      // stored height or a 0 height, is a new CounterHolder set and a MeasureHeightTask posted to
      // the recycler view's queue.
      if ((newState == 0 || newState == 2) && (LiteReaderView.getHeightInfo(this.readerView) == null || LiteReaderView.getHeightInfo(this.readerView).counter == 0)) {
         LiteReaderView.setCounter(this.readerView, new CounterHolder());
         LiteReaderView.getRecyclerView(this.readerView).post(new MeasureHeightTask(this));
      }

      // Coming to rest clears both distances, so they cover only the current gesture.
      if (newState == 0) {
         this.scrollUpDistance = 0;
         this.scrollDownDistance = 0;
      }

   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      if (recyclerView != null) {
         // Example: dy -30 then -20 leaves up -50 and down 0; a following +15 gives down 15 while
         // up stays -50, since downward steps do not clear it.
         if (dy <= 0) {
            this.scrollUpDistance += dy;
            this.scrollDownDistance = 0;
         } else {
            this.scrollDownDistance += dy;
         }
      }

      // Steps under 10 px on both axes skip the banner, end-comment and refresh work; dy 9 is
      // skipped, while dy -10 passes.
      if (LiteReaderView.getActivityListener(this.readerView) != null && (Math.abs(dy) >= 10 || Math.abs(dx) >= 10)) {
         // The cast requires the view's scroll callback to be an ActivityListener.
         ActivityListener listener = (ActivityListener)LiteReaderView.getActivityListener(this.readerView);
         // The banner is hidden and animated only while the helper says it can show.
         if (LiteReaderActivity.getReaderHelper(listener.activity).canShowLegalBanner()) {
            LiteReaderActivity.getReaderHelper(listener.activity).hideLegalBanner();
            LiteReaderActivity.getLegalBannerView(listener.activity).startAnimation(LiteReaderActivity.getLegalBannerAnimation(listener.activity));
         }

         if (LiteReaderActivity.getEndCommentView(listener.activity) != null && LiteReaderActivity.getReaderHelper(listener.activity) != null) {
            BookInfo bookInfo = LiteReaderActivity.getBookInfo(listener.activity);
            // The end comment view is visible only while the legal banner can show.
            View endCommentView;
            int visibility;
            // For a hijacked book with novel id "12345" the end comment view is always hidden; in
            // every other case it is visible exactly when canShowLegalBanner returns true.
            if (bookInfo != null && (LiteReaderActivity.getBookInfo(listener.activity)).hijacked) {
               ReaderHelper.getPiratedDirectory();
               if (TextUtils.equals((LiteReaderActivity.getBookInfo(listener.activity)).novelId, "12345")) {
                  LiteReaderActivity.getEndCommentView(listener.activity).setVisibility(View.GONE);
               } else {
                  endCommentView = LiteReaderActivity.getEndCommentView(listener.activity);
                  if (LiteReaderActivity.getReaderHelper(listener.activity).canShowLegalBanner()) {
                     visibility = View.VISIBLE;
                  } else {
                     visibility = View.GONE;
                  }

                  endCommentView.setVisibility(visibility);
               }
            } else {
               endCommentView = LiteReaderActivity.getEndCommentView(listener.activity);
               visibility = View.GONE;
               if (LiteReaderActivity.getReaderHelper(listener.activity).canShowLegalBanner()) {
                  visibility = View.VISIBLE;
               }

               endCommentView.setVisibility(visibility);
            }
         }

         LiteReaderActivity currentActivity = ReaderHelper.getCurrentActivity();
         if (currentActivity != null) {
            // Refreshed on every step of 10 px or more.
            currentActivity.refreshView();
         }
      }

      // lastScrollTime is static, so it is shared by all reader views and updated on every step,
      // including small ones.
      LiteReaderView.lastScrollTime = System.currentTimeMillis();
      if (LiteReaderView.getAdapter(this.readerView) != null) {
         ReaderPage currentPage = this.readerView.getCurrentPage();
         LiteReaderRcvAdapter adapter = LiteReaderView.getAdapter(this.readerView);
         int chapterIndex = this.readerView.getChapterCatalog();
         ReaderPage page = null;
         ReaderPage matchedPage = null;
         // With no pages or a negative current chapter, matchedPage stays null and nothing is
         // reported.
         if (adapter.items != null && chapterIndex >= 0 && adapter.items.size() != 0) {
            int position = 0;

            // look for the first page of the current chapter
            while(true) {
               if (position >= adapter.items.size()) {
                  // No match leaves page null, so no statistic is sent.
                  page = null;
                  break;
               }

               page = adapter.items.get(position);
               ++position;
               matchedPage = null;
               if (position < adapter.items.size()) {
                  matchedPage = adapter.items.get(position);
               }

               // Stops at the current chapter's page that is followed by the next chapter's page
               // or by the end of the list, which is its last loaded page. Example: chapters
               // [3,3,4] with current chapter 3 stop at the second page.
               if (page.chapterIndex == chapterIndex && (matchedPage == null || matchedPage.chapterIndex == chapterIndex + 1)) {
                  break;
               }
            }

            matchedPage = page;
         }

         // This is an identity comparison: the report goes out only when the view's current page
         // is that exact object.
         if (matchedPage != null && currentPage != null && currentPage == matchedPage) {
            LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
            if (activity != null) {
               BookInfo currentBook = activity.getCurrentBookInfo();
               if (currentBook != null) {
                  String source;
                  if (currentBook.hijacked) {
                     source = "novel_hijack";
                  } else {
                     source = "novel_encode";
                  }

                  String direction;
                  if (dy > 0) {
                     direction = "scrolldown";
                  } else {
                     direction = "scrollup";
                  }

                  // At most one report every 5 s across all views. Example: after a report at 6000
                  // ms, a scroll at 10000 ms is skipped and a scroll at 12000 ms is reported.
                  if (LiteReaderView.lastScrollTime - LiteReaderView.lastReportTime > 5000L) {
                     // The reported value is totalCount minus this limited count; 20 and 5 give
                     // 15.
                     int limitedCount = ReaderHelper.getLimitedCount(currentPage, currentPage.interval);
                     int totalCount = currentPage.totalCount;
                     ReaderState piratedExtra = ReaderBookRepository.getInstance().piratedExtra;
                     String cpid;
                     // The cpid comes from the repository's pirated extra title; when it is absent
                     // or empty, it is left out of params.
                     if (piratedExtra != null) {
                        cpid = piratedExtra.title;
                     } else {
                        cpid = "";
                     }

                     HashMap params = new HashMap();
                     params.put("bookid", currentBook.novelId);
                     params.put("cid", "" + currentPage.chapterIndex);
                     if (!TextUtils.isEmpty(cpid)) {
                        params.put("cpid", cpid);
                     }

                     StatisticReporter.sendStatistic(activity, "1244", "vscroll", direction, "zhuanma", source, ChapterSourceStrings.formatSpeed("", totalCount - limitedCount), params);
                     // The 5 s window restarts from this step's scroll time.
                     LiteReaderView.lastReportTime = LiteReaderView.lastScrollTime;
                  }
               }
            }
         }
      }

   }
}
