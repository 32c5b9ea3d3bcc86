package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import reader.sdk.api.core.chapter.ResponseCallback;

public class ReaderTitleProvider extends ResponseCallback {
    public final NovelCoreReaderManagerCallbackImpl source;

    public ReaderTitleProvider(NovelCoreReaderManagerCallbackImpl callback) {
        this.source = callback;
    }

    /**
     * Returns null while the source has no reader controller. Otherwise the chapter id comes from
     * that controller's onReaderStart2.
     */
    @Override // reader.sdk.api.core.chapter.ResponseCallback
    public String getChapterId() {
        if (NovelCoreReaderManagerCallbackImpl.getReaderController(this.source) != null) {
            return NovelCoreReaderManagerCallbackImpl.getReaderController(this.source).onReaderStart2();
        }
        return null;
    }
}
