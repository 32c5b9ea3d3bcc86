package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import app.novel.reader2.BookShelfManager;
import app.novel.tts.bridge.NovelMessageHandler;
import app.novel.tts.bridge.ReaderMessenger;
import app.reader.bridge.BookInfo;
import app.reader.tail.TtsPreferences;
import app.reader.tts.model.TextSpan;
import app.reader.tts2.PageLoader;
import app.reader.ui.ReaderController;
import app.speech.device.SpeechEngine;
import app.tts.menu.speed.SpeedMenuHolder;
import reader.speed.TonePanel;

/**
 * Listening voice settings: with a book from the novel server being read aloud, the voice player
 * page's speed button opens the speed panel; a tapped speed is stored and handed to the speech
 * engine, which reads on faster. Its voice button opens the tone panel; a chosen voice is stored,
 * marked, and named on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenVoiceTest extends BackendTestBase {

    private static final String FIRST = "第一章 补给船“远望号”在星港泊位上停了十七个小时，货舱里的冰块还没有卸完。";
    private static final String SECOND = "程曦靠在舷窗边，看港口的信号灯一明一灭。";

    /**
     * Starts the app, opens the server's book in the page reader, has the reader read it aloud and
     * opens the voice player page (through the reader's charge-menu message, as in ListenBuyTest).
     */
    private static NovelVoicePlayerActivity openPlayer(String screens) throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(screens)));
        OnlineBookInfo online = new OnlineBookInfo();
        online.gid = 4301002L;
        online.novelName = "星港来信";
        BookShelfManager.getInstance(main).openOnlineBook(main, online, "shelf", false);
        Intent open = AppRun.waitFor("the reader", 5_000, () -> shadowOf(main).getNextStartedActivity());
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        ReaderController controller = FBReader.getReaderController(reader);
        AppRun.waitFor("the book read", 10_000, () -> controller.loading || controller.loadingFlag ? null : Boolean.TRUE);

        BookInfo book = new BookInfo();
        book.bookId = "4301002";
        book.bookName = "星港来信";
        book.title = "星港来信";
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson());
        AppRun.waitFor("the speaking", 10_000, () -> SpeechEngine.getInstance().isSpeaking() ? Boolean.TRUE : null);

        assertEquals("NOVEL_MSG_SHOW_CHARGE_MENU",
                NovelMessageHandler.getInstance().dispatch("NOVEL_MSG_SHOW_CHARGE_MENU", null));
        Intent intent = AppRun.waitFor("the voice player", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        AppRun.idle(300);
        return player;
    }

    @Test
    public void theSpeedAndTonePanelsSetTheReadingVoice() throws Exception {
        NovelVoicePlayerActivity player = openPlayer("target/screens/listen-voice");
        PageLoader pages = PageLoader.getInstance();
        assertEquals(FIRST, pages.currentSpan.spanText);

        AppRun.idle(1_100);
        player.speedLayout.performClick();
        AppRun.idle(300);
        View content = (View) SpeedMenuHolder.getInstance().speedMenuView.getTag();
        assertNotNull("the speed panel", content);
        TextView twice = find(content, "2x");
        assertNotNull("the 2x label", twice);
        assertEquals(5, TtsPreferences.getSpeed()); // 1x
        twice.performClick();
        AppRun.idle(100);
        assertEquals(9, TtsPreferences.getSpeed());

        // 2x is 12 characters a second (1x, the default, is 8): the next sentence, 20 characters,
        // is read in under 2 seconds (at 1x it takes 2.5).
        for (int i = 0; i < 100 && pages.selectedIndex != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(SECOND, pages.currentSpan.spanText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertEquals("still reading it", SECOND, pages.currentSpan.spanText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("read", pages.currentSpan == null || !SECOND.equals(pages.currentSpan.spanText));

        // The voice button opens the tone panel: the four voices (and their plain variants), the
        // one in use (the first, which the player names) marked. This book has no multi-role
        // reading from the server, so that row stays hidden.
        assertEquals("精品男声", player.timbreText.getText().toString());
        AppRun.idle(1_100);
        player.timbreLayout.performClick();
        AppRun.idle(300);
        TonePanel tones = TonePanel.getInstance();
        assertNotNull("the tone panel", tones.menuView);
        assertEquals("甜美女声", toneName(tones, 1));
        assertEquals("情感男声", toneName(tones, 2));
        assertEquals(View.VISIBLE, marker(tones, 0));
        assertEquals(View.GONE, marker(tones, 1));
        assertEquals(View.GONE, tones.multiRoleView.getVisibility());

        // Choosing another voice keeps it, marks it and the player names it.
        tones.toneItemViews[1].performClick();
        idleFor(1);
        assertEquals(1, TtsPreferences.getSpeaker());
        assertEquals(View.GONE, marker(tones, 0));
        assertEquals(View.VISIBLE, marker(tones, 1));
        assertEquals("甜美女声", player.timbreText.getText().toString());

        // The emotional voice reads with the multi-role splitter: reading the book aloud again
        // splits the chapter anew, and no word of it is left out of the sentences.
        tones.toneItemViews[2].performClick();
        idleFor(1);
        assertEquals(2, TtsPreferences.getSpeaker());
        Object read = pages.bookData;
        BookInfo book = new BookInfo();
        book.bookId = "4301002";
        book.bookName = "星港来信";
        book.title = "星港来信";
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson());
        AppRun.waitFor("the chapter split again", 10_000, () -> pages.bookData != null && pages.bookData != read
                && pages.bookData.wordSpans != null ? Boolean.TRUE : null);
        StringBuilder spoken = new StringBuilder();
        for (TextSpan span : pages.bookData.wordSpans.values()) {
            spoken.append(span.spanText);
        }
        assertEquals(FIRST + SECOND, spoken.toString());
    }

    private static String toneName(TonePanel tones, int index) {
        return ((TextView) ((ViewGroup) tones.toneItemViews[index]).getChildAt(0)).getText().toString();
    }

    private static int marker(TonePanel tones, int index) {
        return ((ViewGroup) tones.toneItemViews[index]).getChildAt(1).getVisibility();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
