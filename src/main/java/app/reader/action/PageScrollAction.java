/*
 * Moves reading by pageOffset chapters. It takes the current chapter index, adds the offset,
 * resets page and tail-layout state, then loads a chapter clamped to the directory and refreshes.
 * The index normally comes from positionChapter, but from getCurrentPageIndex when ads are
 * enabled.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.cache2.PageModelList;
import app.cache2.ChapterDirectory;
import app.reader.callback.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.performance.PerformanceTracker;
import app.reader.tail.BookTailManager;
import app.reader.ui.ReaderController;
import app.reader.view.ShiftPageViewController;

public class PageScrollAction extends ReaderActionBase {
    public int pageOffset;

    public PageScrollAction(FBReader reader, ReaderController reader_controller, int pageOffset) {
        super(reader, reader_controller);
        this.pageOffset = pageOffset;
    }

    @Override
    public void execute(Object... args) {
        try {

            // Missing state or a missing chapter directory ends the call before any state is reset
            // or anything is loaded.
            if (rootFlag == null || rootFlag.getReaderState() == null) {
                return;
            }

            int currentPageIndex = rootFlag.getReaderState().positionChapter;
            if (ShiftPageViewController.isAdEnabled()) {
                currentPageIndex = rootFlag.getCurrentPageIndex();
            }
            PageModelList chapterMain = rootFlag.getReaderState().adbFlag;
            if (chapterMain == null || chapterMain.directory == null) {
                return;
            }
            ChapterDirectory directory = chapterMain.directory;

            int targetPageIndex = currentPageIndex + pageOffset;
            // scrollToPage and pendingChapterIndex both receive the raw target, which can be
            // negative or past the last chapter; only loadChapter gets a clamped index.
            ReaderHelper.scrollToPage(targetPageIndex);

            ReaderHelper.resetPageState();

            BookTailManager.getInstance().clearReaderLayout();

            PerformanceTracker.pendingChapterIndex = targetPageIndex;

            if (directory.chapters.size() > 0) {
                // Example with 5 chapters at index 3: an offset of 1 loads chapter 4 at its start,
                // an offset of 2 gives 5 and loads chapter 4 at its end, and an offset of -4 gives
                // -1 and loads chapter 0 at its start.
                if (targetPageIndex >= 0 && targetPageIndex < directory.chapters.size()) {
                    rootFlag.loadChapter(targetPageIndex, PageModelList.formatPosition(0, 0, 0));
                } else if (targetPageIndex >= 0) {
                    // past the end: go to the end of the last chapter
                    int lastIndex = directory.chapters.size() - 1;
                    rootFlag.loadChapter(lastIndex, PageModelList.formatPosition(-1, -1, -1));
                } else {
                    rootFlag.loadChapter(0, PageModelList.formatPosition(0, 0, 0));
                }
            } else {
                // With an empty directory chapter 0 is always loaded, at its end for a forward
                // offset and at its start otherwise.
                if (pageOffset > 0) {
                    rootFlag.loadChapter(0, PageModelList.formatPosition(-1, -1, -1));
                } else {
                    rootFlag.loadChapter(0, PageModelList.formatPosition(0, 0, 0));
                }
            }

            rootFlag.refresh();

            PerformanceTracker.schedulePageStatusCheck();

        } catch (CachedCharStorageException exception) {
            // On this exception the controller's activity is cleared, and the refresh and status
            // check are skipped.
            ReaderController readerController = (ReaderController) ReaderHost.instance;
            if (readerController != null) {
                readerController.setActivity(null);
            }
        }
    }
}
