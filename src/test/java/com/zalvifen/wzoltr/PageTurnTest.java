package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/**
 * Turning pages in the page reader: a local text book opened from the shelf (as ReaderTest opens
 * it) turns to its next page with the reader's own nextPage action, and back with previousPage.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTurnTest extends BackendTestBase {

    @Test
    public void nextPageTurnsForwardAndPreviousPageBack() throws Exception {
        StringBuilder text = new StringBuilder();
        ReaderController controller = openBook(text);
        ReaderPage first = controller.textView.getPage(PageDirection.current);
        String firstText = ReaderTest.pageText(first);
        assertTrue(firstText, firstText.startsWith("第1章 山行\n"));

        // nextPage: the page after the first one is current, and it goes on where the first ends.
        ReaderPage second = turn(controller, "nextPage", PageDirection.next);
        String secondText = ReaderTest.pageText(second);
        assertEquals(0, second.chapterIndex);
        assertFalse(secondText.isEmpty());
        assertFalse(secondText.equals(firstText));
        assertTrue(secondText, text.toString().replace("\n", "").contains((firstText + secondText).replace("\n", "")));
        assertTrue(controller.textView.canScrollTo(PageDirection.previous));

        // previousPage: back on the first page.
        ReaderPage back = turn(controller, "previousPage", PageDirection.previous);
        assertEquals(firstText, ReaderTest.pageText(back));
        assertEquals(0, back.chapterIndex);
    }

    /**
     * Presses a page-turn action the way a key or tap does and waits for the turn to end. The
     * widget turns only to a page whose picture is drawn; a press before that has it drawn (a
     * redraw of the shown page may drop a picture still being drawn, so the press is made again),
     * and the press after it turns.
     */
    static ReaderPage turn(ReaderController controller, String action, PageDirection direction) throws Exception {
        ZLAndroidWidget widget = controller.getPageWidget();
        ReaderPage before = controller.textView.getPage(PageDirection.current);
        for (int i = 0; i < 5 && !widget.animator.isReady(direction); i++) {
            controller.actions.get(action).invoke();
            await("the page drawn", 1_000, () -> widget.animator.isReady(direction) ? Boolean.TRUE : null);
            assertSame(before, controller.textView.getPage(PageDirection.current));
        }
        assertTrue(widget.animator.isReady(direction));
        assertTrue(controller.actions.get(action).invoke());
        return await("the turn to " + direction, () -> {
            ReaderPage now = controller.textView.getPage(PageDirection.current);
            return now != before && !widget.getScrollAnimation().isScrolling() ? now : null;
        });
    }

    /**
     * Runs the main looper, its clock going on with the time waited (the widget posts its redraws
     * a few frames ahead), until the supplier gives a value; fails after fifteen seconds (a
     * loaded machine draws the pages on the reader's thread slowly).
     */
    static <T> T await(String what, java.util.function.Supplier<T> supplier) throws InterruptedException {
        T value = await(what, 15_000, supplier);
        if (value == null) {
            throw new AssertionError("timed out waiting for " + what);
        }
        return value;
    }

    /** The same for at most the given time; null when the supplier gave nothing by then. */
    static <T> T await(String what, long millis, java.util.function.Supplier<T> supplier) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens a three-chapter local book from the shelf in FBReader and waits for it to be read. */
    static ReaderController openBook(StringBuilder text) throws Exception {
        return openBook(text, 40);
    }

    /** The same book with the given number of lines a chapter. */
    static ReaderController openBook(StringBuilder text, int lines) throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/pageturn")));
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
        for (int i = 1; i <= 3; i++) {
            text.append("第").append(i).append("章 山行\n");
            for (int p = 0; p < lines; p++) {
                text.append("远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = 4242L;
        book.novelName = "山行";
        book.siteId = 0;
        book.bookPath = txt.getAbsolutePath();
        BookShelfManager.getInstance(main).openLocalBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        AppRun.idle(500);
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading ? null : Boolean.TRUE);
        assertNotNull(controller.textView.getPage(PageDirection.current));
        showPages(controller);
        return controller;
    }

    /** Gives the reader's page widget a surface to draw on and waits for the shown page drawn. */
    static void showPages(ReaderController controller) throws Exception {
        // The system makes the page widget's surface once the widget is laid out; Robolectric's
        // holder only keeps the callbacks and gives no canvas, so the surface here draws into a
        // bitmap the widget's size.
        ZLAndroidWidget widget = controller.getPageWidget();
        SurfaceHolder fake = widget.surfaceHolder;
        BitmapSurface surface = new BitmapSurface(widget.getWidth(), widget.getHeight());
        widget.surfaceHolder = widget.mSurfaceHolder = surface;
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) fake).getCallbacks()) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, PixelFormat.RGBA_8888, widget.getWidth(), widget.getHeight());
        }
        // The widget redraws its pages a moment after the surface changed, and again some frames
        // later while a page is still being drawn: the clock goes on until the first page is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        await("the first page drawn", () -> widget.animator.isReady(PageDirection.current) ? Boolean.TRUE : null);
    }

    /**
     * A window surface that draws into a bitmap (the frames the widget posts land there). A post
     * waits a display frame (16 ms), as the system's surface does: the widget's draw tasks count
     * frames while a page is still being drawn.
     */
    static final class BitmapSurface implements SurfaceHolder {
        final Bitmap bitmap;
        volatile int frames;

        BitmapSurface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public Canvas lockHardwareCanvas() { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
        @Override public boolean isCreating() { return false; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }

}
