/*
 * Lazily created singleton that looks up a value by key and field through the ReaderManager bound
 * to the NovelSkinUtils context.
 */
package app.novel.tts.bridge;

import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.ReaderManager;

public class ToneConfigStore {

    public static ToneConfigStore instance;

    public static ToneConfigStore getInstance() {
        if (instance == null) {
            synchronized (ToneConfigStore.class) {
                if (instance == null) {
                    instance = new ToneConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * The result comes back as an untyped Object, so callers must cast it themselves.
     */
    public final Object getValue(String key, String field) {
        return ReaderManager.getInstance(NovelSkinUtils.getContext()).invokeServiceMethod(key, field);
    }
}
