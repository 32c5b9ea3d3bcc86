package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.BookShelfManager;
import app.novel.shelf.group.ShelfGroup2;
import app.novel.shelf3.ShelfPopMenu;
import app.searchbox.download.NovelShelfGroupManager;

/**
 * Shelf groups: the new-group entry of the shelf's more menu opens the group creation page; the
 * named group shows on the shelf (home page key NOVEL_MINE); a tap opens the group page, whose
 * add entry lets the user pick a shelf book into the group; the shelf then shows the book inside
 * the group, not on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfGroupTest extends BackendTestBase {

    private static final long GID = 4_100_000_321L;
    private static final String NAME = "雾岛札记";
    private static final String GROUP = "睡前读";

    @Test
    public void moreMenuCreatesAGroupABookGoesInItAndTheShelfShowsTheGroup() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/shelf-group")));
        putOnShelf(GID, NAME);
        ActivityController<NovelHomeActivity> homeRun = openShelf(main);
        NovelHomeActivity home = homeRun.get();
        AppRun.waitFor("the book on the shelf", 20_000, () -> viewWithText(home.getWindow().getDecorView(), NAME));

        // the more menu's new-group entry opens the creation page
        ShelfPopMenu.instance = null; // the menu keeps the page it was first shown on
        NovelHomeActivity.getActionBarController(home).actionBar.menuView.performClick();
        AppRun.idle(200);
        ViewGroup menu = ShelfPopMenu.instance.popMenu.menuLayout;
        View entry = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (viewWithText(menu.getChildAt(i), home.getString(R.string.novel_shelf_group_create_title)) != null) {
                entry = menu.getChildAt(i);
            }
        }
        assertNotNull("the more menu has the new-group entry", entry);
        entry.performClick();
        Intent createIntent = AppRun.waitFor("the group creation page", 10_000, () -> shadowOf(home).getNextStartedActivity());
        assertEquals(NovelShelfCreateGroupActivity.class.getName(), createIntent.getComponent().getClassName());
        NovelShelfCreateGroupActivity create = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, createIntent).setup().get();
        create.inputHolder.getEditText().setText(GROUP);
        create.doneView.performClick();
        assertTrue(create.isFinishing());
        ShelfGroup2 group = AppRun.waitFor("the group in the group table", 10_000,
                () -> NovelShelfGroupManager.getInstance().getGroupByUidAndName(NovelUtils.getUid(), GROUP));

        // back on the shelf, the (empty) group shows; a tap opens its page
        homeRun.pause().resume();
        View groupRow = AppRun.waitFor("the group on the shelf", 10_000, () -> viewWithText(home.getWindow().getDecorView(), GROUP));
        assertNotNull(viewWithText(shelfItem(groupRow), home.getString(R.string.novel_shelf_group_empty_desc)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        shelfItem(groupRow).performClick();
        Intent groupIntent = AppRun.waitFor("the group page", 10_000, () -> shadowOf(home).getNextStartedActivity());
        assertEquals(NovelShelfGroupActivity.class.getName(), groupIntent.getComponent().getClassName());
        assertEquals(group.gid, groupIntent.getStringExtra("group_id"));
        NovelShelfGroupActivity groupPage = Robolectric.buildActivity(NovelShelfGroupActivity.class, groupIntent).setup().get();
        assertTrue(groupPage.items.isEmpty());

        // its add entry picks a shelf book into the group
        viewWithText(groupPage.getWindow().getDecorView(), groupPage.getString(R.string.novel_shelf_group_add_books)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(groupPage).getNextStartedActivityForResult();
        assertEquals(NovelShelfGroupEditActivity.class.getName(), pick.intent.getComponent().getClassName());
        NovelShelfGroupEditActivity editor = Robolectric.buildActivity(NovelShelfGroupEditActivity.class, pick.intent).setup().get();
        assertEquals(1, editor.editMode);
        AppRun.idle(400);
        viewWithText(editor.getWindow().getDecorView(), NAME).performClick();
        editor.checkView.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(102, shadowOf(editor).getResultCode());
        shadowOf(groupPage).receiveResult(pick.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, groupPage.items.size());
        assertEquals(GID, groupPage.items.get(0).mGid);
        assertEquals(String.valueOf(GID), NovelShelfGroupManager.getInstance().getGroupById(group.gid).gidList);

        // the shelf shows the book inside the group, not on its own
        homeRun.pause().resume();
        AppRun.waitFor("the book inside the group", 10_000,
                () -> viewWithText(home.getWindow().getDecorView(), NAME) == null ? true : null);
        View row = viewWithText(home.getWindow().getDecorView(), GROUP);
        assertNotNull(viewWithText(shelfItem(row), String.format(home.getString(R.string.novel_desc_book_num), 1)));
        AppRun.show(home, new File("target/screens/shelf-group/shelf-with-group.png"));
    }

    static void putOnShelf(long gid, String name) throws InterruptedException {
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = gid;
        book.novelName = name;
        book.author = "林岚";
        book.downloadId = -1L;
        BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).saveBook(book, true);
        AppRun.waitFor("the shelf row", 10_000,
                () -> BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(gid) ? true : null);
    }

    static ActivityController<NovelHomeActivity> openShelf(Activity main) throws InterruptedException {
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, "NOVEL_MINE");
        Intent next = AppRun.waitFor("the novel home", 10_000, () -> shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(NovelHomeActivity.class, next).setup();
    }

    static View shelfItem(View view) {
        View item = view;
        while (!(item instanceof NovelBaseShelfItemView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    static View viewWithText(View view, String text) {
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
