package ad.video.jili.widget.button.banner.novel;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.List;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;

/**
 * Base of the reader's banner ads: holds the ad's fields and the stat fields every report sends
 * (page name, book name, source tag and chapter key, taken from the current book as in
 * BannerStatCallback), and declares one hook per clickable area plus the show hook.
 */
public abstract class NovelAdBase {

    public boolean rootFlag;
    public String tickCount;
    public String adbFlag;
    public List<String> sourceList;
    public List<String> dividingLine;
    public int adLayout;
    public String extras;

    public String tickTexts;
    public String pageId;
    public String statExtra;
    public String chapterKey;

    public NovelAdBase(boolean rootFlag) {
        this.rootFlag = rootFlag;
        initStatFields();
    }

    public NovelAdBase(boolean rootFlag, String tickCount, String adbFlag, List<String> sourceList,
                       List<String> dividingLine, int adLayout, String extras) {
        this.rootFlag = rootFlag;
        this.tickCount = tickCount;
        this.adbFlag = adbFlag;
        this.sourceList = sourceList;
        this.dividingLine = dividingLine;
        this.adLayout = adLayout;
        this.extras = extras;
        initStatFields();
    }

    /** Stat values come from the current book only outside reader mode, as in BannerStatCallback. */
    public final void initStatFields() {
        this.tickTexts = AdHelper.getPageName(rootFlag);
        if (rootFlag) {
            return;
        }
        ReaderDataRepository repository = ReaderDataHolder.repository;
        BookInfo bookInfo = repository.bookInfo;
        if (bookInfo != null) {
            if (bookInfo.flagged && TextUtils.isEmpty(bookInfo.bookName)) {
                NovelCoreReaderManagerCallbackImpl impl = new NovelCoreReaderManagerCallbackImpl(NovelSkinUtils.getContext());
                pageId = impl.getChapterName(bookInfo.chapterTitle, bookInfo.bookId);
            } else {
                pageId = bookInfo.bookName;
            }
        }
        ReadRecord readRecord = repository.readRecord;
        if (readRecord != null) {
            statExtra = bookInfo == null || !bookInfo.flagged ? readRecord.source : bookInfo.extraTag;
        }
        if (repository.getChapter() != null) {
            chapterKey = repository.getChapter().tickCount;
        }
    }

    public abstract void onImageClick();

    public abstract void onUsernameClick();

    public abstract void onTitleClick();

    public abstract void onButtonClick();

    public abstract void onButtonAreaClick();

    public abstract void onHotAreaClick();

    public abstract void onAdShow();
}
