package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.PhoneLoginManager;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.VideoRedPocketOpenDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/**
 * The red pocket pages as a user taps them on the home page: the red pocket code page copies the
 * day's code and shows its picture (a failed load shows 加载失败 and the next opening loads it); 微信小程序赚
 * opens its task page three times a day, then says the day's tasks are done; the group password page
 * checks a password once (a wrong one and a used one are refused with the server's message); the
 * customer service page shows its password form; the red pocket group reports its opening, lists its
 * pockets with 金额明细 below them on screen and loads the device's total, and an opened pocket is
 * checked (the video finds no ad, so nothing is paid) three times a day, the fourth is refused.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RedPocketPagesTest extends BackendTestBase {

    private static final String RED_CODE = "/app/api/ali/redBagConfig/redCode";
    private static final String GROUP_TOTAL = "/app/api/ali/redBagGroup/totalReward";
    private static final String GROUP_CHECK = "/app/api/ali/redBagGroup/check";

    @Test
    public void redPocketPagesShowTheirContentAndActions() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/red-pocket")));
        AppRun.waitFor("the invite page", 20_000, () -> HomePageTest.top(main) instanceof InviteFragment ? true : null);
        HomePageTest.back(main);
        View home = AppRun.waitFor("the home page", 10_000, () -> HomePageTest.find(((FragmentActivity) main).getSupportFragmentManager())).getView();

        // 红包口令: a failed load shows the error; the next opening shows the code, a tap copies it
        server.failNext(RED_CODE, 1);
        View code = open(main, home, "红包口令");
        AppRun.waitFor("the load error", 15_000, () -> HomePageTest.viewWithText(code, "加载失败，点击重试"));
        HomePageTest.back(main);
        View codePage = open(main, home, "红包口令");
        AppRun.waitFor("the code", 15_000, () -> server.count(RED_CODE) == 2 ? true : null);
        AppRun.idle(500);
        assertNull(HomePageTest.viewWithText(codePage, "加载失败，点击重试"));
        // the code's picture the server names, loaded into the page by the app's image loader
        android.widget.ImageView picture = codePage.findViewById(R.id.iv_red_code);
        android.graphics.Bitmap bitmap = AppRun.waitFor("the code picture", 15_000, () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap() : null);
        assertEquals(0xFFC0392B, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        AppRun.show(main, new File("target/screens/red-pocket/code.png"));
        codePage.findViewById(R.id.iv_red_code).performClick();
        assertEquals("红包码已复制，快去支付宝领取红包吧~", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("52018866", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HomePageTest.back(main);

        // 微信小程序赚: its task page opens with the task's gold, three times a day; then it says so
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(main.getApplication());
        app.clearNextStartedActivities();
        for (int i = 1; i <= 4; i++) {
            HomePageTest.clickRow(AppRun.waitFor("微信小程序赚", 20_000, () -> HomePageTest.viewWithText(home, "微信小程序赚")));
            int n = i;
            AppRun.waitFor("the reward " + i, 10_000, () -> server.count("/ad/api/wz/wcmini/userReward") == n && (n < 4
                    ? app.peekNextStartedActivity() != null : "今日任务已做完，请明日再来".equals(ShadowToast.getTextOfLatestToast())) ? true : null);
            AppRun.idle(500);
            android.content.Intent page = app.getNextStartedActivity();
            if (i < 4) {
                assertEquals(com.hz.wzsdk.core.ui.activity.WebViewActivityNew.class.getName(), page.getComponent().getClassName());
                assertEquals("微信小程序赚", page.getStringExtra("title"));
                assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("&userReward=100"));
            } else {
                assertNull(page);
            }
        }
        assertEquals("今日任务已做完，请明日再来", ShadowToast.getTextOfLatestToast());

        // 加群领口令红包: the password is checked once; a wrong or used one gets the server's message
        View group = open(main, home, "加群领口令红包");
        EditText password = group.findViewById(R.id.et_password);
        assertEquals("请输入口令", password.getHint().toString());
        View get = HomePageTest.viewWithText(group, "领取红包");
        get.performClick();
        assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());
        password.setText("1234");
        get.performClick();
        AppRun.waitFor("the refusal", 10_000, () -> "口令错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        password.setText("8866");
        get.performClick();
        ShellSteps.seeAndClose(CommonSuccessTipsDialog.class, "校验成功");
        password.setText("8866");
        get.performClick();
        AppRun.waitFor("the used password", 10_000, () -> "该口令红包已领取".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        HomePageTest.back(main);

        // 添加客服领红包, the banner's next task: its password form
        RecyclerView banner = (RecyclerView) HomePageTest.viewWithText(home, "加群领口令红包").getParent().getParent();
        banner.scrollToPosition(1);
        View customer = open(main, home, "添加客服领红包");
        assertNotNull(HomePageTest.viewWithText(customer, "领取红包"));
        HomePageTest.back(main);

        // 红包群 for a signed-in user with Alipay bound: the pockets, and the device's total loaded
        BackendServer.Device device = ShellSteps.user(server);
        server.setData(BackendServer.USER_INFO, "{\"userId\":\"" + device.getUserId() + "\",\"devId\":\"" + device.getDeviceId()
                + "\",\"amount\":0,\"gold\":0,\"showAmount\":\"0.00\",\"showGold\":\"0\",\"alipayBind\":1,\"mobile\":\"13800138000\"}");
        PhoneLoginManager.getInstance().setMobileBind(true);
        UserInfoManager.getInstance().fetchMineInfo();
        AppRun.waitFor("the bound account", 10_000, () -> UserInfoManager.getInstance().getMineInfo() != null
                && UserInfoManager.getInstance().getMineInfo().getAlipayBind() == 1 ? true : null);
        View pocketsPage = open(main, home, "红包群");
        RecyclerView pockets = pocketsPage.findViewById(R.id.recyclerview);
        AppRun.waitFor("the total", 15_000, () -> server.count(GROUP_TOTAL) == 1 && pockets.getChildCount() >= 5
                && !server.getCalls("/app/api/ali/redBagGroup/enterDetail").isEmpty() ? true : null);
        assertTrue(pockets.getChildCount() >= 5);
        View detail = pocketsPage.findViewById(R.id.ll_money_detail);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(HomePageTest.viewWithText(detail, "金额明细") != null && detail.getTop() >= pockets.getBottom()
                && detail.getGlobalVisibleRect(shown) && shown.height() == detail.getHeight());
        assertEquals(200, server.getCalls("/app/api/ali/redBagGroup/enterDetail").get(0).status);

        // each open is checked, then the video finds no ad; the fourth of the day is refused
        for (int i = 1; i <= 4; i++) {
            pockets.getChildAt(0).performClick();
            ShellSteps.dialog(VideoRedPocketOpenDialog.class).findViewById(R.id.img_open).performClick();
            int n = i;
            AppRun.waitFor("check " + i, 10_000, () -> server.count(GROUP_CHECK) == n
                    && (n < 4 || "今日红包已抢完，明天再来吧".equals(ShadowToast.getTextOfLatestToast())) ? true : null);
            AppRun.idle(1000);
        }
        assertEquals("今日红包已抢完，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("/app/api/ali/redBagGroup/reward"));
    }

    /** Taps the home page's entry and returns the page it opens. */
    private static View open(Activity main, View home, String entry) throws InterruptedException {
        HomePageTest.clickRow(AppRun.waitFor(entry, 20_000, () -> HomePageTest.viewWithText(home, entry)));
        return HomePageTest.top(main).getView();
    }
}
