package app.reader.menu2;

import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.reader.litereader.util.ThreadUtils;
import android.webkit.URLUtil;
import app.reader.state.ReaderPage;
import app.reader.state.AdConstants.ChapterTailSettings;

public class DelayedMenuTask implements Runnable
{
    public DelayedMenuTask(BookmarkItemClickListener listener)
    {
    }

    /**
     * Does nothing while the ad controller is requesting, waiting to show or showing an ad. Otherwise it
     * notifies the tail ad of a page turn.
     */
    @Override
    public void run()
    {
        if (CanvasAdController.getInstance().isRequesting())
        {
            return;
        }
        if (CanvasAdController.getInstance().isWaiting())
        {
            return;
        }
        if (CanvasAdController.getInstance().isShowing())
        {
            return;
        }
        ReaderPage currentPage = ChapterTailSettings.getCurrentPage();
        // Both URLs must be non-empty, and the page URL must be a valid URL.
        boolean isValid = currentPage != null
                && !currentPage.chapterUrl.isEmpty()
                && !currentPage.pageUrl.isEmpty()
                && URLUtil.isValidUrl(currentPage.pageUrl);
        if (isValid && !ChapterTailSettings.isTailDisabled())
        {
            ChapterTailAd.getInstance().onPageChanged(ChapterTailSettings.getCurrentPage());
            // Schedules a second step 500 ms after the notice.
            ThreadUtils.postDelayedOnBackground(new ClearSelectionTask(this), 500L);
        }
    }
}
