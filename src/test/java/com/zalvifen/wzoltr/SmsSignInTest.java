package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.login.LoginTipDialog;
import com.hz.wzsdk.ui.ui.dialog.LogOutDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AssetsEndpoints;

/**
 * 设置 → 登录: one-click sign-in is not available, so the SMS sign-in page opens; with no number
 * or no code its buttons send nothing, a malformed number gets the page's 手机号错误 tip; the number
 * and the SMS code sign the user in and the settings page shows the number and 退出登录. 退出登录
 * signs out and the page offers 登录 again; a wrong code is refused with 验证码错误.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsSignInTest extends BackendTestBase {

    private static final String SEND_CODE = "/user/api/wz/user/sendcode";
    private static final String SMS_REGISTER = "/user/api/wz/user/sms-register";
    private static final String PHONE = "13812345678";

    @Test
    public void signInBySmsCodeThenSignOut() throws Exception {
        Activity main = ShellSteps.mainScreen("sign-in");
        ModulePages.awaitRouters();
        View page = ModulePages.openPage(main, "SETTING").getView();
        TextView exit = page.findViewById(R.id.ctv_exit);
        AppRun.waitFor("登录", 15_000, () -> "登录".equals(exit.getText().toString()) ? true : null);

        Dialog login = openSignIn(page);
        // no number: neither button sends anything
        login.findViewById(R.id.tv_send_sms).performClick();
        login.findViewById(R.id.btn_phone_login).performClick();
        AppRun.idle(500);
        assertEquals(0, server.count(SEND_CODE));
        // a malformed number: the page's own tip
        ((EditText) login.findViewById(R.id.et_input_phone)).setText("1381234");
        login.findViewById(R.id.tv_send_sms).performClick();
        ShellSteps.seeAndClose(LoginTipDialog.class, "手机号错误");
        assertEquals(0, server.count(SEND_CODE));

        // the number, its code, the agreement: signed in
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(PHONE);
        login.findViewById(R.id.tv_send_sms).performClick();
        AppRun.waitFor("the code sent", 10_000, () -> server.count(SEND_CODE) == 1 ? true : null);
        // no code yet: signing in sends nothing
        login.findViewById(R.id.btn_phone_login).performClick();
        AppRun.idle(300);
        assertEquals(0, server.count(SMS_REGISTER));
        ((EditText) login.findViewById(R.id.et_input_sms)).setText(AssetsEndpoints.codeFor(PHONE));
        ((CheckBox) login.findViewById(R.id.cbox_argee)).setChecked(true);
        login.findViewById(R.id.btn_phone_login).performClick();
        AppRun.waitFor("退出登录", 15_000, () -> "退出登录".equals(exit.getText().toString()) ? true : null);
        assertTrue(ShellSteps.texts(page), ShellSteps.texts(page).contains(PHONE));
        assertFalse(login.isShowing());

        // sign out: the page offers 登录 again
        AppRun.idle(800);
        page.findViewById(R.id.rl_exit).performClick();
        ShellSteps.dialog(LogOutDialog.class).findViewById(R.id.btn_exit).performClick();
        AppRun.waitFor("已退出登录", 10_000, () -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        AppRun.waitFor("登录 again", 15_000, () -> "登录".equals(exit.getText().toString()) ? true : null);
        assertFalse(ShellSteps.texts(page), ShellSteps.texts(page).contains(PHONE));

        // a wrong code is refused and the user stays signed out
        AppRun.idle(800);
        login = openSignIn(page);
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_input_sms)).setText("000000");
        ((CheckBox) login.findViewById(R.id.cbox_argee)).setChecked(true);
        login.findViewById(R.id.btn_phone_login).performClick();
        AppRun.waitFor("验证码错误", 10_000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(2, server.count(SMS_REGISTER));
        assertEquals("登录", exit.getText().toString());
    }

    /** Taps 登录 on the settings page; one-click sign-in fails and the SMS sign-in page shows. */
    private static Dialog openSignIn(View page) throws InterruptedException {
        page.findViewById(R.id.rl_exit).performClick();
        return AppRun.waitFor("the SMS sign-in page", 10_000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.et_input_phone) != null) {
                    return d;
                }
            }
            return null;
        });
    }
}
