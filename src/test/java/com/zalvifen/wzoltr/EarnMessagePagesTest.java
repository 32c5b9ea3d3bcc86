package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.ui.ui.fragments.earn.TaskFragment;
import com.hz.wzsdk.ui.ui.fragments.message.MessageCenterFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.HotRankFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The earn (task) page signs in and leads to the ranks; the message center opens a message and
 * counts it read.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnMessagePagesTest extends BackendTestBase {

    @Test
    public void earnAndMessagePagesShowWhatTheBackendSent() throws Exception {
        Activity main = AppRun.finishGuide(new AppRun().firstLaunch(new File("target/screens/earn")));
        Fragment earn = ProductPagesTest.open(main, "TO_EARN");
        assertEquals(TaskFragment.class, earn.getClass());
        ProductPagesTest.waitForText(earn, "试玩每日步步赚  +300金币");
        List<String> shown = ProductPagesTest.waitForText(earn, "邀请第一位好友  +0.5元");
        assertTrue(shown.toString(), shown.contains("我的金币：0") && shown.contains("阅读小说10分钟  +200金币"));
        // The first load counts today's finished tasks once its daily list is in.
        AppRun.waitFor("today's finished tasks on the first load", 10_000, () -> ProductPagesTest.texts(earn).stream().anyMatch(t -> t.startsWith("今日已完成")) ? true : null);

        ProductPagesTest.waitForText(earn, "签到");
        ProductPagesTest.tap(main, earn, "签到");
        ProductPagesTest.waitForText(earn, "今日已签到");
        assertEquals("签到成功 +100金币", ShadowToast.getTextOfLatestToast());
        // Signing in loads the page again; once its loads are in, it counts today's finished tasks.
        AppRun.waitFor("today's finished tasks", 10_000, () -> ProductPagesTest.texts(earn).stream().anyMatch(t -> t.startsWith("今日已完成")) ? true : null);
        AppRun.show(main, new File("target/screens/earn/signed.png"));

        // The quick entries lead to the ranks: hot sellers first by sales.
        Fragment hot = ProductPagesTest.tap(main, earn, "热销榜");
        assertEquals(HotRankFragment.class, hot.getClass());
        shown = ProductPagesTest.waitForText(hot, "轻读小说");
        assertTrue(shown.toString(), shown.indexOf("轻读小说") < shown.indexOf("天天消消乐"));
        main.onBackPressed();
        AppRun.idle(300);
        Fragment invite = ProductPagesTest.tap(main, earn, "邀请榜");
        shown = ProductPagesTest.waitForText(invite, "1. 小**鱼");
        assertTrue(shown.toString(), shown.contains("邀请128人"));

        // The "my" page counts the unread messages; its message entry opens the message center.
        Fragment my = ProductPagesTest.open(main, "NODES_MY");
        AppRun.waitFor("the unread count", 15_000, () -> "4".contentEquals(((TextView) my.getView().findViewById(R.id.stv_messages_num)).getText()) ? true : null);
        my.getView().findViewById(R.id.rl_messages).performClick();
        AppRun.idle(500);
        Fragment center = ProductPagesTest.pageOnTop(main);
        assertEquals(MessageCenterFragment.class, center.getClass());
        ProductPagesTest.waitForText(center, "玩赚新版上线啦");
        assertTrue(ProductPagesTest.texts(center).toString(), ProductPagesTest.texts(center).contains("2条未读"));

        Fragment detail = ProductPagesTest.tap(main, center, "玩赚新版上线啦");
        ProductPagesTest.waitForText(detail, "全新任务大厅上线，试玩产品、签到打卡都能领金币，快去看看吧！");
        AppRun.show(main, new File("target/screens/earn/message.png"));

        main.onBackPressed();
        ProductPagesTest.waitForText(center, "1条未读");
    }
}
