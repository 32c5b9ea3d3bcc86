package com.zalvifen.wzoltr;

import android.app.Activity;
import android.content.Intent;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;

/**
 * The start command (README): runs SdkApplication and the launcher AppActivity under Robolectric
 * against the backend replacement on loopback, printing each screen's view tree and saving a
 * screenshot under target/screens. With -Dscreen=NAME it opens that activity the same way instead;
 * with a function key (-Dscreen=NODES_MINE) it opens that module page on the main screen; with a
 * link (-Dscreen=baiduboxsdk://...) it sends the link as a page does and opens the screen it starts;
 * with a key, -Dtap=TEXT taps the row showing TEXT and saves what it opens (e.g. -Dscreen=SETTING
 * -Dtap=登录: the sign-in dialog);
 * with -Dscreen=FBReader it opens a book in the reader and saves the page it draws too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        String screen = System.getProperty("screen", "");
        if (screen.matches("[A-Z0-9_]+")) {
            // a function key (e.g. NODES_MINE): the module page it opens on the main screen
            AppRun run = new AppRun();
            Activity main = AppRun.finishGuide(run.firstLaunch(dir));
            // the new user's invite page, which the first start opens over the home page, is closed first
            AppRun.waitFor("the invite page", 20_000, () -> HomePageTest.top(main) instanceof com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment ? true : null);
            HomePageTest.back(main);
            ModulePages.awaitRouters();
            ModulePages.openPage(main, screen);
            AppRun.show(main, new File(dir, screen + ".png"));
            // -Dtap=TEXT: a tap on the row showing that text, and what it opens (a dialog) saved too
            String tap = System.getProperty("tap", "");
            if (!tap.isEmpty()) {
                HomePageTest.clickRow(HomePageTest.viewWithText(main.getWindow().getDecorView(), tap));
                AppRun.waitFor("what the tap opens", 10_000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() ? true : null);
                AppRun.idle(500);
                AppRun.show(main, new File(dir, screen + "-" + tap + ".png"));
            }
            // a key that opens a screen of its own (e.g. an SDK's activity): that screen too
            Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<?> type = Class.forName(started.getComponent().getClassName());
                Activity opened = Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup().get();
                AppRun.idle(1500);
                AppRun.show(opened, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            }
            return;
        }
        if (screen.contains("://")) {
            // a link (e.g. baiduboxsdk://v1/novel/opensubpage?url=...): sent as a page sends it, a
            // VIEW intent on SchemeTransferActivity; the screen it opens is printed and saved
            AppRun run = new AppRun();
            AppRun.finishGuide(run.firstLaunch(dir));
            Robolectric.buildActivity(com.baidu.searchbox.discovery.novel.SchemeTransferActivity.class,
                    new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(screen))).setup();
            Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<?> type = Class.forName(started.getComponent().getClassName());
                Activity opened = Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup().get();
                AppRun.idle(500);
                AppRun.show(opened, new File(dir, "link-" + type.getSimpleName() + ".png"));
            }
            return;
        }
        if (screen.equals("FBReader")) {
            // the reader: a local book opened from the shelf; its page widget draws into a bitmap
            // surface (as in PageTurnTest), whose picture is saved beside the screen's
            AppRun run = new AppRun();
            FBReader reader = ReaderMenuTest.openBook(AppRun.finishGuide(run.firstLaunch(dir)), 4545L, "book.txt");
            org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget widget = FBReader.getReaderController(reader).getPageWidget();
            PageTurnTest.showPages(FBReader.getReaderController(reader));
            AppRun.idle(300);
            AppRun.show(reader, new File(dir, "FBReader.png"));
            ReaderDrawTest.save(((PageTurnTest.BitmapSurface) widget.surfaceHolder).bitmap, new File(dir, "FBReader-page.png"));
            return;
        }
        if (!screen.isEmpty()) {
            Class<?> type = Class.forName(screen.contains(".") ? screen : AppRun.findScreen(screen));
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), new Intent()).setup().get();
            AppRun.idle(500);
            AppRun.show(activity, new File(dir, type.getSimpleName() + ".png"));
            return;
        }
        AppRun run = new AppRun();
        Activity next = run.firstLaunch(dir);
        AppRun.show(next, new File(dir, "3-" + next.getClass().getSimpleName() + ".png"));
        Activity afterGuide = AppRun.finishGuide(next);
        AppRun.show(afterGuide, new File(dir, "4-" + afterGuide.getClass().getSimpleName() + ".png"));
        Activity main = run.secondLaunch();
        AppRun.show(main, new File(dir, "5-second-launch-" + main.getClass().getSimpleName() + ".png"));
    }
}
