/*
 * Reports that the free TTS popup was shown, as one favorite-stats event and one bookshelf-stats
 * event.
 */
package novel.reader.shelfguide;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.novel.shelf.NovelShelfUtils;
import app.novel.data.TtsFreeEntity;

public class TtsPopupTracker {
    /**
     * Held weakly, so the tracker does not keep the activity from being collected.
     */
    public WeakReference<Activity> activityRef;
    public TtsFreeEntity listener;

    public TtsPopupTracker(Activity activity, TtsFreeEntity entity) {
        activityRef = new WeakReference<>(activity);
        listener = entity;
    }

    public void trackShow() {
        //埋点
        NovelShelfUtils.reportFavorite("novel",
                "show", "tts_popup", null, null, null, null, null);
        NovelShelfUtils.reportBookShelf("novel",
                "show", "afd", "1429", "tts_free", null, "encourage");
    }
}
