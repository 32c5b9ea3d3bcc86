package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment;
import com.hz.mobile.game.sdk.ui.fragments.record.GameRewardRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionFriendFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductListFragment;
import com.hz.wzsdk.ui.ui.dialog.FeedbackSucceededDialog;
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
        ModulePages.awaitRouters();

        String games = open(main, "GAME_MISSION_HALL", GameMissionFragment.class, "[消消乐大作战]");
        assertTrue(games, games.contains("[消消乐大作战][休闲益智][闯过30关即可领取奖励][6.80]"));
        assertTrue(games, games.contains("[欢乐斗地主][棋牌竞技]"));
        // and recommends its best paid game
        android.app.Dialog recommend = AppRun.waitFor("the recommended game", 15_000, () -> {
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return latest != null && latest.findViewById(R.id.tv_game_recommend_name) != null ? latest : null;
        });
        assertTrue(recommend.isShowing());
        assertEquals("仙侠问道", ((android.widget.TextView) recommend.findViewById(R.id.tv_game_recommend_name)).getText().toString());
        recommend.dismiss();

        // the profit rank: the games by reward, the first three on the podium
        String ranks = open(main, "GAME_PROFIT_RANK", GameRanksFragment.class, "[欢乐斗地主]");
        assertTrue(ranks, ranks.contains("[欢乐斗地主][9.90][仙侠问道][18.00][消消乐大作战][6.80][4][成语小秀才]"));
        // no game reward earned yet: the record page says so
        assertTrue(open(main, "GAME_REWARD_RECORD", GameRewardRecordFragment.class, "[暂无数据]").contains("[奖励记录][暂无数据]"));

        String products = open(main, "PRODUCT_APP", ProductListFragment.class, "[天天消消乐]");
        assertTrue(products, products.contains("[天天消消乐][轻松消除赢红包，闯关越多奖励越多][成语大闯关]"));

        String exchange = open(main, "GOLD_EXCHANGE", ExchangeFragment.class, "[10000金币=1元]");
        assertTrue(exchange, exchange.contains("[10000金币=1元][最低兑换1000金币]"));
        assertFalse(exchange, exchange.contains(FAILED));

        String fission = open(main, "OPEN_FISSION_FRIEND", FissionFriendFragment.class, "[一级团队(10%)]");
        assertTrue(fission, fission.contains("[一级团队(10%)]"));
        assertFalse(fission, fission.contains(FAILED));
        String scan = open(main, "INVITE_FRIENDS_SCAN", InviteQrcodeFragment.class, "");
        AppRun.waitFor("the share config", 15_000, () -> server.count("/app/api/wz/activity/inviteAct/share/cfg") > 0 ? true : null);
        assertFalse(scan, scan.contains(FAILED));
        assertEquals(200, server.getCalls("/app/api/wz/activity/inviteAct/share/cfg").get(0).status);

        // no feedback sent yet: the record page says so; after sending one it lists it
        assertTrue(open(main, "FEEDBACK_RECORD", FeedbackRecordFragment.class, "暂无数据").contains("暂无数据"));
        ModulePages.openPage(main, "FEEDBACK");
        AppRun.idle(500);
        ((EditText) main.findViewById(R.id.et_feedback)).setText("提现页面打开很慢，希望优化一下");
        // a send the server fails is not told as sent; the next tap sends it
        server.failNext("/user/api/wz/feedback/feedback", 1);
        main.findViewById(R.id.tv_commit).performClick();
        AppRun.waitFor("feedback failed", 10_000, () -> server.count("/user/api/wz/feedback/feedback") > 0 ? true : null);
        AppRun.idle(1100);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof FeedbackSucceededDialog);
        main.findViewById(R.id.tv_commit).performClick();
        AppRun.waitFor("feedback sent", 10_000, () -> server.count("/user/api/wz/feedback/feedback") > 1 ? true : null);
        AppRun.idle(500);
        ModulePages.openPage(main, "FEEDBACK_RECORD");
        AppRun.waitFor("the sent feedback listed", 15_000, () -> {
            Fragment records = ModulePages.shown(main, FeedbackRecordFragment.class);
            return records != null && ModulePages.texts(records).contains("提现页面打开很慢，希望优化一下") ? true : null;
        });
    }

    /** Opens the page and waits until it shows the text its load brings; returns what it shows then. */
    private static String open(Activity main, String key, Class<?> page, String loaded) throws InterruptedException {
        Fragment top = ModulePages.openPage(main, key);
        AppRun.idle(1500);
        Fragment opened = ModulePages.host(top, page);
        assertTrue(key + " opened " + top, opened != null);
        return AppRun.waitFor(key + "'s rows", 15_000, () -> ModulePages.texts(opened).contains(loaded) ? ModulePages.texts(opened) : null);
    }
}
