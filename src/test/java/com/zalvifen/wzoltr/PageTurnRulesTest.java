package com.zalvifen.wzoltr;

import static com.zalvifen.wzoltr.PageTurnTest.await;
import static com.zalvifen.wzoltr.PageTurnTest.openBook;
import static com.zalvifen.wzoltr.PageTurnTest.pageText;
import static com.zalvifen.wzoltr.PageTurnTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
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
     * the first chapter's last page opens the second chapter at its title.
     */
    @Test
    public void firstPageStaysAndAChaptersLastPageTurnsToTheNextChapter() throws Exception {
        ReaderController controller = openBook(new StringBuilder(), 12);
        ZLAndroidWidget widget = controller.getPageWidget();
        ReaderPage first = controller.textView.getPage(PageDirection.current);
        String firstText = pageText(first);

        assertFalse(controller.textView.canScrollTo(PageDirection.previous));
        controller.actions.get("previousPage").invoke();
        AppRun.idle(600);
        assertEquals(firstText, pageText(controller.textView.getPage(PageDirection.current)));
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
        assertFalse(pageText(second).equals(firstText));

        ReaderPage page = second;
        for (int i = 0; i < 30 && page.chapterIndex == 0; i++) {
            page = turn(controller, "nextPage", PageDirection.next);
        }
        assertEquals(1, page.chapterIndex);
        assertTrue(pageText(page), pageText(page).startsWith("第2章 山行\n远上寒山石径斜"));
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
