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
        RelativeLayout adRoot = this.reader.bX0DKƣbX0DKචƣ();
        if (adRoot == null || this.adController.adView == null)
            return;
        // Software rendering is set before the view is attached.
        this.adController.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adRoot.removeAllViews();

        // AdapterView parents are skipped because their removeView throws
        // UnsupportedOperationException.
        if (this.adController.adView.getParent() != null &&
                !AdapterView.class.isInstance(this.adController.adView.getParent())) {
            ((ViewGroup) this.adController.adView.getParent()).removeView(this.adController.adView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adRoot.addView(this.adController.adView, layoutParams);
        adRoot.setVisibility(View.VISIBLE);
        // Banner init and state 0 run only after the view is in the root.
        this.adController.initBannerAd();
        this.adController.setAdState(0);
    }
}
