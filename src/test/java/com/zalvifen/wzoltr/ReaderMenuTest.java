package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.reader.menu.ReadSettingsMenuView;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.page.PageDirection;
import app.reader.ui.ReaderController;

/**
 * The reader's menu over a local book opened from the shelf: the middle of the page opens it; its
 * settings panel changes the font size and the page theme; its catalog lists the chapters and jumps
 * to one; its "more" panel bookmarks the page, which the catalog's bookmark tab then lists (a tap
 * on it goes back to the page), and takes the bookmark off again; "back" closes the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest extends BackendTestBase {

    @Test
    public void menuChangesFontAndThemeJumpsToAChapterAndKeepsBookmarks() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/reader-menu")));
        FBReader reader = openBook(main, 4343L, "menu.txt");
        ReaderController controller = FBReader.getReaderController(reader);
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        assertNotNull(menu);

        // the middle of the page (its tap zone runs "refreshPage") opens the main menu
        controller.actions.get("refreshPage").invoke(0, 0);
        AppRun.idle(100);
        assertTrue(menu.mainMenu instanceof MainMenuView);
        assertTrue(menu.isMenuShowing());
        AppRun.show(reader, new File("target/screens/reader-menu/1-menu.png"));

        // settings: the font bar one step up makes the font one level larger; parchment is the theme
        click(menu.mainMenu, "设置");
        assertTrue(menu.settingsMenu instanceof ReadSettingsMenuView);
        assertSame(menu.settingsMenu, menu.currentMenu);
        assertTrue(menu.settingsMenu.isShowing());
        assertFalse(menu.mainMenu.isShowing());
        ReadSettingsMenuView settings = (ReadSettingsMenuView) menu.settingsMenu;
        int font = controller.fontSizeLevel;
        int bar = app.text.style.TextStyleRegistry.getInstance().getActiveIndex();
        settings.textSizeMenu.progressBar.listener.onTouchDown(bar + 1, 1);
        assertEquals(font + 1, controller.fontSizeLevel);
        settings.parchmentItem.performClick();
        AppRun.idle(100);
        assertEquals("parchment", controller.getThemeName());
        assertTrue(settings.parchmentItem.isSelected());
        AppRun.show(reader, new File("target/screens/reader-menu/2-settings.png"));
        menu.hideCurrentMenu();
        assertFalse(menu.isMenuShowing());

        // the main menu's night entry turns the page to the night theme, and back to parchment
        MainMenuView mainMenu = (MainMenuView) menu.mainMenu;
        controller.actions.get("refreshPage").invoke(0, 0);
        mainMenu.nightView.performClick();
        assertTrue(controller.isNightMode());
        assertEquals("defaultDark", controller.getThemeName());
        assertFalse(menu.isMenuShowing());
        controller.actions.get("refreshPage").invoke(0, 0);
        mainMenu.nightView.performClick();
        assertFalse(controller.isNightMode());
        assertEquals("parchment", controller.getThemeName());

        // catalog: three chapters; a tap on the second opens it on the page
        controller.actions.get("refreshPage").invoke(0, 0);
        click(menu.mainMenu, "目录");
        ChangeChapterMenuView catalog = menu.changeChapterMenu;
        assertSame(catalog, menu.currentMenu);
        assertTrue(catalog.isShowing());
        AppRun.idle(200);
        ListView chapters = catalog.chapterPanel.chapterListView;
        assertNotNull(chapters);
        assertEquals(3, chapters.getAdapter().getCount());
        View second = chapters.getAdapter().getView(1, null, chapters);
        assertEquals("第2章 山行", ((TextView) second.findViewById(com.example.novelaarmerge.R.id.chapter_name)).getText().toString());
        AppRun.show(reader, new File("target/screens/reader-menu/3-catalog.png"));
        second.performClick();
        AppRun.idle(200);
        assertEquals(1, controller.getCurrentChapterIndex());
        assertEquals(1, controller.textView.getPage(PageDirection.current).chapterIndex);
        assertTrue(opening(controller).startsWith("第2章 山行"));
        assertFalse(catalog.isShowing());

        // more: the page is bookmarked; the catalog's bookmark tab lists it under its chapter
        controller.actions.get("refreshPage").invoke(0, 0);
        click(menu.mainMenu, "更多");
        assertNotNull(menu.markMoreView.bookmarkButton);
        assertEquals("添加书签", menu.markMoreView.bookmarkButton.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        menu.markMoreView.bookmarkButton.performClick();
        assertTrue(controller.isBookmarked());
        assertEquals("已加书签", menu.markMoreView.bookmarkButton.getText().toString());
        assertEquals(1, controller.bookmarks.getData().entries.size());
        assertEquals(1, controller.bookmarks.getData().getEntry(0).count);

        // on to the third chapter; the bookmark tab lists the bookmark, and a tap on it goes back
        menu.hideCurrentMenu();
        controller.actions.get("refreshPage").invoke(0, 0);
        click(menu.mainMenu, "目录");
        chapters.getAdapter().getView(2, null, chapters).performClick();
        AppRun.idle(100);
        assertEquals(2, controller.textView.getPage(PageDirection.current).chapterIndex);
        controller.actions.get("refreshPage").invoke(0, 0);
        click(menu.mainMenu, "目录");
        catalog.selectTab(1);
        AppRun.idle(200);
        ListView marks = catalog.sourcePanel.listView;
        assertEquals(1, marks.getAdapter().getCount());
        View mark = marks.getAdapter().getView(0, null, marks);
        assertEquals("第2章 山行", ((TextView) mark.findViewById(android.R.id.text1)).getText().toString());
        AppRun.show(reader, new File("target/screens/reader-menu/4-bookmarks.png"));
        marks.performItemClick(mark, 0, 0);
        AppRun.idle(100);
        assertFalse(menu.isMenuShowing());
        assertEquals(1, controller.textView.getPage(PageDirection.current).chapterIndex);
        assertTrue(controller.isBookmarked());

        // the same button takes the bookmark off; the list is empty again
        controller.actions.get("refreshPage").invoke(0, 0);
        click(menu.mainMenu, "更多");
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        menu.markMoreView.bookmarkButton.performClick();
        assertFalse(controller.isBookmarked());
        assertEquals(0, marks.getAdapter().getCount());

        // back closes the reader
        menu.hideCurrentMenu();
        controller.actions.get("refreshPage").invoke(0, 0);
        click(menu.mainMenu, "返回");
        assertTrue(reader.isFinishing());
    }

    /** A three-chapter text book on the shelf, opened the way the shelf opens it. */
    static FBReader openBook(Activity main, long gid, String fileName) throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), fileName);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            text.append("第").append(i).append("章 山行\n");
            for (int p = 0; p < 40; p++) {
                text.append("远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = gid;
        book.novelName = "山行";
        book.bookPath = txt.getAbsolutePath();
        return open(main, book);
    }

    static FBReader open(Activity main, OnlineBookInfo book) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookShelfManager.getInstance(main).openLocalBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading
                || controller.textView.getPage(PageDirection.current) == null ? null : Boolean.TRUE);
        return reader;
    }

    /** The first words of the page on screen. */
    static String opening(ReaderController controller) {
        StringBuilder words = new StringBuilder();
        for (app.reader.state.AdLayoutState at = new app.reader.state.AdLayoutState(
                controller.textView.getPage(PageDirection.current).startCursor);
                words.length() < 6 && !at.isEnd(); at.moveToNextWord()) {
            words.append(at.getWord());
        }
        return words.toString();
    }

    /** Clicks the entry with this text in the menu. */
    static void click(View menu, String text) throws InterruptedException {
        View entry = find(menu, text);
        assertNotNull(text, entry);
        entry.performClick();
        AppRun.idle(100);
    }

    /** The view under this one showing exactly this text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
