/*
 * Requests a banner ad from the registered reader event listener. On run it stops unless both the
 * listener and the current book info exist. It then packs the book's name, chapter, id, reading
 * time and extra map into a NovelInfo and gets the banner container from the controller. The
 * request is sent unless a canvas page view and a reader view are both present and the book's
 * source is awaiting a reward.
 */
package app.ads.chapter;

import android.view.ViewGroup;

import com.baidu.searchbox.novel.model.NovelInfo;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.common.util.text.ChapterSourceStrings;

import app.ads.core.NovelReportUtils;
import app.reader.bridge.BookInfo;
import app.reader.event.listener.ReaderListenerRegistry;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdConfig2;

public class BannerAdTask
        implements Runnable {
    public BannerAdTask(BannerAdController controller) {
        this.bannerController = controller;
    }

    @Override
    public void run() {
        ReaderEventListener listener = ReaderListenerRegistry.listContainer;
        BookInfo info = ReaderHelper.getBookInfo();
        if ((listener == null) || (info == null)) {
            return;
        }
        NovelInfo novelInfo = new NovelInfo();
        novelInfo.setNovelName(info.novelName);
        novelInfo.setChapterName(info.chapterName);
        novelInfo.setNovelId(info.novelId);
        novelInfo.setReaderDuration(ReaderHelper.getReadDurationSeconds());
        novelInfo.setExtInfo(ReaderHelper.getExtMap());
        // Called before the allowed check, so the default container is prepared even when the
        // request is skipped.
        ViewGroup parent = this.bannerController.ensureDefaultAd(this.bannerController.adLayout);
        boolean allowed = true;
        CanvasAdController controller = CanvasAdController.getInstance();
        AdPageView adPageView = controller.adPageView;
        AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
        if ((adPageView != null) && (readerView != null)) {
            String source = ChapterSourceStrings.getSourceString(readerView.getReaderConfig().bookId, "");
            // the page view must be the reader callback's implementation
            NovelCoreReaderManagerCallbackImpl.ReaderAdPageView pageViewImpl = (NovelCoreReaderManagerCallbackImpl.ReaderAdPageView) adPageView;
            // Only reached when both values are non-null; otherwise the request goes ahead by
            // default.
            allowed = NovelReportUtils.isNotAwaitingReward(source);
        }
        if (allowed) {
            listener.onRequestBannerAdView(parent, novelInfo);
        }
    }

    public final BannerAdController bannerController;
}
