package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.View;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.reader.menu.ReadSettingsMenuView;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.page.PageDirection;
import app.reader.ui.ReaderController;
import app.reader.view.AutoScrollManager;
import app.reader.view.ShiftPageViewController;
import core.base.reader.book.model.AnimationType;

/**
 * Auto scroll and scroll mode in the page reader, over a local book opened from the shelf (as
 * PageTurnTest opens it): the settings menu's auto-scroll entry starts the page scrolling by
 * itself, and the auto-scroll menu's exit stops it; with the page-turn mode set to scroll the
 * pages stand in a list over the page, which scrolls on to the next ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollModeTest extends BackendTestBase {

    @Test
    public void autoScrollStartsAndStopsAndScrollModeShowsThePagesInAList() throws Exception {
        ReaderController controller = PageTurnTest.openBook(new StringBuilder());
        ZLAndroidWidget widget = controller.getPageWidget();
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        assertFalse(ShiftPageViewController.isShiftMode());

        // The page after is drawn (as a first press of the page key has it drawn): auto scroll
        // moves on to it.
        for (int i = 0; i < 5 && !widget.animator.isReady(PageDirection.next); i++) {
            controller.actions.get("nextPage").invoke();
            PageTurnTest.await("the next page drawn", 1_000, () -> widget.animator.isReady(PageDirection.next) ? Boolean.TRUE : null);
        }
        assertEquals(0, controller.textView.getPage(PageDirection.current).chapterIndex);

        // settings menu -> auto scroll: the page scrolls by itself (the widget's draw task runs)
        controller.actions.get("refreshPage").invoke(0, 0);
        AppRun.idle(100);
        ReaderMenuTest.click(menu.mainMenu, "设置");
        ReadSettingsMenuView settings = (ReadSettingsMenuView) menu.settingsMenu;
        settings.autoScrollButton.performClick();
        PageTurnTest.await("auto scroll running", () -> AutoScrollManager.autoScrolling && AutoScrollManager.active ? Boolean.TRUE : null);
        assertFalse(menu.isMenuShowing());
        AppRun.show(controller.getFbReader(), new File("target/screens/scroll-mode/1-auto-scroll.png"));

        // a tap brings up the auto-scroll menu (not the main menu); its exit stops the scrolling
        controller.actions.get("refreshPage").invoke(0, 0);
        AppRun.idle(100);
        assertTrue(menu.currentMenu instanceof AutoScrollMenuView);
        assertFalse(menu.mainMenu.isShowing());
        ReaderMenuTest.click(menu.currentMenu, "退出自动翻页");
        assertFalse(AutoScrollManager.autoScrolling);
        assertFalse(AutoScrollManager.active);

        // scroll mode: the saved page-turn mode is scroll; when the page's surface comes back the
        // pages stand in the list over it, from the page that was showing
        int chapter = controller.textView.getPage(PageDirection.current).chapterIndex;
        controller.setPageInfo(AnimationType.scroll);
        assertTrue(ShiftPageViewController.isShiftMode());
        assertEquals(AnimationType.scroll, controller.config.animationType.get());
        widget.surfaceChanged(widget.surfaceHolder, PixelFormat.RGBA_8888, widget.getWidth(), widget.getHeight());
        ShiftPageViewController pages = ShiftPageViewController.getInstance();
        assertSame(pages, widget.shiftPageController);
        PageTurnTest.await("the pages in the list", () -> pages.listView.getParent() != null
                && pages.adapter.getCount() > 1 && pages.listView.getChildCount() > 0 ? Boolean.TRUE : null);
        assertEquals(View.VISIBLE, pages.container.getVisibility());
        assertEquals(chapter, pages.adapter.getItem(0).chapterIndex);
        AppRun.show(controller.getFbReader(), new File("target/screens/scroll-mode/2-list.png"));

        // the list scrolls: the first page goes up and the page after it comes in below
        assertEquals(0, pages.listView.getFirstVisiblePosition());
        assertEquals(0, pages.listView.getChildAt(0).getTop());
        pages.listView.scrollListBy(pages.listView.getHeight() / 2);
        AppRun.idle(100);
        assertEquals(0, pages.listView.getFirstVisiblePosition());
        assertTrue(pages.listView.getChildAt(0).getTop() < 0);
        assertTrue(pages.listView.getLastVisiblePosition() >= 1);
        assertEquals(chapter, pages.adapter.getItem(1).chapterIndex);

        // back to turning pages: the list's layer goes
        controller.setPageInfo(AnimationType.curl);
        assertFalse(ShiftPageViewController.isShiftMode());
        widget.surfaceChanged(widget.surfaceHolder, PixelFormat.RGBA_8888, widget.getWidth(), widget.getHeight());
        assertEquals(View.GONE, pages.container.getVisibility());
    }
}
