/*
 * Installs a new page list into a ShiftPageAdapter and then decorates and indexes it, all under
 * the adapter's page lock. A thanks page may be appended after the last page, and chapter-end
 * comment pages inserted after pages that end a chapter. The adapter is notified, then the
 * chapter-position map is rebuilt from the final list. That map can trigger a move back to the
 * previous chapter's last page, and finally an ad request and any pending jump run.
 */
package app.reader.view;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderHelper;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.BookTailManager;

import app.reader.library.ReaderLibrary;

public class BookmarkRefreshTask implements Runnable {
	public final ShiftPageAdapter holder;
	public final CopyOnWriteArrayList pages;
	/**
	 * When true, the chapter-end comment pages are not inserted.
	 */
	public final boolean immediate;

	public BookmarkRefreshTask(ShiftPageAdapter holder, CopyOnWriteArrayList pages,
			boolean immediate) {
		this.holder = holder;
		this.pages = pages;
		this.immediate = immediate;
	}

	@Override
	public void run() {
		// Holding the adapter's page lock makes the list swap, the decoration and the map rebuild
		// one step with respect to other code that takes the same lock.
		synchronized (ShiftPageAdapter.getPageLockOf(holder)) {
			ShiftPageAdapter.setPagesOf(holder, pages);

			// Append a thank-you page after the last page of the book
			if (!TextUtils.isEmpty(BookTailManager.getInstance().getSavedThanksText())) {
				CopyOnWriteArrayList pageList = ShiftPageAdapter.getPagesOf(holder);
				// A list with a single page never gets a thanks page.
				if (pageList != null && pageList.size() > 1) {
					int lastPageIndex = pageList.size() - 1;
					ReaderPage lastPage = (ReaderPage) pageList.get(lastPageIndex);
					if (holder.shouldShowTail(lastPage)) {
						ReaderPage tailPage = new ReaderPage();
						tailPage.state = PageState.BOOK_TAIL_THANKS;
						tailPage.chapterIndex = lastPage.chapterIndex;
						tailPage.position = lastPage.position;
						pageList.add(tailPage);
					}
				}
			}

			// Insert a chapter-end comment page after each page that ends a chapter
			if (ReaderHelper.isReaderRunning() && !immediate
					&& !ReaderHelper.isLoading() && !AutoScrollManager.active
					&& !AutoScrollManager.speedAdjusting
					&& ShiftPageAdapter.getPagesOf(holder) != null
					&& !ShiftPageAdapter.getPagesOf(holder).isEmpty()) {
				// A fresh list is built and installed afterwards instead of inserting into the
				// list being iterated. For example, [A, B] where B ends chapter 2 becomes [A, B,
				// comment], and the comment page copies chapter 2 with B's offset and position.
				CopyOnWriteArrayList updatedPages = new CopyOnWriteArrayList();
				Iterator iterator = ShiftPageAdapter.getPagesOf(holder).iterator();
				while (iterator.hasNext()) {
					ReaderPage page = (ReaderPage) iterator.next();
					updatedPages.add(page);
					if (page != null && page.isEndComment()) {
						ReaderPage commentPage = new ReaderPage();
						commentPage.state = PageState.CHAPTER_END_COMMENT;
						commentPage.chapterIndex = page.chapterIndex;
						commentPage.offset = page.offset;
						commentPage.position = page.position;
						updatedPages.add(commentPage);
					}
				}
				ShiftPageAdapter.setPagesOf(holder, updatedPages);
			}

			// The adapter is notified before the map rebuild, so the map work below does not hold
			// up the list refresh.
			holder.notifyDataSetChanged();

			if (AutoScrollManager.active) {
				AutoScrollManager.startScrolling(false);
			}

			if (ShiftPageAdapter.getChapterPositionMapOf(holder) != null) {
				ShiftPageAdapter.getChapterPositionMapOf(holder).clear();
				// Each page is keyed as chapterIndex:offset and mapped to indexOf(page), so
				// chapter 3 at offset 120 gives "3:120". A comment page copies its source page's
				// chapter and offset, so both share one key and the later put replaces the earlier
				// value.
				Iterator pageIterator = ShiftPageAdapter.getPagesOf(holder).iterator();
				while (pageIterator.hasNext()) {
					ReaderPage page = (ReaderPage) pageIterator.next();
					ShiftPageAdapter.getChapterPositionMapOf(holder).put(
							page.chapterIndex + ":" + page.offset,
							ShiftPageAdapter.getPagesOf(holder).indexOf(page));
				}

				// The lookup key joins the current chapter index with the book id.
				String chapterKey = ShiftPageAdapter.getCurrentChapterIndexOf(holder) + ":" + ShiftPageAdapter.getBookIdOf(holder);
				if (ShiftPageAdapter.getPagesOf(holder) != null
						&& ShiftPageAdapter.getChapterPositionMapOf(holder).get(chapterKey) != null) {
					int pageIndex = (Integer) ShiftPageAdapter.getChapterPositionMapOf(holder).get(chapterKey);

					// Requiring pageIndex > 1 keeps pageIndex - 1 at index 1 or higher.
					if (ShiftPageAdapter.getReaderCallbackOf(holder) != null && pageIndex > 1) {
						ReaderPage targetPage = (ReaderPage) ShiftPageAdapter.getPagesOf(holder).get(pageIndex - 1);
						// This fires only when the page before is in the previous chapter and that
						// chapter equals the static lastPageIndex. Resetting it to -1 below stops
						// it from firing again until lastPageIndex is set once more.
						if (targetPage.chapterIndex == ShiftPageAdapter.getCurrentChapterIndexOf(holder) - 1 && ShiftPageAdapter.getCurrentChapterIndexOf(holder) - 1 == ShiftPageViewController.lastPageIndex) {
							ShiftPageAdapter.getReaderCallbackOf(holder).removeLoadingAt(pageIndex - 1);
							ShiftPageViewController controller = ShiftPageAdapter.getReaderCallbackOf(holder);
							if (controller.listView != null) {
								Activity activity = ((ReaderLibrary) ZLibrary.Instance()).getActivity();
								if (activity != null) {
									activity.runOnUiThread(new SmoothScrollTask(controller, pageIndex - 1));
								}
							}

							ShiftPageViewController.lastPageIndex = -1;
							ZLAndroidWidget widget = ShiftPageViewController.getWidget();
							if (widget != null) {
								widget.stopScrolling();
							}

							ShiftPageAdapter.renderPageOf(holder, (ReaderPage) ShiftPageAdapter.getPagesOf(holder).get(pageIndex - 1));
						}
					}
				}
			}

			if (ShiftPageAdapter.getReaderCallbackOf(holder) != null) {
				ShiftPageAdapter.getReaderCallbackOf(holder).requestNextAd();
			}

			// The pending jump is applied last, once the list and map are final.
			ShiftPageAdapter.applyPendingJumpOf(holder);
		}
	}
}
