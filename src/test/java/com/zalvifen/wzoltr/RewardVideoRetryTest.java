package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.novel.ad.reward.RewardChainHolderAlt;
import app.novel.data.TtsFreeEntity;
import app.novel.tts.bridge.ReaderMessenger;
import app.novel.tts.dialog.TtsMultiRoleDialog;
import app.reader.bridge.BookInfo;
import app.update.plugin.PluginInvoker;
import backend.BackendServer;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * The reward video's retry rule (RewardPlayer): the listening reward offer's "watch a video" asks
 * the novel server for a reward ad; with none, the flow asks again while the offer's retry count
 * lasts, then says the offer is gone, and opens no video screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRetryTest extends BackendTestBase {

    /**
     * The listening reward offer: the reader's "start voice" with a chapter's reward offer opens
     * the voice player with the offer (type 1001, as NovelMessageHandler hands it on); its "watch a
     * video" button asks the novel server for a reward ad, which has none: the reward flow
     * (RewardPlayer) tries again while its retry count lasts, then says the offer is gone; no video
     * screen opens and listening stays as it was.
     */
    @Test
    public void listeningOfferWithNoAdRetriesThenSaysItIsGone() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/reward-video-tts")));
        Application application = RuntimeEnvironment.getApplication();
        File text = new File(application.getFilesDir(), "listen.txt");
        Files.write(text.toPath(), "第一章 开始\n天亮了，他走出门去。\n第二章 路上\n路很长。\n"
                .getBytes(StandardCharsets.UTF_8));
        BookInfo book = new BookInfo();
        book.path = text.getAbsolutePath();
        book.title = "听书";
        book.bookName = "听书";
        book.encoding = "UTF-8";
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson());
        AppRun.idle(300);

        // the chapter's offer as the chapter content's tts_reward_info gives it (the novel server
        // stand-in sends none)
        TtsFreeEntity offer = new TtsFreeEntity();
        offer.title = "看视频免费听";
        offer.content = "看一段视频，免费听30分钟";
        offer.noVipBtn = "看视频";
        offer.vipBtn = "开通会员";
        offer.rewardNum = 30;
        offer.retryNum = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", offer);
        PluginInvoker.invoke(1001, bundle);
        Intent open = AppRun.waitFor("the voice player", 5_000,
                () -> BookDetailTest.startedActivity(application, NovelVoicePlayerActivity.class));
        Activity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, open)
                .setup().get();
        TtsMultiRoleDialog<?> dialog = AppRun.waitFor("the offer", 5_000,
                () -> (TtsMultiRoleDialog<?>) player.getFragmentManager()
                        .findFragmentByTag(TtsMultiRoleDialog.TtsDialogBuilder.class.getName()));
        AppRun.idle(300);
        assertEquals("看视频", dialog.button1View.getText().toString());

        int before = rewardAdCalls();
        dialog.button1View.performClick();
        AppRun.waitFor("the gone toast", 10_000,
                () -> "本次福利已抢光，请再试一次".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // the first ask and two more while the retry count lasted
        assertEquals(3, rewardAdCalls() - before);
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
