package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hz.wzsdk.ui.ui.fragments.exchange.GoldExchangeRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.ChangePhoneFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.AmountDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.AssetsEndpoints;

/**
 * The money pages open from the mine page's rows and their keys and show what the backend
 * replacement keeps; a withdrawal with no amount chosen, or above the balance, is refused on the
 * page; a phone change takes the code the SMS carries.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsPagesTest extends BackendTestBase {

    @Test
    public void moneyPagesShowTheBackendsRowsAndRefuseWhatTheCodeRefuses() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/assets")));

        // The mine page's withdraw row opens the withdrawal page: balance, amounts, steps, records.
        Fragment mine = AppRun.openPage(main, "NODES_MINE");
        mine.getView().findViewById(R.id.tv_cash_exchange).performClick();
        Fragment withdrawal = waitForPage(main, WithdrawalFragment.class);
        waitForText(withdrawal, "可提现余额：0.00元");
        waitForText(withdrawal, "提交申请 → 平台审核 → 到账微信零钱");
        waitForText(withdrawal, "提现1.00元");
        RadioGroup amounts = withdrawal.getView().findViewById(R.id.rg_amounts);
        assertEquals(4, amounts.getChildCount());
        assertEquals("0.3元", ((RadioButton) amounts.getChildAt(0)).getText().toString());

        // Nothing chosen: refused on the page, nothing posted; 0.3 yuan over a 0.00 balance: the same.
        withdrawal.getView().findViewById(R.id.btn_withdraw).performClick();
        AppRun.idle(300);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        ((RadioButton) amounts.getChildAt(0)).setChecked(true);
        AppRun.idle(1100); // past the page's 1 s double-tap guard
        withdrawal.getView().findViewById(R.id.btn_withdraw).performClick();
        AppRun.idle(300);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        assertEquals(0, server.count("/user/api/wz/user/withdraw/apply"));

        // All records (a failed one among them); the income details: the cash rows only.
        withdrawal.getView().findViewById(R.id.tv_record_more).performClick();
        waitForText(waitForPage(main, WithdrawalRecordFragment.class), "提现失败");
        AppRun.idle(600);
        Fragment detail = AppRun.openPage(main, "INCOME_DETAIL_CASH");
        assertEquals(AmountDetailFragment.class, detail.getClass());
        waitForText(detail, "试玩《开心消消乐》奖励");
        waitForText(detail, "+0.30");
        assertFalse(texts(detail.getView()).contains("观看视频奖励"));

        // The exchange page's "more" opens the exchange records.
        AppRun.idle(600);
        Fragment exchange = AppRun.openPage(main, "GOLD_EXCHANGE");
        AppRun.idle(600);
        exchange.getView().findViewById(R.id.tv_more).performClick();
        waitForText(waitForPage(main, GoldExchangeRecordFragment.class), "2000");

        // The customer-service page names its button as the backend's customer config does.
        AppRun.idle(600);
        waitForText(AppRun.openPage(main, "CUSTOMER_SERVICE"), "联系在线客服");

        // Phone change: a wrong code is refused by the backend, the SMS code changes the number.
        AppRun.idle(600);
        Fragment phone = AppRun.openPage(main, "MODIFY_PHONE");
        assertEquals(ChangePhoneFragment.class, phone.getClass());
        ((EditText) phone.getView().findViewById(R.id.et_phone)).setText("13912345678");
        phone.getView().findViewById(R.id.tv_send_code).performClick();
        waitForText(phone, "秒后重新获取");
        ((EditText) phone.getView().findViewById(R.id.et_code)).setText("000000");
        AppRun.idle(600);
        phone.getView().findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the refusal", 10_000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        ((EditText) phone.getView().findViewById(R.id.et_code)).setText(AssetsEndpoints.codeFor("13912345678"));
        AppRun.idle(1100); // past the page's 1 s double-tap guard
        phone.getView().findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the change", 10_000, () -> "手机号更换成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("13912345678", server.getCalls("/user/api/wz/user/change-mobile").get(1).get("mobile"));
    }

    /** Waits until the page on top of the main screen is of the given type. */
    static Fragment waitForPage(Activity main, Class<? extends Fragment> type) throws InterruptedException {
        return AppRun.waitFor(type.getSimpleName(), 10_000, () -> {
            Fragment top = top(((FragmentActivity) main).getSupportFragmentManager().getFragments());
            return top != null && top.getClass() == type ? top : null;
        });
    }

    private static Fragment top(java.util.List<Fragment> fragments) {
        Fragment top = null;
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                top = f;
            }
        }
        if (top != null) {
            Fragment child = top(top.getChildFragmentManager().getFragments());
            return child != null ? child : top;
        }
        return null;
    }

    /** Waits until the page shows a text containing the given one. */
    static void waitForText(Fragment page, String text) throws InterruptedException {
        AppRun.waitFor("\"" + text + "\" on " + page.getClass().getSimpleName(), 10_000, () -> {
            // lists fill their rows in a layout pass, which runs on the next frames
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return texts(page.getView()).contains(text) ? true : null;
        });
    }

    /** The texts of the view and its shown children, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
