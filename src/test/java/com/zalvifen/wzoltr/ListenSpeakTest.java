package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.novel.tts.bridge.NovelMessageHandler;
import app.novel.tts.bridge.ReaderMessenger;
import app.reader.bridge.BookInfo;
import app.reader.page.PageDirection;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.tts2.PageLoader;
import app.reader.tts2.ReaderBridge;
import app.reader.tts2.TtsPlayerHelper;
import app.reader.ui.ReaderController;
import app.novel.tts.dialog.TtsMultiRoleDialog;
import app.speech.device.SpeechEngine;

/**
 * Listening: with a book from the novel server open in the page reader, the reader's "start voice"
 * message loads the chapter for reading aloud, splits it into sentences and hands them to the
 * device's speech engine (a stand-in that walks the text); the reader follows the sentence being
 * spoken. On the voice player page, pause stops the speaking and play goes on from the sentence it
 * had reached, on to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenSpeakTest extends BackendTestBase {

    private static final String FIRST = "第一章 补给船“远望号”在星港泊位上停了十七个小时，货舱里的冰块还没有卸完。";
    private static final String SECOND = "程曦靠在舷窗边，看港口的信号灯一明一灭。";

    @Test
    public void playSpeaksTheChapterSentenceBySentenceAndPauseStopsIt() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/listen-speak")));

        // The server's book opens in the page reader.
        OnlineBookInfo online = new OnlineBookInfo();
        online.gid = 4301002L;
        online.novelName = "星港来信";
        BookShelfManager.getInstance(main).openOnlineBook(main, online, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 15_000, () -> controller.loading || controller.loadingFlag
                || controller.textView.getPage(PageDirection.current) == null ? null : Boolean.TRUE);

        // The reader starts reading the book aloud: the catalog and the first chapter are loaded,
        // the chapter is split into sentences and the engine starts on the first one.
        BookInfo book = new BookInfo();
        book.bookId = "4301002";
        book.bookName = "星港来信";
        book.title = "星港来信";
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson());
        PageLoader pages = PageLoader.getInstance();
        AppRun.waitFor("the speaking", 10_000, () -> SpeechEngine.getInstance().isSpeaking() ? Boolean.TRUE : null);
        assertEquals(FIRST, pages.currentSpan.spanText);
        assertEquals(0, pages.selectedIndex);
        assertEquals(2, pages.bookData.wordSpans.size());
        assertEquals(SECOND, pages.bookData.wordSpans.get(1).spanText);
        // A jump to the chapter's fifth character finds that character in the first sentence.
        JSONObject at = (JSONObject) ReaderBridge.getInstance().locateText("4");
        assertEquals(FIRST.substring(4, 5), at.optString("word"));
        assertEquals(4, at.optInt("wordindex"));
        assertTrue(SpeechEngine.getInstance().isSpeaking());
        VoicePlayManager voice = TtsPlayerHelper.getInstance().voicePlayManager;
        assertSame(VoicePlayManager.PlayMode.PLAYING, voice.getPlayMode());

        // The voice player page (the reader's charge-menu message opens it, as in ListenBuyTest).
        assertEquals("NOVEL_MSG_SHOW_CHARGE_MENU",
                NovelMessageHandler.getInstance().dispatch("NOVEL_MSG_SHOW_CHARGE_MENU", null));
        Intent intent = AppRun.waitFor("the voice player", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        AppRun.idle(300);
        AppRun.show(player, new File("target/screens/listen-speak/voice-player.png"));
        assertSame(PlayState.PLAYING, ReaderPlayer.getInstance().playState);
        // The player asks for the name of the chapter being read.
        assertEquals("第一章 补给船", ReaderPlayer.getInstance().queryChapterName());

        // A few seconds in, the engine is still inside the first sentence; pause stops it there.
        idleFor(2);
        assertEquals(0, pages.selectedIndex);
        player.playAnimationView.performClick();
        AppRun.idle(200);
        assertSame(PlayState.STOP, ReaderPlayer.getInstance().playState);
        assertSame(VoicePlayManager.PlayMode.STOP, voice.getPlayMode());
        assertFalse(SpeechEngine.getInstance().isSpeaking());
        idleFor(20);
        assertEquals("nothing is spoken while paused", 0, pages.selectedIndex);
        assertEquals(FIRST, pages.currentSpan.spanText);

        // Play: reading aloud starts again with the reader's book, at the chapter's first sentence,
        // and goes on to the next one.
        // (the player's buttons take one click a second)
        AppRun.idle(1_100);
        player.playAnimationView.performClick();
        AppRun.idle(200);
        assertSame(PlayState.PLAYING, ReaderPlayer.getInstance().playState);
        // Before it plays on, the player asks about mobile data; "continue" lets it play.
        TtsMultiRoleDialog<?> ask = (TtsMultiRoleDialog<?>) player.getFragmentManager()
                .findFragmentByTag(TtsMultiRoleDialog.TtsDialogBuilder.class.getName());
        assertNotNull("the mobile data reminder", ask);
        assertEquals("继续播放", ask.button2View.getText().toString());
        assertFalse(SpeechEngine.getInstance().isSpeaking());
        ask.button2View.performClick();
        AppRun.waitFor("the speaking again", 10_000, () -> SpeechEngine.getInstance().isSpeaking() ? Boolean.TRUE : null);
        assertSame(PlayState.PLAYING, ReaderPlayer.getInstance().playState);
        assertSame(VoicePlayManager.PlayMode.PLAYING, TtsPlayerHelper.getInstance().voicePlayManager.getPlayMode());
        assertEquals(FIRST, pages.currentSpan.spanText);
        idleFor(FIRST.length() / 7 + 2);
        assertEquals(1, pages.selectedIndex);
        assertEquals(SECOND, pages.currentSpan.spanText);
        // The voice player asks whether the sentence being spoken is on the reader's page: it is.
        assertTrue(ReaderPlayer.getInstance().isWordInPage());
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
