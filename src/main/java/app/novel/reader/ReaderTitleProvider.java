package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.searchbox.novel.runtime.net.PageUrlProvider;

public class ReaderTitleProvider extends PageUrlProvider {
    public final NovelCoreReaderManagerCallbackImpl source;

    public ReaderTitleProvider(NovelCoreReaderManagerCallbackImpl callback) {
        this.source = callback;
    }

    /**
     * Returns null while the source has no reader web view. Otherwise the URL that web view
     * shows.
     */
    @Override
    public String getSkinName() {
        if (NovelCoreReaderManagerCallbackImpl.getReaderController(this.source) != null) {
            return NovelCoreReaderManagerCallbackImpl.getReaderController(this.source).getUrl();
        }
        return null;
    }
}
