package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.ui.dialog.AliPayRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.AuthRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalAccountErrorDialog;
import com.hz.wzsdk.core.ui.dialog.WxBindMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxRealNameDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Identity and withdrawal: real-name dialogs post to the backend replacement (an empty name is
 * refused before any request), the account-error dialog leads to the WeChat / Alipay real-name
 * forms, and a balance of 0.3 yuan asks to bind WeChat, which the sign-in stand-in cannot do.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalDialogsTest extends BackendTestBase {

    static final String CERTIFY = "/user/api/wz/user/eid/certification";
    static final String VERIFY = "/user/api/wz/user/eid/verifie";
    static final String ID_CARD = "11010519491231002X";

    @Test
    public void realNameAndWithdrawalDialogsPostTheirForms() throws Exception {
        Activity main = ShellSteps.mainScreen("withdrawal");

        DialogApi.getInstance().showAuthRealName(main, ShellSteps.listener(DialogApi.BonusCallback.class));
        AuthRealNameDialog auth = ShellSteps.dialog(AuthRealNameDialog.class);
        ((EditText) auth.findViewById(R.id.et_real_name_auth_idcard)).setText(ID_CARD);
        auth.findViewById(R.id.tv_real_name_auth_start).performClick();
        AppRun.idle(1000);
        assertEquals("an empty name is refused before any request", 0, server.count(CERTIFY));
        assertTrue(auth.isShowing());
        ((EditText) auth.findViewById(R.id.et_real_name_auth_name)).setText("张三");
        auth.findViewById(R.id.tv_real_name_auth_start).performClick();
        ShellSteps.heardCall("BonusCallback.onSuccess");
        assertEquals("张三", server.getCalls(CERTIFY).get(0).get("name"));

        // account error 1: the WeChat real-name form, filled from the backend's record
        DialogManager.getInstance().showWithdrawalAccountError(main, 1);
        ShellSteps.dialog(WithdrawalAccountErrorDialog.class).findViewById(R.id.btn_fill_info).performClick();
        WxRealNameDialog wx = ShellSteps.dialog(WxRealNameDialog.class);
        EditText wxName = wx.findViewById(R.id.et_real_name_auth_name);
        AppRun.waitFor("the stored name", 10_000, () -> "张三".equals(wxName.getText().toString()) ? true : null);
        wx.findViewById(R.id.tv_ok).performClick();
        AppRun.waitFor("the WeChat real-name verification", 10_000, () -> server.count(VERIFY) == 1 ? true : null);
        AppRun.waitFor("the submitted toast", 10_000, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // account error 2: the Alipay real-name form
        DialogManager.getInstance().showWithdrawalAccountError(main, 2);
        ShellSteps.dialog(WithdrawalAccountErrorDialog.class).findViewById(R.id.btn_fill_info).performClick();
        AliPayRealNameDialog ali = ShellSteps.dialog(AliPayRealNameDialog.class);
        ((EditText) ali.findViewById(R.id.et_real_name_auth_name)).setText("张三");
        ((EditText) ali.findViewById(R.id.et_real_name_auth_idcard)).setText(ID_CARD);
        ((EditText) ali.findViewById(R.id.et_real_name_alipay_account)).setText("13800138000");
        ali.findViewById(R.id.tv_ok).performClick();
        AppRun.waitFor("the Alipay certification", 10_000, () -> server.count(CERTIFY) == 2 ? true : null);
        assertEquals("13800138000", server.getCalls(CERTIFY).get(1).get("aliAccount"));

        // 0.3 yuan in the balance: bind WeChat to withdraw; WeChat is not available here
        BackendServer.Device device = ShellSteps.user(server);
        server.setData(BackendServer.USER_INFO, "{\"userId\":\"" + device.getUserId() + "\",\"devId\":\"" + device.getDeviceId()
                + "\",\"amount\":0.3,\"gold\":0,\"showAmount\":\"0.30\",\"showGold\":\"0\",\"wxBind\":0,\"mobile\":\"13800138000\"}");
        com.hz.wzsdk.core.bll.UserInfoManager.getInstance().fetchMineInfo();
        WxBindMoneyDialog bind = ShellSteps.dialog(WxBindMoneyDialog.class);
        assertTrue(server.count("/user/api/wz/user/check-wx-bind") > 0);
        bind.findViewById(R.id.tv_bind_wx).performClick();
        AppRun.waitFor("the WeChat answer", 10_000, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("微信") ? true : null);
        assertTrue(bind.isShowing());
    }
}
