/*
 * ReaderCallback built from a core reader callback and a millisecond timestamp; it declares no
 * members.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ReaderCallbackAdapter implements core.story.api.ReaderCallback {
    public ReaderCallbackAdapter(final NovelCoreReaderManagerCallbackImpl callback, final long currentTimeMillis) {
    }
}
