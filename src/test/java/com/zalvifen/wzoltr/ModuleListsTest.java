package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The module pages load their lists and configs from the backend replacement's data: games,
 * products, ranks, invite/fission and exchange configs; a list that is empty for this user
 * (feedback before any is sent) says so, and shows the user's feedback once it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleListsTest extends BackendTestBase {

    private static final String FAILED = "加载失败";

    @Test
    public void moduleListsShowTheBackendsRows() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/lists")));

        String games = open(main, "GAME_MISSION_HALL");
        assertTrue(games, games.contains("[消消乐大作战][休闲益智][闯过30关即可领取奖励][6.80]"));
        assertTrue(games, games.contains("[欢乐斗地主][棋牌竞技]"));

        String products = open(main, "PRODUCT_APP");
        assertTrue(products, products.contains("[趣看天气][每日看天气领金币][步步有钱]"));

        String exchange = open(main, "GOLD_EXCHANGE");
        assertTrue(exchange, exchange.contains("[10000金币=1元][最低兑换1000金币]"));
        assertFalse(exchange, exchange.contains(FAILED));

        String fission = open(main, "OPEN_FISSION_FRIEND");
        assertTrue(fission, fission.contains("[一级团队(10%)]"));
        assertFalse(fission, fission.contains(FAILED));
        String scan = open(main, "INVITE_FRIENDS_SCAN");
        assertFalse(scan, scan.contains(FAILED));
        assertEquals(200, server.getCalls("/app/api/wz/activity/inviteAct/share/cfg").get(0).status);

        // no feedback sent yet: the record page says so; after sending one it lists it
        assertTrue(open(main, "FEEDBACK_RECORD").contains("暂无数据"));
        AppRun.openPage(main, "FEEDBACK");
        AppRun.idle(500);
        ((EditText) main.findViewById(R.id.et_feedback)).setText("提现页面打开很慢，希望优化一下");
        main.findViewById(R.id.tv_commit).performClick();
        AppRun.waitFor("feedback sent", 10_000, () -> server.count("/user/api/wz/feedback/feedback") > 0 ? true : null);
        AppRun.idle(500);
        String records = open(main, "FEEDBACK_RECORD");
        assertTrue(records, records.contains("提现页面打开很慢，希望优化一下"));
    }

    private static String open(Activity main, String key) throws InterruptedException {
        Fragment page = AppRun.openPage(main, key);
        AppRun.idle(1500);
        // the page the key opened, with the tabs/lists it holds
        while (page.getParentFragment() != null
                && !(page.getParentFragment() instanceof com.hz.wzsdk.core.bll.quick.QuickMainFragment)) {
            page = page.getParentFragment();
        }
        return ModulePages.texts(page);
    }
}
