package app.ads.chapter;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdConstants;

public class ChapterTailAdLoadTask implements Runnable {
    public final ChapterTailAd page;
    public final ReaderHost adLoader;

    public ChapterTailAdLoadTask(ChapterTailAd chapterTailAd, ReaderHost readerHost) {
        this.page = chapterTailAd;
        this.adLoader = readerHost;
    }

    @Override
    public void run() {
        try {
            View pageView = ReaderHelper.getPageView();
            // Cleared first so a layout from an earlier run is never reused.
            this.page.adLayout = null;
            if (pageView != null && this.page.isAdAllowed()) {
                // Wraps the page view in a vertical column: width MATCH_PARENT (-1), height
                // WRAP_CONTENT (-2).
                this.page.adLayout =
                        new LinearLayout(pageView.getContext());
                this.page.adLayout.setLayoutParams(new LinearLayout
                        .LayoutParams(-1, -2));
                this.page.adLayout.setOrientation(LinearLayout.VERTICAL);
                this.page.adLayout.addView(pageView);
            }

            // Outside tail mode only the wrapped page view, if any, is published.
            if (this.page.isTailMode() ) {
                int depth = this.page.getEffectiveThreshold();
                View adView;
                if (this.page.adLayout != null) {
                    // With a page view present, both thresholds shift up by offset. E.g. offset
                    // 100, showThreshold 50, jiliThreshold 300: depth 200 shows the ad with
                    // onlyShowJiliText true, and depth 120 shows nothing.
                    if (depth > AdConstants.ChapterTailSettings.offset +
                            AdConstants.ChapterTailSettings.showThreshold) {

                        JSONObject adJson = new JSONObject();
                        adJson.put("onlyShowJiliText",
                                (depth < AdConstants.ChapterTailSettings.offset +
                                        AdConstants.ChapterTailSettings.jiliThreshold));
                        adJson.put("params",
                                ReaderHelper.getPageStatus(this.page.pageIndex));
                        adJson.put("dataId", "" + this.page.pageIndex);
                        adView = this.adLoader.invokeViewMethod("GET_CHAPTER_TAIL_AD_VIEW", adJson);
                        if (adView != null)
                            this.page.adLayout.addView(adView);
                    }
                } else if (depth > AdConstants.ChapterTailSettings.showThreshold) {
                    JSONObject adJson = new JSONObject();
                    adJson.put("onlyShowJiliText",
                            (depth < AdConstants.ChapterTailSettings.jiliThreshold));
                    adJson.put("params",
                            ReaderHelper.getPageStatus(this.page.pageIndex));
                    adJson.put("dataId", "" + this.page.pageIndex);
                    adView = this.adLoader.invokeViewMethod("GET_CHAPTER_TAIL_AD_VIEW", adJson);
                    if (adView != null) {
                        this.page.adLayout =
                                new LinearLayout(adView.getContext());
                        this.page.adLayout
                                .setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        this.page.adLayout.setOrientation(LinearLayout.VERTICAL);
                        this.page.adLayout.addView(adView);
                    }
                }
            }

            // Published even when null. Impression, attached and savedThreshold change only for a
            // non-null view.
            this.page.adView = this.page.adLayout;
            if (this.page.adView != null) {
                this.page.notifyImpression();
                this.page.attached = true;
                this.page.savedThreshold = this.page.getEffectiveThreshold();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
