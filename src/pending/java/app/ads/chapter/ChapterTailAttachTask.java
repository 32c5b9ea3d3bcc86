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
        // Marked detached first, so an early return still leaves the page unattached.
        this.page.attached = false;
        this.page.savedThreshold = 0;
        if (this.page.adView == null)
            return;
        RelativeLayout adContainer = this.reader.BGHlSƧBGHlSҜƧ();
        if (adContainer == null)
            return;
        adContainer.removeAllViews();

        // The cast requires the container's own parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        this.page.positionResult = this.page.computeTailPosition(AdConstants.ChapterTailSettings.getMainHandler());
        layoutParams.height = this.page.getEffectiveThreshold();
        layoutParams.setMargins(0, this.page.toMargin(this.page.getTailMargin(AdConstants.ChapterTailSettings.getMainHandler())), 0, 0);

        // A view that still has a parent cannot be added again. Only a RelativeLayout parent is
        // detached here.
        if (this.page.adView != null && this.page.adView.getParent() != null &&
                this.page.adView.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) this.page.adView.getParent()).removeView(this.page.adView);
        }

        if (this.page.adView != null) {
            adContainer.addView(this.page.adView);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.setLayoutParams(layoutParams);
            // The refresh runs 200 ms after the view is attached.
            if (this.page.refreshRunnable != null)
                this.page.adView.postDelayed(this.page.refreshRunnable, 200L);
            this.page.setTailVisibility(View.VISIBLE);
        }
        this.reader.getWindow().setAttributes(this.reader.getWindow().getAttributes());
    }
}
