/*
 * Places the canvas ad controller's layout into the reader's chapter ad container after hiding the
 * danmu guide. If the layout is already the container's only child, it just makes the container
 * visible. Otherwise it detaches the layout from its old parent, passes the page key to the danmu
 * component and adds the layout centered and filling the container. It then shifts the banner ad
 * according to canShowOnPage and posts the controller's refresh task.
 */
package app.ads.chapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;
import app.reader.tail.DanmuGuideController;
import app.reader.tail.Logger2;

public class ChapterAdShowTask implements Runnable {

    public final CanvasAdController controller;
    public final FBReader reader;

    public ChapterAdShowTask(CanvasAdController controller,
                             FBReader fBReader) {
        this.controller = controller;
        this.reader = fBReader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = this.reader.getChapterAdLayout();
        if (adRoot == null || this.controller.adLayout == null) {
            return;
        }

        DanmuGuideController danmuGuideController = DanmuGuideController.getInstance();
        danmuGuideController.updateGuideVisibility(false);

        // This is the fast path after ChapterAdHideTask, which leaves the child attached. It skips
        // the re-add, the page-id update, the banner shift and the refresh post.
        if (adRoot.getChildCount() == 1 && adRoot.getChildAt(0) == this.controller.adLayout) {
            adRoot.setVisibility(View.VISIBLE);
            return;
        }
        adRoot.removeAllViews();
        Logger2.debugWithTag("adinside", "adRoot.removeAllViews(); ");

        // An AdapterView parent cannot remove children, so that case is not detached.
        if (this.controller.adLayout.getParent() != null &&
                !AdapterView.class.isInstance(this.controller.adLayout.getParent())) {
            ((ViewGroup) this.controller.adLayout.getParent()).removeView(this.controller.adLayout);
            Logger2.debugWithTag("adinside", "adRoot.removeView(mAdView) = " + this.controller.adLayout);
        }

        ReaderHelper.callDanmuMethod("setCurPageId", this.controller.pageKey);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adRoot.addView(this.controller.adLayout, layoutParams);
        Logger2.debugWithTag("adinside", "adRoot.addView(); ");
        adRoot.setVisibility(View.VISIBLE);
        // When the page allows it, the banner shifts with mode 0 unless it is already shifted.
        // When the page does not allow it, the banner always shifts with mode 3.
        if (this.controller.canShowOnPage()) {
            if (!BannerAdController.getInstance().isShifted())
                BannerAdController.getInstance().shiftAd(0);
        } else {
            BannerAdController.getInstance().shiftAd(3);
        }
        if (this.controller.refreshTask != null) {
            // Even with a delay of 0, the refresh runs later from the view's message queue, not
            // inline, so it runs after this add and visibility change.
            this.controller.adLayout.postDelayed(this.controller.refreshTask, 0L);
        }
    }
}
