/*
 * Attaches a ChapterTailAd's prepared adLayout to the reader's chapter tail container. The
 * container's height is set to the adjusted distance, and its top margin comes from the tail
 * offset for the current page. tailPending and shownCount are cleared first, so they reset even
 * when there is nothing to attach.
 */
package app.ads.chapter;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.state.AdConstants;

public class ChapterTailAttachTask implements Runnable {
    public final FBReader reader;
    public final ChapterTailAd page;

    public ChapterTailAttachTask(ChapterTailAd chapterTailAd, FBReader fBReader) {
        this.page = chapterTailAd;
        this.reader = fBReader;
    }

    @Override
    public void run() {
        this.page.tailPending = false;
        this.page.shownCount = 0;
        if (this.page.adLayout == null)
            return;
        RelativeLayout adContainer = this.reader.getChapterTailAdLayout();
        if (adContainer == null)
            return;
        adContainer.removeAllViews();

        // Reuses and edits the container's existing RelativeLayout params. tailDistance is
        // recomputed for the current page just before the height is read.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        this.page.tailDistance = this.page.getPageDistance(AdConstants.ChapterTailSettings.getCurrentPage());
        layoutParams.height = this.page.getAdjustedDistance();
        layoutParams.setMargins(0, this.page.applyLayoutOffset(this.page.getTailOffset(AdConstants.ChapterTailSettings.getCurrentPage())), 0, 0);

        // Only a RelativeLayout parent is detached here before the layout is added to the
        // container.
        if (this.page.adLayout != null && this.page.adLayout.getParent() != null &&
                this.page.adLayout.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) this.page.adLayout.getParent()).removeView(this.page.adLayout);
        }

        if (this.page.adLayout != null) {
            adContainer.addView(this.page.adLayout);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.setLayoutParams(layoutParams);
            // The refresh is posted 200 ms after attaching and then calls applyTailView on the
            // page.
            if (this.page.refreshTask != null)
                this.page.adLayout.postDelayed(this.page.refreshTask, 200L);
            this.page.setMode(0);
        }
        // Setting the window's current attributes again prompts the window to update.
        this.reader.getWindow().setAttributes(this.reader.getWindow().getAttributes());
    }
}
