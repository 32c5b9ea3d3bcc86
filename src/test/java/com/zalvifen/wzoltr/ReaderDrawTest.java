package com.zalvifen.wzoltr;

import static com.zalvifen.wzoltr.ReaderMenuTest.click;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.reader.menu.ReaderHelper;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.ColorProfile;
import app.reader.ui.ReaderController;

/**
 * What the page reader draws on its widget's surface: a local book opened from the shelf shows its
 * first page's text, the page turned to shows its text, and so does the page turned back to; in
 * the night theme the text is light on a dark page; an online book's first chapter shows its text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderDrawTest extends BackendTestBase {

    @Test
    public void theSurfaceShowsThePagesText() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/reader-draw")));
        FBReader reader = ReaderMenuTest.openBook(main, 4545L, "draw.txt");
        ReaderController controller = FBReader.getReaderController(reader);
        PageTurnTest.showPages(controller);
        assertTextDrawn(controller, "1-first");
        PageTurnTest.turn(controller, "nextPage", PageDirection.next);
        assertTextDrawn(controller, "2-next");
        PageTurnTest.turn(controller, "previousPage", PageDirection.previous);
        assertTextDrawn(controller, "3-back");

        // the menu's night entry: the page is drawn again in the night theme
        controller.actions.get("refreshPage").invoke(0, 0);
        ((MainMenuView) ReaderHelper.getReaderMenu().mainMenu).nightView.performClick();
        assertTrue(controller.isNightMode());
        assertTextDrawn(controller, "4-night");
        controller.actions.get("refreshPage").invoke(0, 0);
        click(ReaderHelper.getReaderMenu().mainMenu, "返回");

        // an online book (OnlineBookTest's): its first chapter's text, fetched from the server
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = OnlineBookTest.BOOK;
        book.novelName = "青石巷的灯";
        book.cid = "0";
        BookShelfManager.getInstance(main).openOnlineBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        ReaderController online = FBReader.getReaderController(Robolectric.buildActivity(FBReader.class, open).setup().get());
        AppRun.waitFor("the first chapter's page", 15_000, () -> {
            ReaderPage page = online.textView.getPage(PageDirection.current);
            return page != null && page.chapterIndex == 0 && page.endCursor != null ? page : null;
        });
        PageTurnTest.showPages(online);
        assertTextDrawn(online, "5-online");
    }

    /**
     * Waits for the surface to show the current page, then checks its text area (between the
     * title and the footer) holds pixels of the theme's text colour among its background colour,
     * and saves the surface under target/screens/reader-draw.
     */
    static void assertTextDrawn(ReaderController controller, String name) throws Exception {
        ZLAndroidWidget widget = controller.getPageWidget();
        Bitmap surface = ((PageTurnTest.BitmapSurface) widget.surfaceHolder).bitmap;
        ColorProfile colors = controller.getColorProfile();
        int background = colors.BackgroundOption.get().getColor();
        int text = over(colors.RegularTextOption.get().getColor(), background);
        int top = surface.getHeight() / 4;
        int bottom = surface.getHeight() * 3 / 4;
        PageTurnTest.await("the page on the surface", () -> {
            Bitmap page = widget.animator.getBitmap(PageDirection.current);
            if (page == null || !near(page.getPixel(0, top), background)) {
                return null;
            }
            for (int y = top; y < bottom; y++) {
                for (int x = 0; x < surface.getWidth(); x++) {
                    if (page.getPixel(x, y) != surface.getPixel(x, y)) {
                        return null;
                    }
                }
            }
            return Boolean.TRUE;
        });
        save(surface, new File("target/screens/reader-draw/" + name + ".png"));
        int textPixels = 0;
        int backgroundPixels = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < surface.getWidth(); x++) {
                int pixel = surface.getPixel(x, y);
                textPixels += near(pixel, text) ? 1 : 0;
                backgroundPixels += near(pixel, background) ? 1 : 0;
            }
        }
        int area = surface.getWidth() * (bottom - top);
        assertTrue(name + ": text pixels " + textPixels, textPixels > area / 50);
        assertTrue(name + ": background pixels " + backgroundPixels, backgroundPixels > area / 2);
    }

    /** Saves the picture as a PNG (the start command saves the reader's page with it too). */
    static void save(Bitmap picture, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour a translucent colour gives over an opaque one. */
    static int over(int color, int under) {
        int alpha = Color.alpha(color);
        return Color.rgb((Color.red(color) * alpha + Color.red(under) * (255 - alpha)) / 255,
                (Color.green(color) * alpha + Color.green(under) * (255 - alpha)) / 255,
                (Color.blue(color) * alpha + Color.blue(under) * (255 - alpha)) / 255);
    }

    /** Two colours alike within the page bitmap's rounding (16-bit pixels). */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) <= 12 && Math.abs(Color.green(a) - Color.green(b)) <= 12
                && Math.abs(Color.blue(a) - Color.blue(b)) <= 12;
    }
}
