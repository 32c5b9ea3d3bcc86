package app.appeal;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.zbsdk.core.utils.Utils;

import org.json.JSONArray;

/** The task SDK's local cache of JSON values (e.g. "myHistory", the tasks the user has looked at). */
public class CachePresenter {

    public Cache getCache() {
        return new Cache(Utils.getApplication().getSharedPreferences("zbsdk_cache", Context.MODE_PRIVATE));
    }

    public static final class Cache {
        private final SharedPreferences store;

        Cache(SharedPreferences store) {
            this.store = store;
        }

        /** The array kept under the key, or null when there is none. */
        public JSONArray getAsJSONArray(String key) {
            String text = store.getString(key, null);
            if (text == null) {
                return null;
            }
            try {
                return new JSONArray(text);
            } catch (Exception e) {
                return null;
            }
        }

        public void put(String key, JSONArray value) {
            store.edit().putString(key, value.toString()).apply();
        }
    }
}
