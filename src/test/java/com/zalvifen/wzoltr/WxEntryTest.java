package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.share.ShareCallback;
import com.hz.wzsdk.core.share.ShareFacade;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenreto.scg.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/**
 * With WeChat installed, a WeChat share or sign-in goes to WeChat and waits; WeChat's answer,
 * delivered to the app's wxapi callback activity, reaches the code that waits for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WxEntryTest extends BackendTestBase {

    @Test
    public void weixinAnswersReachTheWaitingShareAndSignIn() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/wxentry")));
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);

        // An H5 page's share: the share board opens, the user picks WeChat, WeChat is asked.
        ShareConfigBean bean = new ShareConfigBean();
        bean.setTitle("邀请好友一起赚");
        bean.setDesc("下载就送现金红包");
        bean.setShareUrl("https://example.com/invite?memberId=100001");
        ShareManager.INSTANCE.share(main, ShareLoc.H5, bean, null);
        AppRun.idle(300);
        AppRun.clickInDialog(R.id.rl_share_wx);
        Intent toWeixin = shadowOf(app).getNextStartedActivity();
        assertNotNull("the share request went to WeChat", toWeixin);
        assertEquals("com.tencent.mm", toWeixin.getComponent().getPackageName());

        // WeChat answers that sending failed: the share shows its failure.
        SendMessageToWX.Resp shareResp = new SendMessageToWX.Resp();
        shareResp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        answerFromWeixin(app, shareResp);
        assertEquals("分享失败，检查微信是否登录，稍后重试~", ShadowToast.getTextOfLatestToast());

        // A WeChat sign-in waits the same way; the user cancels in WeChat.
        int wechat = ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat();
        String[] answer = new String[1];
        ShareFacade.authorize(main, wechat, new ShareCallback() {
            @Override
            public void onStart(int platformType, int action) {
            }

            @Override
            public void onComplete(int platformType, int action, Map<String, String> data) {
                answer[0] = "complete";
            }

            @Override
            public void onError(int platformType, int action, Throwable t) {
                answer[0] = "error";
            }

            @Override
            public void onCancel(int platformType, int action) {
                answer[0] = "cancel";
            }
        });
        assertEquals(null, answer[0]);
        SendAuth.Resp authResp = new SendAuth.Resp();
        authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeixin(app, authResp);
        assertEquals("cancel", answer[0]);

        // Binding WeChat for the first time, with the app never authorized: WeChat is asked.
        shadowOf(app).clearNextStartedActivities();
        HZWzLogin.bindWechat(main, ShellSteps.listener(HZWzLogin.OnBindWechatListener.class));
        AppRun.idle(300);
        Intent toBind = shadowOf(app).getNextStartedActivity();
        assertNotNull("the bind went to WeChat", toBind);
        assertEquals("com.tencent.mm", toBind.getComponent().getPackageName());
    }

    /** Plays WeChat's part: starts the app's wxapi.WXEntryActivity with the answer, as WeChat does. */
    private static void answerFromWeixin(Application app, BaseResp resp) throws InterruptedException {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + com.umeng.socialize.PlatformConfig.getWeixinAppId();
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
        AppRun.idle(200);
    }
}
