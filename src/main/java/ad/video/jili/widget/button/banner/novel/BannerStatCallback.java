/*
 * Builds the stat context for a reading-page banner and logs its events: the constructor fills the
 * stat fields, reports a banner show right away, and may report a second show for the closedibar
 * entry. onShow starts the guide activity and logs a closedibar click. onClose opens the link held
 * in tickCount and logs a banner click. All three reports carry the same pageId, statExtra and
 * chapterKey.
 */
package ad.video.jili.widget.button.banner.novel;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import app.reader.banner.ad.view.BannerEventCallback;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.novel.adcache.NovelAdHelper;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;

public class BannerStatCallback implements BannerEventCallback {

  public boolean rootFlag;
  public String tickCount;
  public String tickTexts;
  /**
   * pageId, statExtra and chapterKey stay null when rootFlag is true or the repository lacks the
   * data, and are passed as null into every report.
   */
  public String pageId;
  public String statExtra;
  public String chapterKey;

  public BannerStatCallback(boolean rootFlag, String tickCount) {
    this.rootFlag = rootFlag;
    this.tickCount = tickCount;
    // tickTexts is the first argument of the banner show and click reports below.
    this.tickTexts = AdHelper.getPageName(rootFlag);
    // Stat values are taken from the current book only when rootFlag is off
    if (!rootFlag) {
      ReaderDataRepository repository = ReaderDataHolder.repository;
      BookInfo bookInfo = repository.bookInfo;
      if (bookInfo != null) {
        // A flagged book with an empty name takes the chapter name looked up from chapterTitle and
        // bookId; otherwise bookName is used, even if it is empty.
        if (bookInfo.flagged && TextUtils.isEmpty(bookInfo.bookName)) {
          NovelCoreReaderManagerCallbackImpl impl = new NovelCoreReaderManagerCallbackImpl(NovelSkinUtils.getContext());
          pageId = impl.getChapterName(bookInfo.chapterTitle, bookInfo.bookId);
        }else {
          pageId = bookInfo.bookName;
        }
      }
      ReadRecord readRecord = repository.readRecord;
      if (readRecord != null) {
        // If bookInfo is null or unflagged, the read record's source is used, else the book's
        // extraTag; with no read record statExtra stays null even for a flagged book.
        statExtra = bookInfo == null || !bookInfo.flagged ? readRecord.source : bookInfo.extraTag;
      }

      if (repository.getChapter() != null) {
        chapterKey = repository.getChapter().tickCount;
      }
    }

    // Logged once per construction, so each new instance reports one banner show.
    NovelShelfUtils.reportFavorite(tickTexts, "show", "readpage", "operating", "banner", pageId, statExtra, chapterKey);
    // The closedibar show is logged only when AdHelper.shouldShow(rootFlag) allows it.
    if (AdHelper.shouldShow(rootFlag)) {
      NovelShelfUtils.reportFavorite("novel", "show", "readpage", "noad", "closedibar", pageId, statExtra, chapterKey);
    }
  }

  @Override
  public void onShow() {
    NovelAdHelper.startGuideActivity();
    NovelShelfUtils.reportFavorite("novel", "click", "readpage", "noad", "closedibar", pageId, statExtra, chapterKey);
  }

  @Override
  public void onClose() {
    // The link is opened before the click is logged.
    NovelUtils.openUrl(tickCount);
    NovelShelfUtils.reportFavorite(tickTexts, "click", "readpage", "operating", "banner", pageId, statExtra, chapterKey);
  }
}
