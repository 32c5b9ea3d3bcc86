package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.banner.view.AdDispatcher;
import ad.banner.view.ReaderAdHostView;
import app.ads.chapter.CanvasAdController;
import app.ads.core.NovelAdRepository;
import app.reader.cache.ReaderAdManager;
import app.reader.menu.ReaderHelper;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/**
 * The ad drawn in the pages: a book opened from the shelf turns its pages; two page shifts on,
 * the page cache resets the canvas ad (CanvasAdController.resetAd), whose load task asks the
 * reader's host for the page ad view ("get_ad_view": ReaderAdManager.getAdView makes the ad host,
 * ReaderAdHostView). The host hands its load callback the page ad fetched ahead for the reader;
 * none was fetched (no fill), so the callback's no-fill path runs: the discard is flagged and the
 * host keeps no ad data, and tells the reader to hide the ad (adShowState 3, the canvas ad's mode 3).
 * Reading goes on: the next pages are text, and the reader draws them, not the host's empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAdTest extends BackendTestBase {

    @Test
    public void turningPagesAsksForThePageAdAndNoFillLeavesReadingOn() throws Exception {
        StringBuilder book = new StringBuilder();
        ReaderController controller = PageTurnTest.openBook(book);
        CanvasAdController ad = CanvasAdController.getInstance();
        assertNull(ad.adLayout);
        assertNull(ReaderAdManager.getInstance().currentView);
        assertFalse(AdDispatcher.pendingDiscard);

        ReaderPage page = controller.textView.getPage(PageDirection.current);
        for (int i = 0; i < 3; i++) {
            page = PageTurnTest.turn(controller, "nextPage", PageDirection.next);
        }
        AppRun.idle(300);

        // The reader asked its host for the page ad: the ad host's view is the canvas ad's layout.
        ReaderAdHostView host = ReaderAdManager.getInstance().currentView;
        assertNotNull(host);
        assertNotNull(host.adRootView);
        assertSame(host.adRootView, ad.adLayout);

        // No fill: no page ad was fetched, the host got none, and its no-fill path flagged the
        // discard (reported once ads may report) without building an ad or its listeners.
        assertTrue(NovelAdRepository.adStack.isEmpty());
        assertNull(host.adResponse);
        assertNull(host.sectionPair);
        assertNull(host.viewListener);
        assertNull(host.bannerImageView);
        assertTrue(AdDispatcher.pendingDiscard);

        // The host told the reader to hide the ad: the canvas ad is in mode 3 (hidden).
        assertEquals(3, ad.mode);

        // Reading goes on: the next pages turn and are the book's text, and what the reader
        // draws for them is the text page, not the empty ad view drawn into the ad bitmap.
        ZLAndroidWidget widget = controller.getPageWidget();
        for (int i = 0; i < 2; i++) {
            ReaderPage next = PageTurnTest.turn(controller, "nextPage", PageDirection.next);
            AppRun.idle(300);
            assertNotSame(page, next);
            page = next;
            String text = ReaderTest.pageText(next);
            assertFalse(text.isEmpty());
            assertTrue(text, book.toString().replace("\n", "").contains(text.replace("\n", "")));

            // Neither the idle redraw (which shows the ad view, mode 0) nor a turn (which draws
            // from the ad bitmap, mode 2) took the ad out of hiding.
            assertEquals(3, ad.mode);
            assertTrue(ad.isEmpty());
            assertFalse(ad.isAdLoaded());
            Bitmap textPage = widget.animator.getBitmap(PageDirection.current);
            assertNotNull(textPage);
            Bitmap shown = widget.getScrollAnimation().getPageBitmap();
            assertSame(textPage, shown);
            assertNotSame(ad.getBitmap(), shown);
            // The reader's ad space does not show the host's view.
            RelativeLayout adRoot = ReaderHelper.getFBReader().getChapterAdLayout();
            assertFalse(adRoot != null && adRoot.getVisibility() == View.VISIBLE
                    && adRoot.indexOfChild(ad.adLayout) >= 0);
        }
    }
}
