package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.novel.guide.listeners.RewardDialogView;
import app.novel.reader.NovelBookInfo;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.ReaderMenuManager;
import app.novel.shelf.BookShelfGuideHelper;
import app.novel.taskreward.TaskRewardGetTask;
import app.reader.bridge.BookInfo;

/**
 * The float guide: adding a book to the shelf from its detail page opens the "added to shelf"
 * guide once (guide_type add_to_book_shelf_success_dlg), whose "go to shelf" button opens the
 * bookshelf tab and closes the guide; later adds show the in-page "added to shelf" toast instead,
 * whose "view" button opens the bookshelf too. The same app start then runs the task reward guide,
 * two more guide types and the reader exit's add-to-shelf guide (the methods below).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatGuideTest extends BackendTestBase {

    private static final String SCREENS = "target/screens/float-guide";

    @Test
    public void addedToShelfGuideOpensOnceThenTheToastTakesOver() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(SCREENS)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The book detail page's add button calls the shelf guide (book not from the feed).
        BookShelfGuideHelper.showBookShelfGuide(true);
        Intent intent = AppRun.waitFor("the float guide", 5_000, () -> nextStarted(main));
        assertEquals(NovelFloatGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("add_to_book_shelf_success_dlg", intent.getStringExtra("guide_type"));

        ActivityController<NovelFloatGuideActivity> controller =
                Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup();
        NovelFloatGuideActivity guide = controller.get();
        AppRun.idle(300);
        assertFalse(guide.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已加入书架", shadowOf(dialog).getTitle().toString());
        assertEquals("可以在书架中找到这本书，随时继续阅读", shadowOf(dialog).getMessage().toString());
        assertEquals("去书架", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("继续阅读", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        AppRun.show(guide, new File(SCREENS, "added-guide.png"));

        // "Go to shelf" closes the guide and, a moment later, opens the bookshelf tab.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(50);
        assertTrue(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent home = AppRun.waitFor("the bookshelf", 5_000, () -> nextStarted(main));
        assertShelfTab(home);
        controller.pause().stop().destroy();

        // The guide shows once: the next add shows the toast with its "view" button instead.
        BookShelfGuideHelper.showBookShelfGuide(true);
        AppRun.idle(300);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity top = app.core.SdkRuntime.getCurrentActivity();
        assertTrue(String.valueOf(top), top == main);
        ViewGroup content = top.findViewById(android.R.id.content);
        TextView view = findText(content, "查看");
        assertNotNull("the toast's view button", view);
        assertNotNull(findText(content, "已成功加入书架"));
        view.performClick();
        Intent shelf = AppRun.waitFor("the bookshelf", 5_000, () -> nextStarted(top));
        assertShelfTab(shelf);

        taskRewardShowsItsPopupOnceAndOtherGuideTypes();
        readerExitGuideAddsTheBookToTheShelf();
    }

    /**
     * Leaving the reader of a book not on the shelf opens the add-to-shelf guide (guide_type
     * add_to_shelf_dlg, the book as "bookinfo"); its "add to shelf" button puts the book on the
     * shelf and closes the guide.
     */
    private static void readerExitGuideAddsTheBookToTheShelf() throws Exception {
        BookInfo read = new BookInfo();
        read.bookId = "4301001";
        read.gid = "4301001";
        read.novelName = "青石巷的灯";
        read.cid = "4301001001";
        read.extraJson = "{\"author\":\"林晚舟\",\"cpsrc\":\"stand-in_4301001\",\"image\":\"\"}";
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(shelf.isOnShelf(4301001L));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class);
        intent.putExtra("bookinfo", new NovelBookInfo(read));
        intent.putExtra("is_book_inited", false);
        intent.putExtra("guide_type", "add_to_shelf_dlg");
        ActivityController<NovelFloatGuideActivity> controller =
                Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup();
        NovelFloatGuideActivity guide = controller.get();
        AppRun.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加入书架", shadowOf(dialog).getTitle().toString());
        assertEquals("暂不加入", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(50);
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();
        AppRun.waitFor("the book on the shelf", 5_000, () -> shelf.isOnShelf(4301001L) ? true : null);

        // A moment later the "added to shelf" toast shows on the page below, with its "view" button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity top = app.core.SdkRuntime.getCurrentActivity();
        ViewGroup content = top.findViewById(android.R.id.content);
        assertNotNull("the added-to-shelf toast", findText(content, "已成功加入书架"));
        assertNotNull(findText(content, "查看"));
    }

    /**
     * The reader's task assistant claims a task's reward (taskrewardget): the server's answer asks
     * for the popup (interact 2), which the guide shows as the rewards list (guide_type
     * new_act_task_adopt_dlg) and "got it" closes; a second claim is refused and toasts the
     * failure. The guide closes at once for a type it doesn't know, and shows the offline notice
     * with its default text for disallow_offline.
     */
    private static void taskRewardShowsItsPopupOnceAndOtherGuideTypes() throws Exception {
        Activity main = app.core.SdkRuntime.getCurrentActivity();
        assertTrue(new TaskRewardGetTask("onClick", "read_30min").execute());
        Intent intent = AppRun.waitFor("the reward guide", 10_000, () -> nextStarted(main));
        assertEquals(NovelFloatGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("new_act_task_adopt_dlg", intent.getStringExtra("guide_type"));

        ActivityController<NovelFloatGuideActivity> controller =
                Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup();
        NovelFloatGuideActivity guide = controller.get();
        AppRun.idle(200);
        AppRun.show(guide, new File(SCREENS, "task-reward.png"));
        ViewGroup content = guide.findViewById(android.R.id.content);
        RewardDialogView rewards = (RewardDialogView) content.getChildAt(0);
        assertEquals("任务完成", rewards.titleView.getText().toString());
        assertEquals("共获得30书豆", rewards.subtitleView.getText().toString());
        assertEquals(1, rewards.rewardAdapter.getCount());
        assertEquals("阅读30分钟 +30书豆", rewards.rewardAdapter.rewards.get(0).text);
        assertEquals("今日阅读满30分钟", rewards.rewardAdapter.rewards.get(0).subtext);
        assertEquals("我知道了", rewards.knownButton.getText().toString());
        assertFalse(guide.isFinishing());
        rewards.knownButton.performClick();
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();

        // The reward is granted once: a second claim gets no popup, only the failure toast.
        assertTrue(new TaskRewardGetTask("onClick", "read_30min").execute());
        AppRun.waitFor("the failure toast", 10_000,
                () -> "领取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A type the guide doesn't know closes it at once.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class);
        unknown.putExtra("guide_type", "no_such_guide");
        ActivityController<NovelFloatGuideActivity> closed = Robolectric.buildActivity(NovelFloatGuideActivity.class, unknown).setup();
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();

        // The reader menu's offline download of a book that allows none: the notice, closed by its button.
        ReaderMenuManager.startDisallowOfflineGuide(main);
        Intent offline = AppRun.waitFor("the offline notice", 5_000, () -> nextStarted(main));
        assertEquals("disallow_offline", offline.getStringExtra("guide_type"));
        ActivityController<NovelFloatGuideActivity> noticeController =
                Robolectric.buildActivity(NovelFloatGuideActivity.class, offline).setup();
        NovelFloatGuideActivity notice = noticeController.get();
        AppRun.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("这本书暂不支持离线下载", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(50);
        assertFalse(dialog.isShowing());
        assertTrue(notice.isFinishing());
        noticeController.pause().stop().destroy();
    }

    private static void assertShelfTab(Intent intent) throws Exception {
        assertEquals(NovelHomeActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject param = new JSONObject(intent.getStringExtra("param"));
        assertEquals(NovelHomeActivity.Tab.BOOKSHELF.id, param.getInt("tab"));
        assertEquals("reader", param.getString("fromaction"));
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).getNextStartedActivity();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
