/*
 * Appends fetched items to the owning RecommendState and takes fraq and itemCount from the first
 * item of the merged list. Both values are then saved as a JSON string under the
 * bookRecommendMetaData preference key. It runs through MainThreadPoster after
 * RecommendResultCallback receives a result.
 */
package u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend;

import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.ReaderManager;

import java.util.List;

import org.json.JSONObject;

import app.novel.model.AdItem;

/**
 * 合并推荐列表，并把 fraq/itemCount 持久化
 */
public class SaveRecommendTask implements Runnable {
    public final RecommendResultCallback callback;
    public final List items;

    public SaveRecommendTask(RecommendResultCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        // A null or empty result changes nothing, so the earlier values stay.
        if (this.items != null && this.items.size() > 0) {
            callback.owner.items.addAll(this.items);
            if (callback.owner.items.size() > 0) {
                // Index 0 is the oldest item still in the list, so a later batch only sets fraq
                // and itemCount after resetIfChanged has cleared items.
                AdItem firstItem = callback.owner.items.get(0);
                if (firstItem != null) {
                    callback.owner.fraq = firstItem.frequencyChapter;
                    callback.owner.itemCount = firstItem.eachShowNum;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("fraq", callback.owner.fraq);
                        json.put("itemCount", callback.owner.itemCount);
                        ReaderManager.getInstance(NovelSkinUtils.getContext())
                                .putPreference("bookRecommendMetaData", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
