/*
 * Moves the banner controller's ad layout into the reader's banner container so that it fills the
 * container, makes the container visible, then initializes the banner ad and sets its state to 0.
 * It does nothing if either the container or the ad layout is null.
 */
package app.ads.chapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ChapterAdAttachTask implements Runnable {
    public ChapterAdAttachTask(BannerAdController adController, FBReader fBReader) {
        this.adController = adController;
        this.reader = fBReader;
    }

    public final FBReader reader;
    public final BannerAdController adController;

    @Override
    public void run() {
        RelativeLayout adRoot = this.reader.getBannerLayout();
        if (adRoot == null || this.adController.adLayout == null)
            return;
        this.adController.adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Clears the container so the ad layout ends up as its only child.
        adRoot.removeAllViews();

        // Detaches the layout from any earlier parent first, because a view that still has a
        // parent cannot be added again. AdapterView parents are skipped because AdapterView does
        // not support removeView.
        if (this.adController.adLayout.getParent() != null &&
                !AdapterView.class.isInstance(this.adController.adLayout.getParent())) {
            ((ViewGroup) this.adController.adLayout.getParent()).removeView(this.adController.adLayout);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adRoot.addView(this.adController.adLayout, layoutParams);
        adRoot.setVisibility(View.VISIBLE);
        // The ad is initialized only after its layout is attached and visible.
        this.adController.initBannerAd();
        this.adController.setAdState(0);
    }
}
