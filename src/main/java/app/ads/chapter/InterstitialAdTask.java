/*
 * Rebuilds the interstitial ad container and asks the reader event listener to fill it. On run it
 * recycles the old layout's images and creates a fresh card view through the reader host. When a
 * listener and book info exist, it describes the book in a NovelInfo, tags the layout with the
 * feed flag and requests the ad unless the book's source is awaiting a reward. Whenever the host
 * and page are present, the controller's ad bitmap is loaded at the end.
 */
package app.ads.chapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.model.NovelInfo;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;

import java.util.Map;

import app.ads.core.NovelReportUtils;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.event.listener.ReaderListenerRegistry;
import app.reader.menu.ReaderHelper;
import app.reader.state.ReaderPage;

public class InterstitialAdTask
        implements Runnable {
    public InterstitialAdTask(CanvasAdController controller, ReaderHost readerHost, ReaderPage readerPage, boolean reload) {
        this.controller = controller;
        this.adLoader = readerHost;
        this.adSlot = readerPage;
        this.reloading = reload;
    }

    @Override
    public void run() {
        // Without a host or page, nothing is recycled or rebuilt.
        if ((this.adLoader == null) || (this.adSlot == null)) {
            return;
        }
        // Done before adLayout is reassigned below, while the old layout is still reachable from
        // the controller.
        this.controller.recycleViewImages(this.controller.adLayout);
        boolean interstitialReload = true;
        if (this.reloading != true) {
            interstitialReload = false;
        }
        this.controller.adLayout = this.adLoader.createCardView("get_ad_view", null, "");

        ReaderEventListener listener = ReaderListenerRegistry.listContainer;
        BookInfo info = ReaderHelper.getBookInfo();
        if ((listener != null) && (info != null)) {
            NovelInfo novelInfo = new NovelInfo();
            novelInfo.setNovelName(info.novelName);
            novelInfo.setChapterName(info.chapterName);
            novelInfo.setNovelId(info.novelId);
            novelInfo.setReaderDuration(ReaderHelper.getReadDurationSeconds());

            boolean showFeed;
            // The feed shows only when a shift is pending and this is a reload; for example,
            // pending with reloading false gives false.
            if (!AdShiftController.pending) {
                showFeed = false;
            } else {
                showFeed = interstitialReload;
            }
            novelInfo.setShowFeed(showFeed);

            if (this.controller.adLayout != null)
                this.controller.adLayout.setTag(R.id.reader_pre_ad_tag, showFeed);

            Map extInfo = ReaderHelper.getExtMap();
            extInfo.put("isShowFeed", "" + showFeed);
            // When the feed shows, the reward-video flag is forced to false; otherwise it comes
            // from the reward video manager.
            extInfo.put("isShowRVAd", showFeed ? "false" : "" + ChapterSourceStrings.buildPrefix("").append(RewardVideoManager.getInstance().shouldShowRewardVideo()).toString());
            novelInfo.setExtInfo(extInfo);

            if ((this.controller.adLayout != null) && ((this.controller.adLayout instanceof ViewGroup))) {
                ((ViewGroup) this.controller.adLayout).removeAllViews();
                CanvasAdController controller = this.controller;
                AdPageView adPageView = controller.adPageView;
                boolean allowed = true;
                if (adPageView != null) {
                    String source = ChapterSourceStrings.getSourceString(this.adSlot.bookId, "");
                    // the page view must be the reader callback's implementation
                    NovelCoreReaderManagerCallbackImpl.ReaderAdPageView pageViewImpl = (NovelCoreReaderManagerCallbackImpl.ReaderAdPageView) adPageView;
                    allowed = NovelReportUtils.isNotAwaitingReward(source);
                }
                if (allowed) {
                    listener.onRequestInterstitialAdView((ViewGroup) this.controller.adLayout, novelInfo);
                }
            }
        }
        // Runs even when the listener or book info is missing.
        this.controller.loadAdBitmap();
    }

    public final CanvasAdController controller;
    public final ReaderHost adLoader;
    public final ReaderPage adSlot;
    public final boolean reloading;
}
