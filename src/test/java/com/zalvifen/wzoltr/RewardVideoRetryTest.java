package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.novel.ad.reward.RewardChainHolderAlt;
import app.novel.tts.dialog.TtsMultiRoleDialog;
import backend.BackendServer;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * The reward video's retry rule (RewardPlayer): the listening offer's "watch a video" asks the
 * novel server for a reward ad; with none, the flow asks again while the offer's retry count
 * lasts, then says the offer is gone, and opens no video screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRetryTest extends BackendTestBase {

    /**
     * The listening offer as the app gets it: 青石巷的灯 is opened and read aloud; the novel
     * server's chapter answer carries the book's offer (tts_reward_info, retry_num 3), and with no
     * free listening time the voice player opens with it (type 1001). Its "watch a video" button
     * asks the novel server for a reward ad, which has none: the reward flow (RewardPlayer) tries
     * again while the retry count lasts, then says the offer is gone; no video screen opens and
     * no free-listening window is kept.
     */
    @Test
    public void listeningOfferWithNoAdRetriesThenSaysItIsGone() throws Exception {
        AppRun run = new AppRun();
        ListenFreeTimeTest.openOfferBook(AppRun.finishGuide(run.firstLaunch(new File("target/screens/reward-video-tts"))));
        Application application = RuntimeEnvironment.getApplication();
        ListenFreeTimeTest.startVoice();

        Intent open = null;
        for (int i = 0; i < 60 && open == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppRun.idle(100);
            open = BookDetailTest.startedActivity(application, NovelVoicePlayerActivity.class);
        }
        assertNotNull("the voice player with the offer", open);
        assertEquals(1001, open.getIntExtra("type", 0));
        Activity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the player shows it 100 ms on
        TtsMultiRoleDialog<?> dialog = AppRun.waitFor("the offer", 5_000,
                () -> (TtsMultiRoleDialog<?>) player.getFragmentManager()
                        .findFragmentByTag(TtsMultiRoleDialog.TtsDialogBuilder.class.getName()));
        AppRun.idle(300);
        assertEquals("看视频免费听", dialog.button1View.getText().toString());

        int before = rewardAdCalls();
        dialog.button1View.performClick();
        AppRun.waitFor("the gone toast", 10_000,
                () -> "本次福利已抢光，请再试一次".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // the first ask and three more while the offer's retry count (3) lasted
        assertEquals(4, rewardAdCalls() - before);
        assertEquals(0, RewardChainHolderAlt.rewardCount);
        assertEquals(null, BookDetailTest.startedActivity(application, NovelAdJiliVideoActivity.class));
        // no reward: no free-listening window is kept, and the player stays open
        assertEquals(-1L, NovelSpHelper.getPrefs("NOVEL_SP_READER").preferences
                .getLong("key_legal_tts_reward_play_expire_time", -1L));
        assertFalse(player.isFinishing());
    }

    private static int rewardAdCalls() {
        int n = 0;
        for (BackendServer.Call call : server.getCalls()) {
            if (call.params != null && call.params.has("type") && "rewardad".equals(call.params.get("type").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
