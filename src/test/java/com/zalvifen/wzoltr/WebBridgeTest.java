package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.H5JsBridge;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The app's web pages: a url entry opens the web page on the main screen with H5JsBridge under
 * "android"; the page's calls get the user's token, a round trip through the bridge's cipher and
 * an api answer from the backend replacement; the page opens a native web activity whose
 * WebJsBridge answers the user id.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends BackendTestBase {

    @Test
    public void pageCallsTheBridgeAndGetsAnswers() throws Exception {
        Activity main = ShellSteps.mainScreen("web");
        ShellSteps.bindDownloadService();
        server.addKey("YOUR_REQUEST_KEY");
        BackendServer.Device device = ShellSteps.user(server);

        QuickManager.INSTANCE.start(main, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url(),
                server.getBaseUrl() + "/h5/task", "任务中心");
        Fragment page = AppRun.waitFor("the web page", 10_000, () -> {
            Fragment top = AppRun.topPage(main);
            return top instanceof WebViewFragment ? top : null;
        });
        WebView web = ((CustomWebView) page.getView().findViewById(R.id.web_view)).getView();
        assertEquals(server.getBaseUrl() + "/h5/task", shadowOf(web).getLastLoadedUrl());
        H5JsBridge bridge = (H5JsBridge) shadowOf(web).getJavascriptInterface("android");

        java.util.List<BackendServer.Call> infos = server.getCalls(BackendServer.USER_INFO);
        assertEquals("the token the app sends its requests with", infos.get(infos.size() - 1).headers.get("hztoken"), bridge.getUserToken());
        assertEquals("提现0.3元", bridge.decrypt(bridge.encrypt("提现0.3元")));

        bridge.requestApi("{\"shareAppId\":\"10209\",\"loc\":3}", "/app/api/wz/app/share/cfg", "onShareCfg", "onShareErr");
        String js = AppRun.waitFor("the page's answer", 15_000, () -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.contains("onShareCfg") ? last : null;
        });
        assertTrue(js, js.contains("/h5/invite?inviteCode=" + device.getUserId()));
        java.util.List<BackendServer.Call> shareCalls = server.getCalls("/app/api/wz/app/share/cfg");
        assertEquals("3", shareCalls.get(shareCalls.size() - 1).get("loc"));

        // downloads: an app without a download url is refused; one with a url is fetched from
        // the backend, and the page hears its progress
        bridge.downloadFile("{\"packageName\":\"com.wz.game\",\"appName\":\"消消乐\"}", "onDownload");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        bridge.downloadFile("{\"packageName\":\"com.wz.game\",\"appName\":\"消消乐\",\"appDownUrl\":\""
                + server.getBaseUrl() + "/download/game.apk\"}", "onDownload");
        AppRun.waitFor("the download", 15_000, () -> server.count("/download/game.apk") > 0 ? true : null);
        String download = ShellSteps.waitWithClock("the download answer", 20_000, () -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.startsWith("javascript:onDownload(") ? last : null;
        });
        assertTrue(download, download.contains("\"progress\"") && download.contains("com.wz.game"));

        // a picture the page asks to save that does not load: the page hears the failure
        shadowOf(main.getApplication()).grantPermissions(com.hz.wzsdk.common.utils.PermissionUtils.getExternalStoragePermission(main));
        bridge.saveNetImgIntentApp(server.getBaseUrl() + "/h5/missing.png", "onSaved");
        String saved = AppRun.waitFor("the save answer", 15_000, () -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.startsWith("javascript:onSaved(") ? last : null;
        });
        assertTrue(saved, saved.contains("\"status\":-1"));

        // the page asks for Kuaishou and Douyin authorisation, which are not available here
        bridge.ksAuthLogin("onKs");
        String ks = AppRun.waitFor("the Kuaishou answer", 10_000, () -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.startsWith("javascript:onKs(") ? last : null;
        });
        assertTrue(ks, ks.contains("\"status\":-2"));
        bridge.dyPushVideo("onDy", "玩赚", "一起赚钱", "10209", server.getBaseUrl() + "/h5/invite");
        String dy = AppRun.waitFor("the Douyin answer", 10_000, () -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.startsWith("javascript:onDy(") ? last : null;
        });
        assertTrue(dy, dy.contains("\"status\":-1"));

        bridge.toNativeWeb("客服", server.getBaseUrl() + "/h5/customer");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivityNew.class.getName(), next.getComponent().getClassName());
        Activity native_ = Robolectric.buildActivity(WebViewActivityNew.class, next).setup().get();
        WebView nativeWeb = native_.findViewById(R.id.web_view);
        assertEquals(server.getBaseUrl() + "/h5/customer", shadowOf(nativeWeb).getLastLoadedUrl());
        WebJsBridge nativeBridge = (WebJsBridge) shadowOf(nativeWeb).getJavascriptInterface("android");
        assertEquals(device.getUserId(), nativeBridge.getUid());
    }
}
