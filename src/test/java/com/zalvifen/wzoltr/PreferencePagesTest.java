package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import ad.feed.model.OnlineBookInfo;
import app.imageutil.ImageUtils2;
import app.novel.reader2.BookShelfManager;
import app.reader.action.PreferenceOpenAction;
import app.reader.menu.ReadSettingsMenuView;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.page.PageDirection;
import app.reader.ui.ReaderController;

/**
 * The way to the preference pages from the reader: the settings panel's "more settings" runs the
 * reader action kept under "preferences" (PreferenceOpenAction), which opens the host's own
 * activity for com.baidu.searchbox.reader.action.SHOW_PREFERENCE. The app declares no such
 * activity, so the action ends in its error toast and the reader stays, its menu closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencePagesTest extends BackendTestBase {

    @Test
    public void moreSettingsRunsThePreferenceAction() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/preferences")));
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prefs.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            text.append("第").append(i).append("章 山行\n");
            for (int p = 0; p < 30; p++) {
                text.append("远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = 4848L;
        book.novelName = "山行";
        book.bookPath = txt.getAbsolutePath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookShelfManager.getInstance(main).openLocalBook(main, book, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading
                || controller.textView.getPage(PageDirection.current) == null ? null : Boolean.TRUE);
        assertTrue(controller.actions.get("preferences") instanceof PreferenceOpenAction);

        // the middle of the page opens the menu; its settings panel has "more settings"
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        controller.actions.get("refreshPage").invoke(0, 0);
        AppRun.idle(100);
        View settingsEntry = ReaderMenuTest.find(menu.mainMenu, "设置");
        settingsEntry.performClick();
        AppRun.idle(100);
        ReadSettingsMenuView settings = (ReadSettingsMenuView) menu.settingsMenu;
        assertTrue(settings.isShowing());
        shadowOf(reader).getNextStartedActivity();
        settings.menuLayout.findViewById(com.example.novelaarmerge.R.id.more_setting_btn_bg).performClick();
        AppRun.idle(200);

        // no activity of the app answers SHOW_PREFERENCE: nothing opens, the error toast shows
        assertFalse(menu.isMenuShowing());
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ImageUtils2.formatError("showPreferenceError"), ShadowToast.getTextOfLatestToast());
        assertFalse(reader.isFinishing());
    }
}
