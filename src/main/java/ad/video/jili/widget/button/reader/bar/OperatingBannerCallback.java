/*
 * Callback for an operating banner that gathers the same title, sourceId and extraId as
 * NovelAdBase and reports the banner's show from its constructor. onShow starts the guide screen
 * and reports a "noad" click. onClose opens the URL held in tickCount and reports the banner
 * click, so each of these events sends one report.
 */
package ad.video.jili.widget.button.reader.bar;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import app.reader.banner.ad.view.BannerEventCallback;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import app.novel.adcache.NovelAdHelper;

public class OperatingBannerCallback implements BannerEventCallback {


    public String tickCount;
    public String tickTexts;
    public String title;
    public String sourceId;
    public String extraId;

    public boolean rootFlag;

    public OperatingBannerCallback(boolean isReader, String tickCount) {
        this.rootFlag = isReader;
        this.tickCount = tickCount;
        // Built before the mode check so both modes get tickTexts; unlike NovelAdBase, reader mode
        // (rootFlag true) leaves title, sourceId and extraId null.
        this.tickTexts = AdHelper.buildUrl(this.rootFlag);

        if (!this.rootFlag) {
            // The repository must be set here; a null book, record or chapter extra just leaves
            // the matching field null.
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
                this.sourceId = book != null && book.isSeries ? book.coverUrl : record.source;
            }

            if (repo.getChapterExtra() != null) {
                this.extraId = repo.getChapterExtra().tickCount;
            }

        }
        // The operating-banner show report is sent in every mode, while the "noad" show is sent
        // only when AdHelper.isEnabled allows.
        NovelShelfUtils.reportFavorite(this.tickTexts, "show", "readpage", "operating", "yunying_mobanner", this.title, this.sourceId, this.extraId);

        if (AdHelper.isEnabled(isReader)) {
            NovelShelfUtils.reportFavorite("novel", "show", "readpage", "noad", "closedibar", this.title, this.sourceId, this.extraId);
        }
    }

    @Override
    public void onShow() {
        NovelAdHelper.startGuideActivity();
        NovelShelfUtils.reportFavorite("novel", "click", "readpage", "noad", "closedibar", this.title, this.sourceId, this.extraId);
    }

    @Override
    public void onClose() {
        // tickCount is the second constructor argument and is opened as a URL.
        NovelUtils.openUrl(this.tickCount);
        NovelShelfUtils.reportFavorite(this.tickTexts, "click", "readpage", "operating", "yunying_mobanner", this.title, this.sourceId, this.extraId);
    }

}
