package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;
import novel.sdk.story.web.dispatcher.ad.AdVideoData;

/**
 * The reward video: a novel page's link (action openevapage, with the page's ad) opens the reward
 * video screen; the ad SDK stand-in answers no fill, so the screen tells the user and closes with
 * no reward, and no reward is reported to the novel server.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends BackendTestBase {

    @Test
    public void noFillClosesTheVideoScreenWithoutAReward() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/reward-video")));
        Application app = RuntimeEnvironment.getApplication();

        // the page's ad: one video material, as a novel page hands it on
        JSONObject content = new JSONObject()
                .put("video", new JSONObject().put("url", "http://127.0.0.1/ad/v.mp4"))
                .put("material", new JSONObject().put("title", "看视频领福利").put("brandName", "书城"))
                .put("extra", new JSONObject().put("materialType", "video"));
        JSONObject material = new JSONObject().put("info", new JSONArray().put(new JSONObject().put("content", content)));
        JSONObject adData = new JSONObject().put("extra", new JSONArray()).put("material", new JSONArray().put(material));
        String params = new JSONObject().put("adData", adData.toString()).put("ubcValue", "4301001")
                .put("exitAlertTitle", "再看一会就能领奖励").toString();
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("baiduboxsdk://v1/novel/openevapage?params=" + Uri.encode(params)
                        + "&callback=onEvaVideo"))).setup();

        Intent open = AppRun.waitFor("the reward video screen", 10_000,
                () -> BookDetailTest.startedActivity(app, NovelAdJiliVideoActivity.class));
        assertEquals(3000, open.getIntExtra(NovelAdJiliVideoActivity.EXTRA_SOURCE, 0));
        AdVideoData session = (AdVideoData) open.getSerializableExtra(NovelAdJiliVideoActivity.EXTRA_DATA_INFO);
        assertEquals("http://127.0.0.1/ad/v.mp4", session.videoUrl);
        assertEquals("看视频领福利", session.name);

        NovelAdJiliVideoActivity screen = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, open).setup().get();
        AppRun.idle(300);
        // no fill: the failure toast, the screen closes, its result says no reward
        assertEquals("视频加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(screen.rewarded);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra(NovelAdJiliVideoActivity.RESULT_REWARDED, true));
        AppRun.idle(500);
        for (BackendServer.Call call : server.getCalls()) {
            assertFalse(call.path + " " + call.params, call.params != null && call.params.has("type")
                    && "evareward".equals(call.params.get("type").getAsString()));
        }
    }
}
