package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.ui.ui.dialog.InviteApprentTaskDialog;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionContactFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionInvoiceFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionTeamFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.NewerListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.TeamMemberFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.TeamRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteRecordFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The invite and fission pages open from their keys and the buttons leading to them and show the
 * backend replacement's rows; a multi-fission withdrawal with an empty field is refused on the
 * page, a filled one goes through and leads to the invoice page.
 */
@RunWith(RobolectricTestRunner.class)
public class FissionPagesTest extends BackendTestBase {

    @Test
    public void inviteAndFissionPagesShowTheBackendsRows() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/fission")));

        // Invite activity, its records, one friend's tasks.
        Fragment invite = AppRun.openPage(main, "INVITE_FRIEND_ACTIVITY");
        assertEquals(InviteFragment.class, invite.getClass());
        AssetsPagesTest.waitForText(invite, "每邀请1位好友最高得3.00元");
        invite.getView().findViewById(R.id.tv_invite_record).performClick();
        Fragment records = AssetsPagesTest.waitForPage(main, InviteRecordFragment.class);
        AssetsPagesTest.waitForText(records, "小鱼儿");
        ((android.view.View) records.getView().findViewById(R.id.tv_nick_name).getParent()).performClick();
        AppRun.waitFor("the task dialog", 10_000, () -> ShadowDialog.getLatestDialog() instanceof InviteApprentTaskDialog ? true : null);
        ShadowDialog.getLatestDialog().dismiss();

        // The fission page's apprentice, team and team reward entries.
        AppRun.idle(600);
        Fragment fission = AppRun.openPage(main, "OPEN_FISSION_FRIEND");
        AppRun.idle(1000);
        fission.getView().findViewById(R.id.ll_newer_count).performClick();
        AssetsPagesTest.waitForText(AssetsPagesTest.waitForPage(main, NewerListFragment.class), "晴天");
        AppRun.idle(600);
        fission.getView().findViewById(R.id.ll_team_people).performClick();
        AssetsPagesTest.waitForText(AssetsPagesTest.waitForPage(main, TeamMemberFragment.class), "团队成员：3人");
        AppRun.idle(600);
        fission.getView().findViewById(R.id.ll_team_reward).performClick();
        AssetsPagesTest.waitForText(AssetsPagesTest.waitForPage(main, TeamRewardFragment.class), "徒弟小鱼儿完成新手任务");

        // Multi-fission: the team, then a withdrawal: an empty field is refused, a filled one posted.
        AppRun.idle(600);
        Fragment earn = AppRun.openPage(main, "FISSION_INVITATION_EARN");
        assertEquals(MultiFissionEarnFragment.class, earn.getClass());
        AssetsPagesTest.waitForText(earn, "团队人数：3人");
        AssetsPagesTest.waitForText(earn, "老王渠道");
        ((android.view.View) findText(earn.getView(), "老王渠道").getParent()).performClick();
        Fragment team = AssetsPagesTest.waitForPage(main, MultiFissionTeamFragment.class);
        AssetsPagesTest.waitForText(team, "阿强");
        AppRun.idle(600);
        team.getView().findViewById(R.id.btn_contact).performClick();
        AssetsPagesTest.waitForText(AssetsPagesTest.waitForPage(main, MultiFissionContactFragment.class), "微信：wang_qd2026");
        AppRun.idle(600);
        earn.getView().findViewById(R.id.btn_withdraw).performClick();
        Fragment withdraw = AssetsPagesTest.waitForPage(main, MultiFissionWithdrawFragment.class);
        AssetsPagesTest.waitForText(withdraw, "可提现：268.50元");
        withdraw.getView().findViewById(R.id.btn_submit).performClick();
        AppRun.idle(300);
        assertEquals("请输入开户人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("/app/api/wz/multiFission/withdraw/apply"));
        ((EditText) withdraw.getView().findViewById(R.id.et_bank_account)).setText("王小明");
        ((EditText) withdraw.getView().findViewById(R.id.et_bank_number)).setText("6222020200112233445");
        ((EditText) withdraw.getView().findViewById(R.id.et_amount)).setText("150");
        AppRun.idle(1100); // past the page's 1 s double-tap guard
        withdraw.getView().findViewById(R.id.btn_submit).performClick();
        Fragment invoice = AssetsPagesTest.waitForPage(main, MultiFissionInvoiceFragment.class);
        AssetsPagesTest.waitForText(invoice, "发票金额：200.00元");
        assertTrue(server.getCalls("/app/api/wz/multiFission/withdraw/apply").get(0).get("withdrawnAmount").startsWith("150"));
    }

    /** The text view showing exactly the given text, or null. */
    private static android.widget.TextView findText(android.view.View view, String text) {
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
