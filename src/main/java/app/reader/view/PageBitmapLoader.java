/*
 * Stores a page's finished bitmap in the adapter's shared maps when a turn starts, and asks the
 * reader to load more pages when the turn ends. Both maps are keyed by the page's tickCount.
 * PageImageApplier reads the same key and shows the image only after the state map says ready.
 */
package app.reader.view;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.menu.ReaderHelper;
import app.reader.performance.PerformanceTracker;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;

public class PageBitmapLoader implements PageTurnListener {

    public final Bitmap bitmap;
    public final ReaderPage page;
    public final ShiftPageAdapter cache;

    @Override
    public void onTurnStart() {
        try {
            // The shared counter is lowered first, so it drops even when a later step throws.
            ShiftPageAdapter.bitmapCounter.decrementAndGet();
            // On the first turn either map may still be null, so each is created here before
            // anything is put in it.
            if (ShiftPageAdapter.getBitmapCacheOf(cache) == null)
                ShiftPageAdapter.setBitmapCacheOf(cache, new ConcurrentHashMap<Integer, Bitmap>());
            if (ShiftPageAdapter.getPageStatesOf(cache) == null)
                ShiftPageAdapter.setPageStatesOf(cache, new ConcurrentHashMap<Integer, PageBitmapState>());
            int height = ReaderHelper.getLimitedCount(page, ShiftPageAdapter.getPageHeightOf(cache));
            // The bitmap is cropped only when the limited height is positive and shorter than the
            // bitmap. The width is capped at the source width, since createBitmap throws if it exceeds it.
            if(height > 0 && height < bitmap.getHeight()){
                // Example: a 1000x1600 bitmap with limited height 1200 and page width 1080 is
                // cropped to 1000x1200 from the top-left corner.
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, Math.min(ShiftPageAdapter.getPageWidthOf(cache), bitmap.getWidth()),height);
                ShiftPageAdapter.getBitmapCacheOf(cache).put(page.tickCount, bitmap2);
            }
            else
                ShiftPageAdapter.getBitmapCacheOf(cache).put(page.tickCount, bitmap);
            // The state is set only after the bitmap is stored, so anyone who sees ready also
            // finds the bitmap.
            ShiftPageAdapter.getPageStatesOf(cache).put(page.tickCount, PageBitmapState.ready);
            if(page.state == PageState.Ready){
                PerformanceTracker.reportReaderStart("listview","ready");
                PerformanceTracker.reportChapterLoaded(page.chapterIndex);
            }
            // Visible items are refreshed before the adapter is notified, and only when a reader
            // callback exists.
            if(ShiftPageAdapter.getReaderCallbackOf(cache) != null)
                ShiftPageAdapter.getReaderCallbackOf(cache).refreshVisibleItems();
            cache.notifyDataChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTurnEnd() {
        // When there is no reader callback, ending a turn does nothing.
        if(cache.readerCallback!=null)
            cache.readerCallback.loadPagesAsync();
    }

    public PageBitmapLoader(ShiftPageAdapter cache,ReaderPage page,Bitmap bitmap){
        this.cache = cache;
        this.page = page;
        this.bitmap = bitmap;
    }
}
