package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.api.PrefsHelper;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.outsidetask.OutsideTaskFragment;
import com.drabevia.sdk.mduisdk.webbridge.MdH5JsBridge;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The labor task SDK entrances on the main screen: OPEN_CHEERFUL_EARN registers the user with the
 * MD UI SDK's service and opens the SDK's task page, OPEN_HAPPY_EARN_NEWS its news page, both as
 * its web page with the "midong" bridge (a fetch through it answers the page's callback; the user's
 * token and ids go only to the SDK's own pages);
 * OPEN_HELPEACH_EARN opens the Mzq task SDK's web page, which
 * registers the user at the SDK's gateway and shows its task hall (and says so when that fails).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSdkTest extends BackendTestBase {

    @Test
    public void laborEntrancesOpenTheTaskSdkPages() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/tasksdk")));

        Activity tasks = openSdkPage(main, "OPEN_CHEERFUL_EARN");
        assertEquals(1, server.count("/api/ads/appinit"));
        assertTrue(loadedUrl(tasks), loadedUrl(tasks).startsWith(server.getBaseUrl() + "/mdsdk/h5/tasks?type=1"));
        assertTrue(bridge(tasks) instanceof MdH5JsBridge);
        assertEquals("轻松赚", titleOf(tasks));
        AppRun.show(tasks, new File("target/screens/tasksdk/cheerful-earn.png"));

        // The page fetches an address through the bridge: the text answer reaches its callback as a string.
        ((MdH5JsBridge) bridge(tasks)).launchGet(server.getBaseUrl() + "/mdsdk/h5/news");
        String response = AppRun.waitFor("the page's callback", 10_000, () -> {
            String js = pageView(tasks).getLastEvaluatedJavascript();
            return js != null && js.startsWith("javascript:launchPost_response(") ? js : null;
        });
        assertEquals("javascript:launchPost_response(" + JSONObject.quote("<html><body>/mdsdk/h5/news</body></html>\r\n") + ",)", response);

        // The page hands over an outside reading task through the bridge: it runs over the page.
        ((MdH5JsBridge) bridge(tasks)).openYyzOutsideTask("{\"url\":\"" + server.getBaseUrl() + "/mdsdk/h5/article?id=102\","
                + "\"taskId\":\"102\",\"readtimes\":5,\"duration\":20,\"price\":\"30金币\",\"name\":\"浏览本地新闻\"}");
        AppRun.idle(300);
        OutsideTaskFragment outside = taskFragment(tasks);
        assertEquals(server.getBaseUrl() + "/mdsdk/h5/article?id=102", fragmentUrl(outside));
        assertEquals("浏览本地新闻", fragmentTitle(outside));
        // the task's monitor report, with the device's ids, goes over https
        String monitor = ApiUrls.buildAliyunMonitorUrl(tasks, ReflectionHelpers.getField(outside, "taskInfo"), "start_task", 0, 0, "");
        assertTrue(monitor, monitor.startsWith("https://"));

        // Registered once: the news entrance opens the news reading task without asking again;
        // it shows the first of today's reading tasks the service lists.
        Activity news = openSdkPage(main, "OPEN_HAPPY_EARN_NEWS");
        assertEquals(1, server.count("/api/ads/appinit"));
        assertTrue(loadedUrl(news), loadedUrl(news).startsWith(server.getBaseUrl() + "/mdsdk/h5/news"));
        assertTrue(bridge(news) instanceof MdH5JsBridge);
        OutsideTaskFragment reading = taskFragment(news);
        String first = AppRun.waitFor("the first reading task", 10_000,
                () -> fragmentUrl(reading).endsWith("/mdsdk/h5/article?id=101") ? fragmentUrl(reading) : null);
        assertEquals(server.getBaseUrl() + "/mdsdk/h5/article?id=101", first);
        assertEquals("阅读热门资讯", fragmentTitle(reading));
        AppRun.show(news, new File("target/screens/tasksdk/happy-earn-news.png"));

        // The Mzq task SDK: its gateway failing once, the page says so and closes; the next
        // tap registers the user there and the page shows the SDK's task hall.
        server.failNext("/api/gateway/user/save", 1);
        Activity failed = openMzqPage(main);
        AppRun.waitFor("the init failure", 10_000, () -> failed.isFinishing() ? Boolean.TRUE : null);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

        Activity mzq = openMzqPage(main);
        String missionUrl = AppRun.waitFor("the Mzq task hall", 10_000, () -> shadowOf(findView(mzq.getWindow().getDecorView(),
                android.webkit.WebView.class)).getLastLoadedUrl());
        assertTrue(missionUrl, missionUrl.startsWith(server.getBaseUrl() + "/mzq/h5/mission?uid="));
        assertEquals(2, server.count("/api/gateway/user/save"));

        // The task page's news entrance while no news page is configured: the news page closes
        // instead of loading an address without a host.
        PrefsHelper.getInstance(tasks).putString(ConfigKeys.newsUrlKey, "");
        ((MdH5JsBridge) bridge(tasks)).openNewsEarnTask(1, "news");
        Intent unset = shadowOf(tasks).getNextStartedActivity();
        Activity blank = Robolectric.buildActivity(AsoWebViewActivity.class, unset).setup().get();
        AppRun.idle(100);
        assertTrue(blank.isFinishing());

        // The user's SDK token and ids go to the SDK's own pages only, not to another site the page moves on to.
        MdH5JsBridge midong = (MdH5JsBridge) bridge(tasks);
        assertEquals(PrefsHelper.getInstance(tasks).getString("token"), midong.getToken());
        assertFalse(midong.getToken().isEmpty());
        findView(tasks.getWindow().getDecorView(), WebView.class).loadUrl("https://outside.example/news");
        assertEquals("", midong.getToken());
        assertEquals("", midong.getCuid());
    }

    private static Activity openMzqPage(Activity main) throws Exception {
        AppRun.idle(400); // QuickManager drops a second tap within 300 ms
        QuickManager.INSTANCE.startWithAndroid(main, "OPEN_HELPEACH_EARN");
        Intent next = AppRun.waitFor("the Mzq task page", 10_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(MzqJtrwWebActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MzqJtrwWebActivity.class, next).setup().get();
        AppRun.idle(200);
        return page;
    }

    private static Activity openSdkPage(Activity main, String key) throws Exception {
        AppRun.idle(400); // QuickManager drops a second tap within 300 ms
        QuickManager.INSTANCE.startWithAndroid(main, key);
        Intent next = AppRun.waitFor(key + " page", 15_000, () -> shadowOf(main).getNextStartedActivity());
        assertEquals(AsoWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AsoWebViewActivity.class, next).setup().get();
        AppRun.idle(200);
        return page;
    }

    private static ShadowWebView pageView(Activity page) {
        return shadowOf(findView(page.getWindow().getDecorView(), WebView.class).getView());
    }

    private static <T> T findView(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String loadedUrl(Activity page) {
        return String.valueOf(pageView(page).getLastLoadedUrl());
    }

    private static Object bridge(Activity page) {
        return pageView(page).getJavascriptInterface("midong");
    }

    private static OutsideTaskFragment taskFragment(Activity page) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof OutsideTaskFragment && f.isAdded()) {
                return (OutsideTaskFragment) f;
            }
        }
        throw new AssertionError("no reading task over the page");
    }

    private static String fragmentUrl(OutsideTaskFragment fragment) {
        WebView webView = fragment.getView().findViewById(com.zenreto.scg.R.id.webview);
        return String.valueOf(shadowOf(webView.getView()).getLastLoadedUrl());
    }

    private static String fragmentTitle(OutsideTaskFragment fragment) {
        TitleBar bar = fragment.getView().findViewById(com.zenreto.scg.R.id.titlebar);
        return bar.getTitleView().getText().toString();
    }

    private static String titleOf(Activity page) {
        return findView(page.getWindow().getDecorView(), TitleBar.class).getTitleView().getText().toString();
    }
}
