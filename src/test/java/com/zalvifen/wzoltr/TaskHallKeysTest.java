package com.zalvifen.wzoltr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hz.task.sdk.ui.collection.TaskCollectFragment;
import com.hz.task.sdk.ui.detail.TaskDetailFragment;
import com.hz.task.sdk.ui.mine.TaskMineFragment;
import com.hz.task.sdk.ui.rank.TaskRanksFragment;
import com.hz.task.sdk.ui.rank.content.TaskRankFragment;
import com.hz.task.sdk.ui.search.TaskSearchFragment;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.Predicate;

/**
 * The task hall SDK's router, registered by its init processor from the manifest, opens the pages
 * the hall's keys name, with the tasks the backend replacement keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHallKeysTest extends BackendTestBase {

    @Test
    public void taskHallKeysOpenTheirPages() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/taskhall")));
        ModulePages.awaitRouters();

        Fragment hall = open(main, "TASK_TASK", TaskHallFragment.class);
        shows(hall, t -> t.contains("[任务大厅][注册趣看天气][下载注册并截图上传][+1.50元]") && t.contains("[关注公众号]"));

        Fragment search = open(main, "TASK_SEARCH", TaskSearchFragment.class);
        // no search history stored yet: the trash icon clears without a crash
        search.getView().findViewById(com.zenreto.scg.R.id.iv_trash).performClick();

        Fragment rich = open(main, "TASK_RANK", TaskRanksFragment.class);
        shows(rich, t -> t.contains("[1][阿**明][1268.50]"));

        // hot list by players, high reward by reward
        Fragment hot = open(main, "TASK_HOT_LIST", TaskRankFragment.class);
        shows(hot, t -> t.startsWith("[1][关注公众号]"));
        Fragment high = open(main, "TASK_HIGH_REWARD", TaskRankFragment.class);
        shows(high, t -> t.startsWith("[1][购物平台新人注册]"));

        Fragment account = open(main, "TASK_ACOUNT", TaskMineFragment.class);
        shows(account, t -> t.contains("[用户ID：1000"));

        // nothing collected yet: the page lists no task
        Fragment collect = open(main, "TASK_COLLECTION", TaskCollectFragment.class);
        assertTrue(ModulePages.texts(collect), !ModulePages.texts(collect).contains("注册趣看天气"));

        // a row's task: its detail and steps; collect it, grab it; submitting needs the screenshot
        Fragment detail = ModulePages.host(ModulePages.open(main, "TASK_DETAILS", "5001"), TaskDetailFragment.class);
        assertNotNull(detail);
        shows(detail, t -> t.contains("[注册趣看天气][奖励：+1.50元][下载注册并截图上传][收藏]")
                && t.contains("[步骤2：完成后截取结果页面，上传截图并提交审核]"));
        detail.getView().findViewById(com.zenreto.scg.R.id.tv_task_detail_collect).performClick();
        AppRun.idle(1000);
        detail.getView().findViewById(com.zenreto.scg.R.id.tv_task_detail_submit).performClick();
        AppRun.idle(1000);
        shows(detail, t -> t.contains("[已收藏]") && t.endsWith("[提交审核]"));
        detail.getView().findViewById(com.zenreto.scg.R.id.tv_task_detail_submit).performClick();
        // the server refuses it: its message comes with the answer
        AppRun.waitFor("the refusal", 10_000, () -> "请上传任务截图后再提交".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);

        // the grabbed task waits in the user's tasks to submit
        Fragment pending = open(main, "TASK_PENDING_TASK", TaskHallFragment.class);
        shows(pending, t -> t.contains("[我的任务][注册趣看天气]"));
        assertTrue(ModulePages.texts(pending), !ModulePages.texts(pending).contains("关注公众号"));

        collect = open(main, "TASK_COLLECTION", TaskCollectFragment.class);
        shows(collect, t -> t.contains("注册趣看天气"));
    }

    /** Waits until the page's rows, which come from the task server, pass the check. */
    private static void shows(Fragment page, Predicate<String> check) throws InterruptedException {
        AppRun.waitFor(page.getClass().getSimpleName() + "'s rows", 20_000, () -> check.test(ModulePages.texts(page)) ? true : null);
    }

    private static Fragment open(Activity main, String key, Class<?> type) throws InterruptedException {
        Fragment top = ModulePages.openPage(main, key);
        AppRun.idle(1500);
        Fragment page = ModulePages.host(top, type);
        assertNotNull(key + " opened " + top, page);
        return page;
    }
}
