/*
 * Puts a page's cached bitmap into its container view once the adapter marks that page ready, then
 * hides the loading view. The container's first child is taken as the image and its second as the
 * loading indicator. If any piece is missing, the run ends without changing anything.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.reader.state.ReaderPage;

public class PageImageApplier implements Runnable {
    public final View container;
    public final ReaderPage page;
    public final ShiftPageAdapter cache;

    public PageImageApplier(ShiftPageAdapter cache,View container,ReaderPage page){
        this.cache = cache;
        this.container = container;
        this.page = page;
    }

    @Override
    public void run() {
        // Without a reader callback the run does nothing, even if the bitmap is ready.
        if(ShiftPageAdapter.getReaderCallbackOf(cache) == null)
            return;
        try {
            // Readiness is checked in the state map under the page's tickCount. The bitmap map
            // must also exist, since it is read under the same key.
            if (container != null
                    && container instanceof ViewGroup
                    && page != null
                    && ShiftPageAdapter.getBitmapCacheOf(cache) != null
                    && ShiftPageAdapter.getPageStatesOf(cache) != null
                    && ShiftPageAdapter.getPageStatesOf(cache).get(page.tickCount) == PageBitmapState.ready) {
                // With fewer than two children the expected image/loading pair is absent, so the
                // views are left untouched.
                if(((ViewGroup) container).getChildCount()<2)
                    return;
                View imageView = ((ViewGroup) container).getChildAt(0);
                View loading = ((ViewGroup) container).getChildAt(1);
                if(imageView == null || loading == null)
                    return;
                // If child 0 is not an ImageView, no image is set, yet the loading view is still
                // hidden and the flag cleared.
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageBitmap((android.graphics.Bitmap) ShiftPageAdapter.getBitmapCacheOf(cache).get(page.tickCount));
                }
                loading.setVisibility(View.GONE);
                ShiftPageAdapter.setLoadingShownOf(cache, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
