package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.image.JsBridge;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import risk.limitad.core.RiskAdManager;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The task SDKs' leftover parts, from the main screen: the Mzq task page (OPEN_HELPEACH_EARN) has
 * its JS bridge "actionlistner": it saves the page's picture to the gallery and answers the page,
 * starts the screenshot-time float, and counts a try task's time in its monitor service, telling
 * the page when the user is back. The risk engine (app/risk) runs from the start: with a cheat
 * tool installed, the server's plan for it applies (ads limited, its functions listed) and the hit
 * condition is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSdkLeftoversTest extends BackendTestBase {

    @Test
    public void mzqPageBridgeAndRiskEngineFromTheStart() throws Exception {
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.cyjh.mobileanjian";
        cheat.applicationInfo = new ApplicationInfo();
        cheat.applicationInfo.packageName = cheat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/leftovers")));

        // The risk engine started with the app: the cheat tool's plan (1002) applies and is reported.
        RiskItemBean item = AppRun.waitFor("the risk plan", 20_000, () -> RiskAdManager.getAppNames().contains("摇一摇") ? RiskAdManager.getRiskItem() : null);
        assertTrue(item.getTags().contains("nointerstitial"));
        assertTrue(AdRiskManager.getInstance().isRiskBlocked());
        assertTrue(AdRiskManager.getInstance().isInterstitialDisabled());
        assertTrue(RiskAdManager.getAppNames().contains("摇一摇"));
        BackendServer.Call report = AppRun.waitFor("the risk report", 20_000, () -> server.getCalls("/app/api/wz/risk/stat").stream()
                .filter(c -> "install com.cyjh.mobileanjian".equals(c.get("riskConditionKey"))).findFirst().orElse(null));
        assertEquals("应用风控", report.get("riskType"));
        assertEquals("1002", report.get("riskSubId"));

        AppRun.idle(400);
        QuickManager.INSTANCE.startWithAndroid(main, "OPEN_HELPEACH_EARN");
        Intent next = AppRun.waitFor("the Mzq task page", 10_000, () -> shadowOf(main).getNextStartedActivity());
        ActivityController<MzqJtrwWebActivity> page = Robolectric.buildActivity(MzqJtrwWebActivity.class, next).setup();
        WebView web = findWebView(page.get().getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        AppRun.waitFor("the Mzq task hall", 10_000, shadow::getLastLoadedUrl);
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("actionlistner");
        assertNotNull(bridge);

        // The page hands over a picture: it lands in the gallery and the page hears "1".
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge.saveImage("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "onSaved");
        AppRun.waitFor("the save answer", 10_000, () -> "onSaved(\"1\")".equals(shadow.getLastEvaluatedJavascript()) ? Boolean.TRUE : null);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        // It goes through the media store into the shared Pictures/mzq folder, where the gallery
        // finds it, not into the app's own folder.
        ContentValues saved = shadowOf(main.getContentResolver()).getInsertStatements().stream()
                .filter(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri()))
                .findFirst().orElseThrow(() -> new AssertionError("not in the media store")).getContentValues();
        assertEquals("Pictures/mzq", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertFalse(new File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "mzq").exists());

        // Paying a published task's order: Alipay is not available here, so it comes back unpaid.
        bridge.alipay("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22mzq1001%22%7D", "onPay");
        String paid = AppRun.waitFor("the pay answer", 10_000, () -> {
            String js = shadow.getLastEvaluatedJavascript();
            return js != null && js.startsWith("onPay(") && js.contains("fail") ? js : null;
        });
        assertTrue(paid, paid.contains("6001"));

        // A screenshot task shows the time float.
        bridge.startScreenShotHelper("截图时请保留时间");
        Intent helper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenShotHelperService.class.getName(), helper.getComponent().getClassName());

        // A try task for an app that is not installed is refused.
        assertEquals("0", bridge.startTryTask("{\"packageName\":\"com.example.tryapp\",\"taskId\":\"t1\",\"time\":1,\"callback\":\"onTry\"}"));
        assertEquals("请先下载安装该应用", ShadowToast.getTextOfLatestToast());

        // Installed, it opens and its monitor counts its second; back on the page, the page hears it done.
        installApp("com.example.tryapp");
        assertEquals("1", bridge.startTryTask("{\"packageName\":\"com.example.tryapp\",\"taskId\":\"t1\",\"time\":1,\"callback\":\"onTry\"}"));
        assertEquals("com.example.tryapp", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        Intent monitor = new Intent(main, AppMonitorService.class).putExtra("packagename", "com.example.tryapp")
                .putExtra("taskid", "t1").putExtra("time", 1).putExtra("showFloat", false);
        Robolectric.buildService(AppMonitorService.class, monitor).create().get().onBind(monitor);
        page.pause();
        Thread.sleep(1500);
        page.resume();
        String told = shadow.getLastEvaluatedJavascript();
        assertTrue(told, told.startsWith("onTry(") && told.contains("\\\"status\\\":\\\"1\\\"") && told.contains("\\\"totalTime\\\":1"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    private static void installApp(String packageName) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
