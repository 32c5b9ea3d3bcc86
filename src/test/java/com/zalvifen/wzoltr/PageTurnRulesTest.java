package com.zalvifen.wzoltr;

import static com.zalvifen.wzoltr.PageTurnTest.await;
import static com.zalvifen.wzoltr.PageTurnTest.openBook;
import static com.zalvifen.wzoltr.PageTurnTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/** Page turning's rules, on the local book PageTurnTest opens from the shelf. */
@RunWith(RobolectricTestRunner.class)
public class PageTurnRulesTest extends BackendTestBase {

    /**
     * The rules a turn rests on: the book's first page has no page before it, so previousPage
     * leaves it; a tap on the page's right side turns forward as nextPage does; turning on past
     * the first chapter's last page opens the second chapter at its title; with double tap on, a
     * single tap still turns once the double-tap wait is over.
     */
    @Test
    public void firstPageStaysAndAChaptersLastPageTurnsToTheNextChapter() throws Exception {
        ReaderController controller = openBook(new StringBuilder(), 12);
        ZLAndroidWidget widget = controller.getPageWidget();
        ReaderPage first = controller.textView.getPage(PageDirection.current);
        String firstText = ReaderTest.pageText(first);

        assertFalse(controller.textView.canScrollTo(PageDirection.previous));
        controller.actions.get("previousPage").invoke();
        AppRun.idle(600);
        assertEquals(firstText, ReaderTest.pageText(controller.textView.getPage(PageDirection.current)));
        assertFalse(widget.getScrollAnimation().isScrolling());

        // A tap on the right side of the page (a finger down and up at one point).
        int x = widget.getWidth() * 5 / 6;
        int y = widget.getHeight() / 2;
        for (int i = 0; i < 5 && !widget.animator.isReady(PageDirection.next); i++) {
            tap(widget, x, y);
            await("the next page drawn", 1_000, () -> widget.animator.isReady(PageDirection.next) ? Boolean.TRUE : null);
        }
        tap(widget, x, y);
        ReaderPage second = await("the tap's turn", () -> {
            ReaderPage now = controller.textView.getPage(PageDirection.current);
            return now != first && !widget.getScrollAnimation().isScrolling() ? now : null;
        });
        assertEquals(0, second.chapterIndex);
        assertFalse(ReaderTest.pageText(second).equals(firstText));

        ReaderPage page = second;
        for (int i = 0; i < 30 && page.chapterIndex == 0; i++) {
            page = turn(controller, "nextPage", PageDirection.next);
        }
        assertEquals(1, page.chapterIndex);
        assertTrue(ReaderTest.pageText(page), ReaderTest.pageText(page).startsWith("第2章 山行\n远上寒山石径斜"));

        ReaderPage chapterStart = page;
        ReaderPage afterDown = press(controller, KeyEvent.KEYCODE_VOLUME_DOWN, PageDirection.next);
        assertEquals(1, afterDown.chapterIndex);
        assertFalse(ReaderTest.pageText(afterDown).equals(ReaderTest.pageText(chapterStart)));
        ReaderPage afterUp = press(controller, KeyEvent.KEYCODE_VOLUME_UP, PageDirection.previous);
        assertEquals(ReaderTest.pageText(chapterStart), ReaderTest.pageText(afterUp));

        // With the reader's double-tap setting (page_double_tap) on, a single tap on the right
        // side waits out the double-tap timeout and then turns forward as before.
        controller.doubleTapEnabled.set(true);
        for (int i = 0; i < 5 && !widget.animator.isReady(PageDirection.next); i++) {
            await("the next page drawn", 1_000, () -> widget.animator.isReady(PageDirection.next) ? Boolean.TRUE : null);
        }
        tap(widget, x, y);
        ReaderPage afterTap = await("the deferred tap's turn", () -> {
            ReaderPage now = controller.textView.getPage(PageDirection.current);
            return now != afterUp && !widget.getScrollAnimation().isScrolling() ? now : null;
        });
        assertFalse(ReaderTest.pageText(afterTap).equals(ReaderTest.pageText(afterUp)));
        controller.doubleTapEnabled.set(false);
    }

    /** A key pressed on the reader activity turns the page one way, as turn does with an action. */
    static ReaderPage press(ReaderController controller, int keyCode, PageDirection direction) throws Exception {
        ZLAndroidWidget widget = controller.getPageWidget();
        ReaderPage before = controller.textView.getPage(PageDirection.current);
        for (int i = 0; i < 5 && !widget.animator.isReady(direction); i++) {
            pressKey(controller, keyCode);
            await("the page drawn", 1_000, () -> widget.animator.isReady(direction) ? Boolean.TRUE : null);
            assertSame(before, controller.textView.getPage(PageDirection.current));
        }
        assertTrue(widget.animator.isReady(direction));
        assertTrue("the key is handled", pressKey(controller, keyCode));
        return await("the key's turn to " + direction, () -> {
            ReaderPage now = controller.textView.getPage(PageDirection.current);
            return now != before && !widget.getScrollAnimation().isScrolling() ? now : null;
        });
    }

    /** A key down and up on the reader activity; whether the down was handled. */
    static boolean pressKey(ReaderController controller, int keyCode) {
        boolean handled = controller.fbReader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.fbReader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return handled;
    }

    /** A finger down and up at one point of the widget, as the system delivers a tap. */
    static void tap(ZLAndroidWidget widget, int x, int y) throws Exception {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0);
        widget.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        widget.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A single tap is told from a double one after the double-tap timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }
}
