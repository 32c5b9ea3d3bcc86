/*
 * A process-wide static map from string keys to TtsFreeEntity values, read through a lookup that
 * returns null for null or empty keys.
 */
package app.update.check;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.novel.data.TtsFreeEntity;

public abstract class ProviderRegistry {
    public static final Map<String, TtsFreeEntity> providers = new HashMap();

    public static TtsFreeEntity getProvider(String key) {
        // Returns the stored entry, or null when the key is empty or has no mapping.
        return (providers == null || TextUtils.isEmpty(key)) ? null : providers.get(key);
    }
}
