package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.PhoneLoginManager;
import com.hz.wzsdk.core.ui.dialog.BindDialog;
import com.hz.wzsdk.core.ui.dialog.CardAliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The shake page's withdrawal, as a user reaches it: the page opens by its key with the shake
 * balance from the backend replacement, and one shake sends one check; its withdraw button
 * first asks to log in / bind WeChat (BindDialog), then, logged in and bound, withdraws the
 * balance (CommonWithdrawalSuccess); the
 * emptied balance is then refused before any request. The collect-luck page with all five cards
 * offers their cash; without Alipay bound it asks to authorise (CardAliPayAuth), and closing that
 * sends the cash to the balance (CommonWithdrawalSuccess "存入余额").
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWithdrawalTest extends BackendTestBase {

    static final String YAO_WITHDRAW = "/app/api/yao/withdraw";
    static final String YAO_CHECK = "/app/api/yao/check";

    @Test
    public void activityWithdrawalsAskToBindOrAuthoriseThenPayOut() throws Exception {
        Activity main = ShellSteps.mainScreen("shake-withdrawal");
        View page = AppRun.openPage(main, "OPEN_SHAKE_ACT").getView();
        MultipleTextView reward = page.findViewById(R.id.tv_reward);
        AppRun.waitFor("the shake balance", 15_000, () -> "0.36".equals(reward.getContentText()) ? true : null);

        // one shake gives several samples over the limit: a single check goes out, not one a sample
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{20f, 0f, 9.8f}).build();
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(sensors).sendSensorEventToListeners(shake);
        }
        AppRun.waitFor("the shake check", 10_000, () -> server.count(YAO_CHECK) > 0 ? true : null);
        AppRun.idle(1000);
        assertEquals(1, server.count(YAO_CHECK));

        // not logged in: the bind dialog asks to log in first, and nothing is requested
        page.findViewById(R.id.tv_withdrawal).performClick();
        ShellSteps.seeAndClose(BindDialog.class, "您还未登录会员");
        assertEquals(0, server.count(YAO_WITHDRAW));

        // logged in by phone, WeChat bound on the backend: the balance is paid out
        BackendServer.Device device = ShellSteps.user(server);
        server.setData(BackendServer.USER_INFO, "{\"userId\":\"" + device.getUserId() + "\",\"devId\":\"" + device.getDeviceId()
                + "\",\"amount\":0,\"gold\":0,\"showAmount\":\"0.00\",\"showGold\":\"0\",\"wxBind\":1,\"mobile\":\"13800138000\"}");
        PhoneLoginManager.getInstance().setMobileBind(true);
        UserInfoManager.getInstance().fetchMineInfo();
        AppRun.waitFor("the bound account", 10_000, () -> UserInfoManager.getInstance().getMineInfo() != null
                && UserInfoManager.getInstance().getMineInfo().getWxBind() == 1 ? true : null);
        AppRun.idle(1000);
        page.findViewById(R.id.tv_withdrawal).performClick();
        CommonWithdrawalSuccessDialog success = ShellSteps.dialog(CommonWithdrawalSuccessDialog.class);
        assertTrue(ShellSteps.texts(success).contains("提现成功"));
        assertEquals(1, server.count(YAO_WITHDRAW));
        success.dismiss();

        // the page reloads the emptied balance; another tap is refused before any request
        AppRun.waitFor("the emptied balance", 15_000, () -> "0.0".equals(reward.getContentText()) ? true : null);
        AppRun.idle(1000);
        page.findViewById(R.id.tv_withdrawal).performClick();
        AppRun.waitFor("the refusal", 10_000, () -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, server.count(YAO_WITHDRAW));

        // the collect-luck page with all five cards; Alipay is not bound
        page = AppRun.openPage(main, "OPEN_FUKA_COLLECT").getView();
        View withdraw = page.findViewById(R.id.tv_withdraw_alipay);
        AppRun.waitFor("the withdraw view", 15_000, () -> withdraw.getVisibility() == View.VISIBLE ? true : null);
        withdraw.performClick();
        CardAliPayAuthDialog auth = ShellSteps.dialog(CardAliPayAuthDialog.class);
        assertEquals(0, server.count("/app/api/jifu/withdraw"));
        auth.findViewById(R.id.iv_base_dialog_close).performClick();
        CommonWithdrawalSuccessDialog toBalance = ShellSteps.dialog(CommonWithdrawalSuccessDialog.class);
        assertTrue(ShellSteps.texts(toBalance).contains("存入余额"));
        assertEquals(1, server.count("/app/api/jifu/withdrawToBalance"));
    }
}
