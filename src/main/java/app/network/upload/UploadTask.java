/*
 * Runnable that wraps an entity's content as JSON and hands it, with the current time and key, to
 * the skin store's onUpdate.
 */
package app.network.upload;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.novel.data.TtsFreeEntity;
import app.search.skin.impl.SkinStoreImpl;

public final class UploadTask implements Runnable {
    public final TtsFreeEntity entity;
    public final String key;

    public UploadTask(TtsFreeEntity entity, String key) {
        this.entity = entity;
        this.key = key;
    }

    @Override
    public void run() {
        SkinStoreImpl skinStore = SkinStoreImpl.getInstance();
        // Holds the current wall-clock time in milliseconds.
        long totalSpace = System.currentTimeMillis();
        String content = entity.content;
        try {
            // Content "abc" becomes {"content":"abc"}.
            JSONObject data = new JSONObject();
            data.put("content", content);
            content = data.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        skinStore.onUpdate(totalSpace, null, content, key);
    }
}
