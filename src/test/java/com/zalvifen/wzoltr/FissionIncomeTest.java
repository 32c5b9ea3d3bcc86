package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.ui.ui.dialog.FissionsInviteSearchDialog;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionFriendFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionIncomeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionInvoiceFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionInviteListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionMyInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWalletFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawalDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.dayearn.DayEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.play.PlayListFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicListFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The multi-fission wallet, income, members' withdrawals, my info and friend pages open from their
 * keys and the buttons leading to them and show the backend replacement's rows: the income details
 * follow the search dialog's member id, a withdrawal shows in the wallet, my contact details without
 * any way to reach me are refused and saved ones come back. The topic list opens from its key and
 * a topic in it shows the topic's apps; the playing games show only the games; the one-yuan
 * withdrawal shows its tasks and refuses an application before they earned enough; the daily
 * earn items open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FissionIncomeTest extends BackendTestBase {

    @Test
    public void fissionIncomePagesShowTheBackendsRows() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/fission-income")));

        // Wallet, then my income: summary, daily stats, details; the search dialog filters by member.
        Fragment wallet = AppRun.openPage(main, "FISSION_INVITATION_MY_MONEY");
        assertEquals(MultiFissionWalletFragment.class, wallet.getClass());
        AssetsPagesTest.waitForText(wallet, "可提现金额：268.50元");
        AssetsPagesTest.waitForText(wallet, "已提现：87.70元");
        wallet.getView().findViewById(R.id.tv_income).performClick();
        Fragment income = AssetsPagesTest.waitForPage(main, MultiFissionIncomeFragment.class);
        AssetsPagesTest.waitForText(income, "今日收益：12.80元，昨日收益：9.60元");
        AssetsPagesTest.waitForText(income, "4笔提现");
        AssetsPagesTest.waitForText(income, "老王渠道");
        AppRun.idle(600);
        income.getView().findViewById(R.id.tv_search).performClick();
        FissionsInviteSearchDialog search = AppRun.waitFor("the search dialog", 10_000,
                () -> ShadowDialog.getLatestDialog() instanceof FissionsInviteSearchDialog ? (FissionsInviteSearchDialog) ShadowDialog.getLatestDialog() : null);
        ((EditText) search.findViewById(R.id.et_id)).setText("300215");
        AppRun.clickInDialog(R.id.tv_search);
        AppRun.waitFor("the filtered details", 10_000, () -> server.count("/app/api/wz/multiFission/income/detail") == 2
                && !AssetsPagesTest.texts(income.getView()).contains("老王渠道") ? true : null);
        assertEquals("300215", server.getCalls("/app/api/wz/multiFission/income/detail").get(1).get("withdrawMemberId"));
        String shown = AssetsPagesTest.texts(income.getView());
        assertTrue(shown, shown.contains("小林"));
        assertFalse(shown, shown.contains("老王渠道"));

        // The members' withdrawals from the wallet, one in detail.
        AppRun.idle(600);
        wallet.getView().findViewById(R.id.tv_withdrawal_record).performClick();
        Fragment records = AssetsPagesTest.waitForPage(main, MultiFissionWithdrawalRecordFragment.class);
        AssetsPagesTest.waitForText(records, "提现100.00元，收益10.00元");
        AppRun.idle(600); // past the double-tap guard of the tap that opened the page
        ((View) records.getView().findViewById(R.id.tv_nick_name).getParent()).performClick();
        Fragment detail = AssetsPagesTest.waitForPage(main, MultiFissionWithdrawalDetailFragment.class);
        AssetsPagesTest.waitForText(detail, "好友：老王渠道（ID：300201）");
        AssetsPagesTest.waitForText(detail, "分成比例：10%");

        // More withdrawals than a page (21, 20 a page): the second page is asked for and added after
        // the first (the override answers every page with the same 20 rows).
        String withdrawStat = "/app/api/wz/multiFission/income/withdrawStat";
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"withdrawId\":\"MW2").append(i)
                    .append("\",\"nickName\":\"好友").append(i).append("\",\"amount\":\"1.00\",\"income\":\"0.10\"}");
        }
        server.setData(withdrawStat, "{\"total\":21,\"list\":[" + rows + "]}");
        int asked = server.count(withdrawStat);
        AppRun.idle(600);
        Fragment more = AppRun.openPage(main, "FISSION_INVITATION_WITHDRAWAL_RECORD");
        AppRun.waitFor("the second page", 10_000, () -> server.count(withdrawStat) == asked + 2 ? true : null);
        assertEquals("2", server.getCalls(withdrawStat).get(asked + 1).get("pageNum"));
        AppRun.waitFor("both pages' rows", 10_000, () -> ((RecyclerView) more.getView().findViewById(R.id.rcv_withdrawal))
                .getAdapter().getItemCount() == 40 ? true : null);
        assertEquals(asked + 2, server.count(withdrawStat));
        server.setData(withdrawStat, null);

        // A withdrawal from the wallet's button shows in the wallet opened again.
        AppRun.idle(600);
        wallet.getView().findViewById(R.id.btn_withdraw).performClick();
        Fragment withdraw = AssetsPagesTest.waitForPage(main, MultiFissionWithdrawFragment.class);
        AssetsPagesTest.waitForText(withdraw, "可提现：268.50元");
        ((EditText) withdraw.getView().findViewById(R.id.et_bank_account)).setText("王小明");
        ((EditText) withdraw.getView().findViewById(R.id.et_bank_number)).setText("6222020200112233445");
        ((EditText) withdraw.getView().findViewById(R.id.et_amount)).setText("150");
        withdraw.getView().findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the withdrawal", 10_000, () -> server.count("/app/api/wz/multiFission/withdraw/apply") == 1 ? true : null);
        AssetsPagesTest.waitForPage(main, MultiFissionInvoiceFragment.class);
        AppRun.idle(600);
        Fragment walletAgain = AppRun.openPage(main, "FISSION_INVITATION_MY_MONEY");
        AssetsPagesTest.waitForText(walletAgain, "可提现金额：118.50元");
        AssetsPagesTest.waitForText(walletAgain, "已提现：237.70元");

        // My info: no way to reach me is refused, a saved one comes back.
        AppRun.idle(600);
        Fragment info = AppRun.openPage(main, "FISSION_INVITATION_MY_INFO");
        assertEquals(MultiFissionMyInfoFragment.class, info.getClass());
        AssetsPagesTest.waitForText(info, "我的上级：陈姐团队");
        AppRun.waitFor("the own contact", 10_000, () -> server.count("/app/api/wz/multiFission/contact") == 1 ? true : null);
        AppRun.idle(300);
        info.getView().findViewById(R.id.btn_save).performClick();
        AppRun.waitFor("the refusal", 10_000, () -> "请至少填写一种联系方式".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        ((EditText) info.getView().findViewById(R.id.et_name)).setText("李华");
        ((EditText) info.getView().findViewById(R.id.et_wechat)).setText("lihua_2026");
        AppRun.idle(1100); // past the page's 1 s double-tap guard
        info.getView().findViewById(R.id.btn_save).performClick();
        AppRun.waitFor("the save", 10_000, () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        AppRun.idle(600);
        Fragment infoAgain = AppRun.openPage(main, "FISSION_INVITATION_MY_INFO");
        AppRun.waitFor("the saved wechat", 10_000,
                () -> "lihua_2026".equals(((EditText) infoAgain.getView().findViewById(R.id.et_wechat)).getText().toString()) ? true : null);

        // The topic list, one topic's apps.
        AppRun.idle(600);
        Fragment topics = AppRun.openPage(main, "TOPIC_LIST");
        assertEquals(TopicListFragment.class, topics.getClass());
        AssetsPagesTest.waitForText(topics, "休闲益智");
        AppRun.idle(600);
        View row = findText(topics.getView(), "休闲益智");
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        Fragment topic = AssetsPagesTest.waitForPage(main, TopicDetailFragment.class);
        AssetsPagesTest.waitForText(topic, "闲暇时光也能赚");
        AssetsPagesTest.waitForText(topic, "数独大师");

        // The games being played: only the games of the playing list.
        AppRun.idle(600);
        Fragment playing = AppRun.openPage(main, "HOME_PLAY_GAME");
        assertEquals(PlayListFragment.class, playing.getClass());
        AssetsPagesTest.waitForText(playing, "成语大富翁");
        assertEquals("1", server.getCalls("/app/api/wz/app/v2/playing-list").get(server.count("/app/api/wz/app/v2/playing-list") - 1).get("appType"));
        assertFalse(AssetsPagesTest.texts(playing.getView()).contains("走路赚"));

        // The one-yuan withdrawal: its try-a-product tasks; applying before they earned enough is refused.
        AppRun.idle(600);
        Fragment oneMoney = AppRun.openPage(main, "ONE_MONEY");
        assertEquals(OneMoneyFragment.class, oneMoney.getClass());
        AssetsPagesTest.waitForText(oneMoney, "试玩下方产品，累计赚满0.3元即可申请提现1元");
        AssetsPagesTest.waitForText(oneMoney, "成语大富翁");
        oneMoney.getView().findViewById(R.id.btn_apply).performClick();
        AppRun.waitFor("the refusal", 10_000, () -> "试玩收益还不满0.3元，先去试玩吧".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // Daily earn: its items, one opens its page.
        AppRun.idle(600);
        Fragment dayEarn = AppRun.openPage(main, "OPEN_DAILY_EARN");
        assertEquals(DayEarnFragment.class, dayEarn.getClass());
        AssetsPagesTest.waitForText(dayEarn, "每看1个视频得100金币");
        AppRun.idle(600);
        View item = findText(dayEarn.getView(), "每日签到");
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        AssetsPagesTest.waitForPage(main, com.hz.wzsdk.ui.ui.fragments.earn.MoreSignFragment.class);

        // Recommended leaders, then my invited friends, direct and indirect.
        AppRun.idle(600);
        Fragment friend = AppRun.openPage(main, "FISSION_INVITATION_FRIEND");
        assertEquals(MultiFissionFriendFragment.class, friend.getClass());
        AssetsPagesTest.waitForText(friend, "星火团队");
        AppRun.idle(600);
        friend.getView().findViewById(R.id.btn_more).performClick();
        Fragment invited = AssetsPagesTest.waitForPage(main, MultiFissionInviteListFragment.class);
        AssetsPagesTest.waitForText(invited, "共3人");
        AssetsPagesTest.waitForText(invited, "小林");
        invited.getView().findViewById(R.id.tv_indirect).performClick();
        AssetsPagesTest.waitForText(invited, "阿强");
        AssetsPagesTest.waitForText(invited, "共2人");
    }

    /** The text view showing exactly the given text, or null. */
    private static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
