package com.zalvifen.wzoltr;

import static com.zalvifen.wzoltr.ShelfGroupTest.openShelf;
import static com.zalvifen.wzoltr.ShelfGroupTest.putOnShelf;
import static com.zalvifen.wzoltr.ShelfGroupTest.shelfItem;
import static com.zalvifen.wzoltr.ShelfGroupTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.group.ShelfGroup2;
import app.novel.shelf.group.ShelfGroupManager;
import app.searchbox.download.NovelShelfGroupManager;

/** The rules of shelf groups (see ShelfGroupTest for the way in from the shelf's more menu). */
@RunWith(RobolectricTestRunner.class)
public class ShelfGroupRulesTest extends BackendTestBase {

    private static final long GID2 = 4_100_000_322L;
    private static final String NAME2 = "北岸灯塔";
    private static final String GROUP2 = "通勤";

    /**
     * The creation page refuses an empty name and a name the user's groups already have; taking a
     * book out of its group (the group page's edit, confirmed) puts it back on the shelf; a book
     * whose id stands inside the id of a book in the group still goes into it.
     */
    @Test
    public void aNameEmptyOrTakenIsRefusedAndABookTakenOutOfItsGroupIsBackOnTheShelf() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/shelf-group-rules")));
        putOnShelf(GID2, NAME2);
        assertTrue(ShelfGroupManager.getInstance().createGroup(GROUP2, null, new ArrayList<>(Arrays.asList(String.valueOf(GID2)))));
        ShelfGroup2 group = AppRun.waitFor("the group in the group table", 10_000,
                () -> NovelShelfGroupManager.getInstance().getGroupByUidAndName(NovelUtils.getUid(), GROUP2));

        // the creation page: an empty name, then the taken one, are refused
        Intent createIntent = new Intent(RuntimeEnvironment.getApplication(), NovelShelfCreateGroupActivity.class)
                .putExtra("is_create_group", true);
        NovelShelfCreateGroupActivity create = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, createIntent).setup().get();
        create.inputHolder.getEditText().setText("  ");
        create.doneView.performClick();
        AppRun.idle(100);
        assertFalse(create.isFinishing());
        assertEquals(create.getString(R.string.novel_shelf_group_create_hint), ShadowToast.getTextOfLatestToast());
        create.inputHolder.getEditText().setText(" " + GROUP2 + " ");
        create.doneView.performClick();
        AppRun.idle(100);
        assertFalse(create.isFinishing());
        assertEquals(create.getString(R.string.novel_shelf_group_name_exists), ShadowToast.getTextOfLatestToast());
        int named = 0;
        for (ShelfGroup2 each : NovelShelfGroupManager.getInstance().getGroupsByUid(NovelUtils.getUid())) {
            named += GROUP2.equals(each.name) ? 1 : 0;
        }
        assertEquals(1, named);

        // the shelf shows the book inside its group
        ActivityController<NovelHomeActivity> homeRun = openShelf(main);
        NovelHomeActivity home = homeRun.get();
        View groupRow = AppRun.waitFor("the group on the shelf", 20_000, () -> viewWithText(home.getWindow().getDecorView(), GROUP2));
        assertNull(viewWithText(home.getWindow().getDecorView(), NAME2));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        shelfItem(groupRow).performClick();
        Intent groupIntent = AppRun.waitFor("the group page", 10_000, () -> shadowOf(home).getNextStartedActivity());
        NovelShelfGroupActivity groupPage = Robolectric.buildActivity(NovelShelfGroupActivity.class, groupIntent).setup().get();
        assertEquals(1, groupPage.items.size());

        // the group page's edit takes the book out, once confirmed
        viewWithText(groupPage.getWindow().getDecorView(), groupPage.getString(R.string.novel_shelf_group_edit)).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(groupPage).getNextStartedActivityForResult();
        NovelShelfGroupEditActivity editor = Robolectric.buildActivity(NovelShelfGroupEditActivity.class, edit.intent).setup().get();
        assertEquals(2, editor.editMode);
        AppRun.idle(400);
        viewWithText(editor.getWindow().getDecorView(), NAME2).performClick();
        editor.checkView.performClick();
        AppRun.idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        assertTrue(editor.items.isEmpty());
        assertTrue(TextUtils.isEmpty(NovelShelfGroupManager.getInstance().getGroupById(group.gid).gidList));

        // back on the shelf the book stands on its own again, beside the now empty group
        homeRun.pause().resume();
        AppRun.waitFor("the book back on the shelf", 10_000, () -> viewWithText(home.getWindow().getDecorView(), NAME2));
        assertNotNull(viewWithText(home.getWindow().getDecorView(), GROUP2));
        AppRun.show(home, new File("target/screens/shelf-group-rules/book-back.png"));

        // a book whose id stands inside the id of a book in the group still goes into it
        long gid3 = 100_000_322L;
        putOnShelf(gid3, "南湖小记");
        assertTrue(ShelfGroupManager.getInstance().addBooksToGroup(group.gid, new ArrayList<>(Arrays.asList(String.valueOf(GID2)))));
        assertTrue(ShelfGroupManager.getInstance().addBooksToGroup(group.gid, new ArrayList<>(Arrays.asList(String.valueOf(gid3)))));
        assertEquals(GID2 + ";" + gid3, NovelShelfGroupManager.getInstance().getGroupById(group.gid).gidList);
    }
}
