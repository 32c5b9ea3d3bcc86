/*
 * Carries a word-list request result into NovelAdManager: success hands the response text to
 * handleWordData, and failure saves the requested word instead.
 */
package app.novel.ad;

import android.text.TextUtils;

import app.net.callback.ResultCallback;
import app.reader.bridge.ReaderManager;
import app.novel.jsbridge.NovelSkinUtils;

public class WordRequestCallback implements ResultCallback {

    public final String word;

    public final NovelAdManager manager;

    public WordRequestCallback(NovelAdManager manager, String word) {
        this.manager = manager;
        this.word = word;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request delivers its body as a String.
        String responseStr = (String) response;
        manager.handleWordData(responseStr, word);
    }

    @Override
    public void onFailure() {
        // Same fallback as the empty-list case in handleWordData: an empty word writes nothing.
        if (!TextUtils.isEmpty(word)) {
            ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("request_word_data", word);
        }
    }
}
