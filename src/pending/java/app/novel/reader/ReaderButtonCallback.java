package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import reader.sdk.api.ButtonClickCallback;

/**
 * Holds no state: none of the constructor arguments are stored.
 */
public class ReaderButtonCallback implements ButtonClickCallback {
    public ReaderButtonCallback(NovelCoreReaderManagerCallbackImpl callback, Runnable runnable, boolean enabled) {
    }
}
