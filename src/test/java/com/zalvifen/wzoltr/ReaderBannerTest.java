package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.ad.banner.BannerAdConfig;
import app.ad.banner2.BannerAdManager;
import app.ad.banner2.BannerCountDownManager;
import app.ads.chapter.BannerAdController;
import app.reader.banner.ad.view.BottomBannerAdView;
import app.reader.banner.ad.view.ReaderBannerContainerView;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;
import backend.BackendServer;

/**
 * The reader's bottom banner: a book opened from the shelf is prepared and started with the host
 * (onBookPrepare, onBookStart); the reader takes the host's banner space and asks the host for a
 * banner (notifyBanner "banner"), whose banner manager asks the novel server (piratedbaradbanner)
 * for the book. The server's ad slot holds no ad: no banner is built (no fill), the reader is
 * handed no banner view and puts the host's empty footer in the banner space, the manager asks
 * again after the slot's ad_time, and the pages still turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBannerTest extends BackendTestBase {

    @Test
    public void theBannerIsAskedForAndNoFillLeavesTheSpaceWithoutAnAd() throws Exception {
        ReaderController controller = PageTurnTest.openBook(new StringBuilder());
        FBReader reader = controller.getFbReader();
        AppRun.waitFor("the banner's answer", 10_000, () -> BannerAdManager.getInstance().adConfig != null ? Boolean.TRUE : null);

        // The banner was asked for once, for the open book.
        List<BackendServer.Call> asked = OfflineDownloadSteps.novelCalls("piratedbaradbanner");
        assertEquals(1, asked.size());
        assertEquals("4242", asked.get(0).data.getAsJsonObject("novel").get("gid").getAsString());

        // No fill: the slot came back without an ad, so no banner view was built.
        BannerAdManager manager = BannerAdManager.getInstance();
        assertTrue(manager.adConfig instanceof BannerAdConfig);
        assertEquals("afd", manager.adConfig.adKey);
        assertNull(((BannerAdConfig) manager.adConfig).tplName);
        assertNull(manager.bannerView);

        // The banner space holds the reader's fallback, the host's footer, with no ad in it.
        RelativeLayout band = reader.getBannerLayout();
        assertEquals(1, band.getChildCount());
        View shown = band.getChildAt(0);
        assertSame(BannerAdController.getInstance().adLayout, shown);
        assertTrue(shown instanceof BottomBannerAdView && !(shown instanceof ReaderBannerContainerView));
        assertNull(((BottomBannerAdView) shown).ad);
        assertNull(((BottomBannerAdView) shown).bannerAd);

        // Reading goes on: the next page turns.
        ReaderPage first = controller.textView.getPage(PageDirection.current);
        assertNotSame(first, PageTurnTest.turn(controller, "nextPage", PageDirection.next));

        // The manager asks again once the slot's ad_time (30 s) is over, and again gets no ad.
        assertTrue(BannerCountDownManager.getInstance().leftSeconds.get() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppRun.waitFor("the second banner request", 5_000,
                () -> OfflineDownloadSteps.novelCalls("piratedbaradbanner").size() == 2 ? Boolean.TRUE : null);
        AppRun.idle(300);
        assertNull(manager.bannerView);
        View again = band.getChildAt(0);
        assertSame(BannerAdController.getInstance().adLayout, again);
        assertNull(((BottomBannerAdView) again).ad);
        assertNull(((BottomBannerAdView) again).bannerAd);
    }
}
