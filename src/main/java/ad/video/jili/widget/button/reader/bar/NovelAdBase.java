/*
 * Abstract ad bar that gathers book identifiers for stats and reports its own display as soon as
 * it is built. Each constructor fills the ad fields, then calls initState to pick title, sourceId
 * and extraId from either the reader repository or the current catalog. It then calls the
 * subclass's onShow and, when AdHelper.isEnabled allows, sends a "noad" show report. As a
 * bottom-banner listener, every tap area leads to the subclass's onClick and the report hook leads
 * to onShow.
 */
package ad.video.jili.widget.button.reader.bar;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.List;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import ad.video.jili.widget.button.reader.banner.base.AdBarView;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.novel.reader.util.NovelUtils;
import app.novel.adcache.NovelAdHelper;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import app.core.SdkRuntime;
import app.reader.banner.ad.view.BottomBannerAdView;

public abstract class NovelAdBase implements AdBarView, BottomBannerAdView.OnBannerAdListener {

    /**
     * These ad fields are set only by the seven-argument constructor; the one-argument constructor
     * leaves them null or zero.
     */
    public String tickCount;
    public String adbFlag;
    public List<String> dividingLine;
    public List<String> pageTags;
    public int extras;
    public String adLayout;

    public String tickTexts;
    public String title;
    public String sourceId;
    public String extraId;

    public boolean rootFlag;

    public NovelAdBase(boolean isReader) {
        this.rootFlag = isReader;
        initState();
        // Subclasses override onShow, and it runs here before any subclass field initializers, so
        // it can rely only on fields of this class, which initState has just filled.
        onShow();
        if (AdHelper.isEnabled(isReader)) {
            NovelShelfUtils.reportFavorite("novel", "show", "readpage", "noad", "closedibar", this.title, this.sourceId, this.extraId);
        }
    }

    /**
     * Starts the guide screen, then reports the "noad" click with the same title, sourceId and
     * extraId that the show report used.
     */
    public void onReaderStart() {
        NovelAdHelper.startGuideActivity();
        NovelShelfUtils.reportFavorite("novel", "click", "readpage", "noad", "closedibar", this.title, this.sourceId, this.extraId);
    }

    /**
     * 初始化状态
     */
    public final void initState() {
        this.tickTexts = AdHelper.buildUrl(this.rootFlag);
        if (!this.rootFlag) {
            // When rootFlag is false the repository is dereferenced with no check, so
            // ReaderDataHolder.repository must be set here; a null book, record or chapter extra
            // leaves its field unset.
            ReaderDataRepository repo = ReaderDataHolder.repository;

            BookInfo book = repo.bookInfo;
            if (book != null) {
                if (book.isSeries && TextUtils.isEmpty(book.title)) {
                    this.title = new NovelCoreReaderManagerCallbackImpl(NovelSkinUtils.getContext())
                            .getChapterName(book.bookId, book.chapterId);
                } else {
                    this.title = book.title;
                }
            }

            ReadRecord record = repo.readRecord;
            if (record != null) {
                // Series books use the book's coverUrl and others use the record's source; a null
                // book falls back to the record.
                this.sourceId = book != null && book.isSeries ? book.coverUrl : record.source;
            }

            if (repo.getChapterExtra() != null) {
                this.extraId = repo.getChapterExtra().tickCount;
            }

        } else {
            // String concatenation turns the catalog version into text, e.g. 3 becomes "3".
            this.title = NovelUtils.getCurrentCatalogVersion() + "";
            this.sourceId = NovelUtils.getCurrentCid();
        }
    }

    public NovelAdBase(boolean isReader, String tick, String adbFlag, List<String> dividingLine, List<String> pageTags, int extras, String adLayout) {
        this.rootFlag = isReader;
        this.tickCount = tick;
        this.adbFlag = adbFlag;
        this.dividingLine = dividingLine;
        this.pageTags = pageTags;
        this.extras = extras;
        this.adLayout = adLayout;
        initState();
        onShow();
        if (AdHelper.isEnabled(isReader)) {
            NovelShelfUtils.reportFavorite("novel", "show", "readpage", "noad", "closedibar", this.title, this.sourceId, this.extraId);
        }
    }

    /** Shown in a bottom banner, a tap on any of its areas is the ad's click. */
    @Override
    public void onLayoutClick() {
        onClick();
    }

    @Override
    public void onDownloadClick() {
        onClick();
    }

    @Override
    public void onTitleClick() {
        onClick();
    }

    @Override
    public void onDescClick() {
        onClick();
    }

    @Override
    public void onPicClick() {
        onClick();
    }

    /** The banner's report hook sends the ad's show stats. */
    @Override
    public void onReport() {
        onShow();
    }
}
