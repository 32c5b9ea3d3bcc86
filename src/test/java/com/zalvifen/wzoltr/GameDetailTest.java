package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.main.WzHomeFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The home page's game row 消消乐大作战 opens the game's detail page: its name, reward, size and
 * task groups from the backend replacement; collecting it changes the heart the next detail load
 * shows, and collecting again takes it back. A failed load shows 加载失败，点击重试 and stops the
 * spinner, and a tap on it loads the page again. A check the server refuses hides the game behind
 * its message until a refresh passes the check; a failed collect leaves the heart as it was. A
 * collected game shows in 游戏收藏, and the opened game in 在玩游戏.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends BackendTestBase {

    @Test
    public void gameRowOpensItsDetailAndCollects() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/game-detail")));
        AppRun.waitFor("the invite page", 20_000, () -> HomePageTest.top(main) instanceof InviteFragment ? true : null);
        HomePageTest.back(main);
        WzHomeFragment home = AppRun.waitFor("the home page", 10_000, () -> HomePageTest.find(((FragmentActivity) main).getSupportFragmentManager()));
        View row = AppRun.waitFor("the game row", 20_000, () -> HomePageTest.viewWithText(home.getView(), "消消乐大作战"));
        HomePageTest.clickRow(row);

        GameGameDetailsFragment game = (GameGameDetailsFragment) AppRun.waitFor("the game page", 10_000,
                () -> ModulePages.shown(main, GameGameDetailsFragment.class));
        View page = game.getView();
        TextView name = page.findViewById(R.id.tv_app_name);
        AppRun.waitFor("the game's detail", 15_000, () -> "消消乐大作战".equals(name.getText().toString()) ? true : null);
        String shown = ModulePages.texts(game);
        for (String text : new String[]{"[2026-12-01上线][45.2MB]", "[最高可赚][6.80元][剩余][1][5]", "[游戏账号未显示]",
                "[闯关奖励]", "[累计奖励]", "[通过第10关][下载登录后闯过第10关][0.50元][未完成]"}) {
            assertTrue(shown, shown.contains(text));
        }
        AppRun.show(main, new File("target/screens/game-detail/detail.png"));

        // collect: the next detail load answers it collected, and the heart shows it
        View heart = page.findViewById(R.id.iv_collect);
        page.findViewById(R.id.ll_collect).performClick();
        AppRun.waitFor("收藏成功", 10_000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        AppRun.waitFor("the collected detail", 10_000, () -> server.getCalls("/ad/api/wz/xad/detail").size() >= 2 ? true : null);
        AppRun.idle(500);
        assertTrue(server.getCalls("/ad/api/wz/xad/detail").get(1).responseData.contains("\"favStatus\":1"));
        assertEquals(R.drawable.ic_game_collected, shadowOf(heart.getBackground()).getCreatedFromResId());
        AppRun.idle(800);
        page.findViewById(R.id.ll_collect).performClick();
        AppRun.waitFor("已取消收藏", 10_000, () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        AppRun.waitFor("the heart taken back", 10_000,
                () -> shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.ic_game_like ? true : null);

        // a failed load shows the page's error; a tap on it loads the game again
        server.failNext("/ad/api/wz/xad/check", 1);
        AppRun.idle(800);
        page.findViewById(R.id.ll_mgame_detail_refresh).performClick();
        View error = AppRun.waitFor("加载失败", 10_000, () -> HomePageTest.viewWithText(page, "加载失败，点击重试"));
        SwipeRefreshLayout swipe = page.findViewById(R.id.swl);
        assertFalse("the failed refresh still spins", swipe.isRefreshing());
        int loads = server.count("/ad/api/wz/xad/detail");
        error.performClick();
        AppRun.waitFor("the game loaded again", 10_000, () -> server.count("/ad/api/wz/xad/detail") > loads ? true : null);
        AppRun.waitFor("the error gone", 10_000, () -> HomePageTest.viewWithText(page, "加载失败，点击重试") == null ? true : null);
        assertTrue(ModulePages.texts(game).contains("[通过第30关][闯过第30关领取奖励][1.80元][未完成]"));

        // a check the server refuses hides the game behind its message; a later refresh whose
        // check passes shows the game again
        View info = page.findViewById(R.id.ic_game_info);
        View gameError = page.findViewById(R.id.ic_game_error);
        TextView errorText = page.findViewById(R.id.ctv_error);
        server.setError("/ad/api/wz/xad/check", "1", "游戏维护中");
        int details = server.count("/ad/api/wz/xad/detail");
        // the refresh button takes no second tap within 1 s of the last (ClickUtils)
        AppRun.idle(1100);
        page.findViewById(R.id.ll_mgame_detail_refresh).performClick();
        AppRun.waitFor("游戏维护中", 10_000, () -> "游戏维护中".equals(errorText.getText().toString())
                && server.count("/ad/api/wz/xad/detail") > details ? true : null);
        AppRun.idle(500);
        assertEquals(View.GONE, info.getVisibility());
        server.setError("/ad/api/wz/xad/check", null, null);
        AppRun.idle(800);
        int detailsAfter = server.count("/ad/api/wz/xad/detail");
        page.findViewById(R.id.ll_mgame_detail_refresh).performClick();
        AppRun.waitFor("the game shown again", 10_000, () -> server.count("/ad/api/wz/xad/detail") > detailsAfter
                && info.getVisibility() == View.VISIBLE ? true : null);
        AppRun.idle(500);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, gameError.getVisibility());

        // a collect the server fails leaves the heart as it was, so the next tap collects
        AppRun.idle(800);
        int favs = server.count("/ad/api/wz/xad/fav");
        server.failNext("/ad/api/wz/xad/fav", 1);
        page.findViewById(R.id.ll_collect).performClick();
        AppRun.waitFor("the failed collect", 10_000, () -> server.count("/ad/api/wz/xad/fav") > favs ? true : null);
        AppRun.idle(500);

        // collected again, it shows in 游戏收藏; opened here, it shows in 在玩游戏
        AppRun.idle(800);
        page.findViewById(R.id.ll_collect).performClick();
        AppRun.waitFor("收藏成功 again", 10_000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        HomePageTest.back(main);
        for (String entry : new String[]{"游戏收藏", "在玩游戏"}) {
            HomePageTest.clickRow(AppRun.waitFor(entry, 10_000, () -> HomePageTest.viewWithText(home.getView(), entry)));
            // the page on top (在玩游戏's tabs 在玩 and 已下架 are its children)
            androidx.fragment.app.Fragment list = HomePageTest.top(main);
            list = list.getParentFragment() != null ? list.getParentFragment() : list;
            ProductPagesTest.waitForText(list, "消消乐大作战");
            ProductPagesTest.waitForText(list, "闯关领红包");
            ((com.hz.wzsdk.common.fragmentation.SupportFragment) list).pop();
            AppRun.idle(500);
        }
    }
}
