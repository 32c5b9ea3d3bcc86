/*
 * Process-wide store that keeps the current book id, opens a UBC flow for it on load, and ends
 * that flow with the id on release. It also caches raw JSON config strings, keyed by the url found
 * inside their ext object.
 */
package app.novel.offline;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.novel.shelf.NovelShelfUtils;
import ubc.UbcFlowHandler;

public class ReaderBottomConfigStore {

    public HashMap<String, String> cache = new HashMap<>();

    public static ReaderBottomConfigStore instance;
    public UbcFlowHandler request;
    public String key;
    public String url;

    public ReaderBottomConfigStore() {
    }

    public static ReaderBottomConfigStore getInstance() {
        if (instance == null) {
            synchronized (ReaderBottomConfigStore.class) {
                if (instance == null) {
                    instance = new ReaderBottomConfigStore();
                }
            }
        }
        return instance;
    }

    public void load(String bookId) {
        // An empty id or the literal "null" keeps the previous key. If no valid id has ever been
        // given, load returns without opening a flow.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.equals("null", bookId)) {
            if (!TextUtils.equals(key, bookId)) {
                key = bookId;
            }
        }
        if (key == null) {
            return;
        }
        // Only one flow is open at a time; repeated loads reuse it until release clears it.
        if (request == null) {
            request = NovelShelfUtils.getUbc().beginFlow("868");
        }
    }


    public synchronized void release() {
        if (request != null) {
            request.updateValue(key);
            request.endFlow();
            request = null;
        }
    }


    public void cacheJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (cache == null) {
            cache = new HashMap<>();
        }
        try {
            // ext is a JSON string that is parsed again. For example, {"ext":"{\"url\":\"u\"}"}
            // stores the whole json under key u. Malformed JSON is printed and nothing is cached.
            String ext = new JSONObject(json).optString("ext");
            if (TextUtils.isEmpty(ext)) {
                return;
            }
            url = new JSONObject(ext).optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            cache.put(url, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
