/*
 * Renders one page into a slot of a PageBitmapCache, where a priority from 0 to 4 names the slot
 * the page now occupies. Under the lock on cache, the task reads its slot and marks that slot
 * preparing. It then draws into the holder's spare buffer without the lock. Back under the lock,
 * it swaps buffer and slot bitmap, so the fresh render becomes the slot's bitmap and the old one
 * becomes the next spare buffer.
 */
package app.reader.view;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.page.PageDirection;

public class PageRenderTask extends PageTask {
    public final PageBitmapCache holder;
    public ZLAndroidWidget widget;
    public int index;
    public PageDirection painter;

    /**
     * The object locked around every read and write of holder's states, bitmaps and buffer.
     */
    public PageBitmapCache cache;
    /**
     * A starting value of 6 lies outside 0..4 and is neither negative nor 5, so execute keeps the
     * constructor's index until setPriority moves the task.
     */
    public int priority=6;

    public PageRenderTask(PageBitmapCache holder, ZLAndroidWidget widget, int index, PageDirection painter, PageBitmapCache cache) {
        super(holder, null);
        this.cache = cache;
        this.holder = holder;
        this.widget = widget;
        this.index = index;
        this.painter = painter;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
        // Shifted out of the five slots, the page is gone: later shifts leave the task alone.
        if (priority < 0 || priority == 5) {
            cancelled = true;
        }
    }

    @Override
    public void execute() {
        ZLAndroidWidget widget = this.widget;

        Bitmap mainBitmap = holder.bitmaps[index];
        Bitmap subBitmap = holder.buffer;

        // A missing or recycled bitmap in the slot or the buffer ends the task as cancelled.
        if (widget == null || cancelled || mainBitmap == null || mainBitmap.isRecycled() || subBitmap == null || subBitmap.isRecycled()) {
            cancelled = true;
            return;
        }
        synchronized (cache) {
            // priority 0..4 selects the slot; negative or 5 cancels the task
            if (priority < 0 || priority >= 5) {
                if (priority < 0 || priority == 5) {
                    cancelled = true;
                    return;
                }
            } else {
                index = priority;
            }
            // The slot must be empty. A slot that is preparing or ready belongs to other work, so
            // this task gives up.
            if (holder.states[index] != PageBitmapState.empty || cancelled) {
                cancelled = true;
                return;
            }
            holder.states[index] = PageBitmapState.preparing;
        }
        // Drawing runs outside the lock, so setPriority can move or cancel the task meanwhile.
        boolean rendered = this.widget.renderPageToBitmap(holder.buffer, painter);
        synchronized (cache) {
            // The priority is read again because a shift during drawing may have changed the
            // target slot.
            if (priority < 0 || priority >= 5) {
                if (priority < 0 || priority == 5) {
                    cancelled = true;
                    return;
                }
            } else {
                index = priority;
            }
            if(rendered) {
                // If the slot left the preparing state during drawing, the render is dropped and
                // the slot reset to empty.
                if (holder.states[index] == PageBitmapState.preparing) {
                    Bitmap mainBook = this.holder.buffer;
                    // Example: with buffer B and slot bitmap S, the slot now holds B and S becomes
                    // the spare buffer, so no bitmap is allocated.
                    this.holder.buffer = this.holder.bitmaps[index];
                    this.holder.bitmaps[index] = mainBook;
                    this.holder.states[index] = PageBitmapState.ready;
                    this.holder.pageValid[index] = true;
                } else {
                    holder.states[index] = PageBitmapState.empty;
                }
            }
            else {
                holder.states[index] = PageBitmapState.empty;
            }
        }
        // The flag is also set on success, so a finished task is treated as done and is not run
        // again.
        cancelled = true;
    }

    @Override
    public int getPriority() {
        // The slot the page stands in now: a shift while it renders moves it to priority 0..4.
        return priority >= 0 && priority < 5 ? priority : index;
    }
}
