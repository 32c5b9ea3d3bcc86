/*
 * Builds the chapter-end tail view for a ChapterTailAd. The view is a vertical column that holds
 * the chapter-end comment view, when ads are allowed, and an ad view from the ReaderHost requested
 * with GET_CHAPTER_TAIL_AD_VIEW. The ad view is added only when tail ads are enabled and the
 * adjusted distance is large enough. The result is stored as both tailLayout and adLayout. When it
 * is non-null, it is applied and tailPending and shownCount are set so ChapterTailAttachTask can
 * attach it later. Any exception, including a JSONException from put, is printed, and fields keep
 * whatever was assigned before it.
 */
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
            View pageView = ReaderHelper.getChapterEndCommentView();
            // Reset first, so a previous chapter's layout is never reused when neither branch
            // below builds one.
            this.page.tailLayout = null;
            if (pageView != null && this.page.isAdAllowed()) {
                // Wraps the page view in a vertical column: width MATCH_PARENT, height
                // WRAP_CONTENT.
                this.page.tailLayout =
                        new LinearLayout(pageView.getContext());
                this.page.tailLayout.setLayoutParams(new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.page.tailLayout.setOrientation(LinearLayout.VERTICAL);
                this.page.tailLayout.addView(pageView);
            }

            if (this.page.isTailEnabled() ) {
                int depth = this.page.getAdjustedDistance();
                View adView;
                if (this.page.tailLayout != null) {
                    // When a comment view is present, the distance must exceed offset plus
                    // showThreshold. For example, with offset 100, showThreshold 200 and
                    // jiliThreshold 300, a depth of 350 passes, and because 350 < 400,
                    // onlyShowJiliText is true.
                    if (depth > AdConstants.ChapterTailSettings.offset +
                            AdConstants.ChapterTailSettings.showThreshold) {

                        JSONObject adJson = new JSONObject();
                        adJson.put("onlyShowJiliText",
                                (depth < AdConstants.ChapterTailSettings.offset +
                                        AdConstants.ChapterTailSettings.jiliThreshold));
                        adJson.put("params",
                                ReaderHelper.getPageStatus(this.page.chapterIndex));
                        adJson.put("dataId", "" + this.page.chapterIndex);
                        adView = this.adLoader.createItemView("GET_CHAPTER_TAIL_AD_VIEW", adJson);
                        if (adView != null)
                            this.page.tailLayout.addView(adView);
                    }
                } else if (depth > AdConstants.ChapterTailSettings.showThreshold) {
                    JSONObject adJson = new JSONObject();
                    adJson.put("onlyShowJiliText",
                            (depth < AdConstants.ChapterTailSettings.jiliThreshold));
                    adJson.put("params",
                            ReaderHelper.getPageStatus(this.page.chapterIndex));
                    adJson.put("dataId", "" + this.page.chapterIndex);
                    adView = this.adLoader.createItemView("GET_CHAPTER_TAIL_AD_VIEW", adJson);
                    if (adView != null) {
                        this.page.tailLayout =
                                new LinearLayout(adView.getContext());
                        this.page.tailLayout
                                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        this.page.tailLayout.setOrientation(LinearLayout.VERTICAL);
                        this.page.tailLayout.addView(adView);
                    }
                }
            }

            // adLayout mirrors tailLayout, so when it is null there is nothing to show and
            // tailPending and shownCount are left as they were.
            this.page.adLayout = this.page.tailLayout;
            if (this.page.adLayout != null) {
                this.page.applyTailView();
                this.page.tailPending = true;
                this.page.shownCount = this.page.getAdjustedDistance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
