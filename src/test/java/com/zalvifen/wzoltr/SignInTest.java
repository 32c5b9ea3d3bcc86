package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Sign-in and binding when the sign-in services answer "not available": the start waits on the
 * WeChat binding the backend requires (WxBindDialog), which WeChat cannot give; binding WeChat and
 * Alipay sign-in end in the code's own answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BackendTestBase {

    @Test
    public void signInServicesAnswerNotAvailable() throws Exception {
        // WeChat binding is required and the user already has a phone number
        server.setBindRequired(false, true);
        server.setData(BackendServer.USER_INFO, "{\"userId\":\"100001\",\"memberId\":\"100001\",\"devId\":\"d1\","
                + "\"mobile\":\"13800138000\",\"wxBind\":0,\"amount\":0,\"gold\":0,\"showAmount\":\"0.00\",\"showGold\":\"0\"}");
        AppRun run = new AppRun();
        Activity main = run.launch();
        AppRun.clickInDialog(R.id.btn_agree);
        AppRun.grantPermissions(main);

        Dialog bind = AppRun.waitFor("the WeChat binding dialog", 15_000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.btn_wx_login) != null) {
                    return d;
                }
            }
            return null;
        });
        AppRun.waitFor("the user's id on the dialog", 10_000, () -> ShellSteps.texts(bind).contains("100001") ? true : null);
        bind.findViewById(R.id.btn_wx_login).performClick();
        AppRun.waitFor("the WeChat answer", 10_000, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("微信") ? true : null);
        assertTrue("the binding dialog stays until WeChat binds", bind.isShowing());

        HZWzLogin.bindWechat(main, ShellSteps.listener(HZWzLogin.OnBindWechatListener.class));
        ShellSteps.heardCall("OnBindWechatListener.onBindWechatFail");

        HZWzLogin.startLogin(main, ShellSteps.listener(HZWzLogin.OnSdkLoginListener.class));
        ShellSteps.heardCall("OnSdkLoginListener.onCancel2");
    }
}
