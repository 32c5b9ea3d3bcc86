package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.BookInfo;
import app.novel.shelf3.ShelfPopMenu;
import app.searchbox.download.SearchBoxDownloadDao;

/**
 * The bookshelf tab of the novel home (home page key NOVEL_MINE) lists the books of the shelf
 * database; a tap on a book hands it to the reader; the edit entry of the more menu, or a long press
 * on the book (which selects it), opens edit mode, which deletes the book from the list and the
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest extends BackendTestBase {

    private static final long GID = 4_100_000_123L;
    private static final String NAME = "山海行记";

    @Test
    public void shelfListsTheBookTapOpensReaderEditModeDeletesIt() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/bookshelf")));

        // a book put on the shelf through the app's own manager
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = GID;
        book.novelName = NAME;
        book.author = "林岚";
        book.downloadId = -1L;
        BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).saveBook(book, true);
        AppRun.waitFor("the shelf row", 10_000,
                () -> BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(GID) ? true : null);

        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, "NOVEL_MINE");
        Intent next = AppRun.waitFor("the novel home", 10_000, () -> shadowOf(main).getNextStartedActivity());
        Activity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().get();
        View row = AppRun.waitFor("the book on the shelf", 20_000, () -> viewWithText(home.getWindow().getDecorView(), NAME));
        AppRun.show(home, new File("target/screens/bookshelf/shelf.png"));
        assertNotNull(row);

        // a tap on the book hands it to the reader
        View item = row;
        while (!(item instanceof NovelBaseShelfItemView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent reader = AppRun.waitFor("the reader", 10_000, () -> shadowOf(home).getNextStartedActivity());
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(String.valueOf(GID), BookInfo.parse(reader.getStringExtra(FBReader.EXTRA_BOOK_INFO)).bookId);

        // edit mode: the edit entry of the action bar's more menu opens the edit screen
        NovelHomeActivity.getActionBarController((NovelHomeActivity) home).actionBar.menuView.performClick();
        AppRun.idle(200);
        View edit = ShelfPopMenu.instance.popMenu.menuLayout.getChildAt(0);
        assertFalse(ShelfPopMenu.instance.popMenu.shadowLayout.willNotDraw()); // the menu draws its shadow
        assertNotNull(viewWithText(edit, home.getString(R.string.novel_shelf_pop_menu_edit)));
        edit.performClick();
        Intent menuEdit = AppRun.waitFor("the shelf edit screen", 10_000, () -> shadowOf(home).getNextStartedActivity());
        assertEquals(NovelShelfEditActivity.class.getName(), menuEdit.getComponent().getClassName());

        // so does a long press on the book, with the book selected
        item.performLongClick();
        Intent editIntent = AppRun.waitFor("the shelf edit screen", 10_000, () -> shadowOf(home).getNextStartedActivity());
        assertEquals(NovelShelfEditActivity.class.getName(), editIntent.getComponent().getClassName());
        NovelShelfEditActivity editor = Robolectric.buildActivity(NovelShelfEditActivity.class, editIntent).setup().get();
        AppRun.idle(400);
        assertNotNull(viewWithText(editor.getWindow().getDecorView(), NAME));
        assertEquals(1, editor.adapter.getSelectedCount());
        assertEquals(GID, editor.adapter.getSelectedItems().get(0).mGid);

        // delete, confirm
        editor.deleteView.performClick();
        AppRun.idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the book off the shelf database", 10_000,
                () -> BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(GID) ? null : true);
        assertTrue(editor.isFinishing());
        for (OnlineBookInfo shelfBook : SearchBoxDownloadDao.getInstance().listUnfinishedDownloads()) {
            assertNotEquals(GID, shelfBook.gid);
        }
        // the signed-in user's row stays, marked deleted for the cloud shelf sync
        try (Cursor record = SearchBoxDownloadDao.getInstance().queryByGid(GID)) {
            assertTrue(record.moveToFirst());
            assertEquals("del", record.getString(record.getColumnIndex("operatestatus")));
            assertEquals(2, record.getInt(record.getColumnIndex("booktype")));
        }

        // back on the shelf, the book is gone from the list
        AppRun.waitFor("the shelf without the book", 10_000,
                () -> viewWithText(home.getWindow().getDecorView(), NAME) == null ? true : null);
        AppRun.show(home, new File("target/screens/bookshelf/shelf-after-delete.png"));
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
