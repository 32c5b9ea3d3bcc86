package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader2.BookShelfManager;
import app.novel.tts.bridge.ReaderMessenger;
import app.novel.tts.dialog.TtsMultiRoleDialog;
import app.reader.bridge.BookInfo;
import app.reader.tts2.PageLoader;
import app.reader.ui.ReaderController;
import app.speech.device.SpeechEngine;

/**
 * The free listening time: a book the novel server gives a listening offer for (a reward video
 * grants a while of free listening) is read aloud only while that time lasts. When it has run
 * out, the next chapter is not spoken; the voice player opens with the offer's own prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenFreeTimeTest extends BackendTestBase {

    @Test
    public void whenTheFreeListeningTimeRunsOutSpeakingStopsAndTheOfferShows() throws Exception {
        AppRun run = new AppRun();
        openOfferBook(AppRun.finishGuide(run.firstLaunch(new File("target/screens/listen-free-time"))));

        // Free listening left: 6 seconds of wall-clock time. (A watched reward video writes this
        // expiry; the ad stand-ins fill no video, so it is written here as the video's end does.)
        long expiry = System.currentTimeMillis() + 6_000L;
        NovelPrefs.getPrefs("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", expiry);

        // While there is time, the first chapter is read aloud.
        startVoice();
        AppRun.waitFor("the speaking", 10_000, () -> SpeechEngine.getInstance().isSpeaking() ? Boolean.TRUE : null);
        Application application = RuntimeEnvironment.getApplication();
        assertNull("no prompt while there is time", shadowOf(application).getNextStartedActivity());
        PageLoader pages = PageLoader.getInstance();
        assertTrue(pages.currentSpan.spanText, pages.currentSpan.spanText.contains("雨从傍晚一直下到深夜"));

        // The time runs out during the chapter (the expiry is wall-clock time, the engine walks
        // on the looper's clock); the chapter is read to its end, then the next one is not
        // spoken: the voice player opens with the free-listening offer (type 1001).
        while (System.currentTimeMillis() <= expiry) {
            Thread.sleep(50);
        }
        assertTrue("still in the first chapter", pages.currentSpan.spanText.contains("雨从傍晚一直下到深夜"));
        Intent intent = null;
        for (int i = 0; i < 60 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppRun.idle(20);
            intent = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull("the voice player with the offer", intent);
        assertEquals(NovelVoicePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("type", 0));
        assertFalse("nothing is spoken", SpeechEngine.getInstance().isSpeaking());

        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the player shows it 100 ms on
        AppRun.idle(300);
        AppRun.show(player, new File("target/screens/listen-free-time/voice-player.png"));
        TtsMultiRoleDialog<?> offer = (TtsMultiRoleDialog<?>) player.getFragmentManager()
                .findFragmentByTag(TtsMultiRoleDialog.TtsDialogBuilder.class.getName());
        assertNotNull("the free-listening prompt", offer);
        // The server's offer for the book: watch a video, or become a member.
        assertEquals("免费听书", offer.titleText.getText().toString());
        assertEquals("看一段视频，免费听《青石巷的灯》30分钟", offer.descText.getText().toString());
        assertEquals("看视频免费听", offer.button1View.getText().toString());
        assertEquals("开通会员畅听", offer.button2View.getText().toString());
        assertFalse("still nothing is spoken", SpeechEngine.getInstance().isSpeaking());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse("nor later", SpeechEngine.getInstance().isSpeaking());
    }
    /**
     * Opens 青石巷的灯 (4301001) from the shelf in the reader and waits until its first chapter is
     * read in: the novel server's chapter answer carries the book's listening offer
     * (tts_reward_info), which the app keeps for the chapter.
     */
    static FBReader openOfferBook(Activity main) throws InterruptedException {
        OnlineBookInfo online = new OnlineBookInfo();
        online.gid = 4301001L;
        online.novelName = "青石巷的灯";
        BookShelfManager.getInstance(main).openOnlineBook(main, online, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading || controller.loadingFlag ? null : Boolean.TRUE);
        return reader;
    }

    /** The reader's "start voice" for 青石巷的灯. */
    static void startVoice() {
        BookInfo book = new BookInfo();
        book.bookId = "4301001";
        book.bookName = "青石巷的灯";
        book.title = "青石巷的灯";
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson());
    }
}
