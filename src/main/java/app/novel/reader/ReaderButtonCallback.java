/*
 * Implements ButtonClickCallback with no members of its own; the constructor takes a reader
 * manager callback, a runnable and a flag and keeps none of them.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class ReaderButtonCallback implements ButtonClickCallback {
    public ReaderButtonCallback(NovelCoreReaderManagerCallbackImpl callback, Runnable runnable, boolean enabled) {
    }
}
