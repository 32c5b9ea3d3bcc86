package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.novel.reader.tts.pay.listeners.PayPopup;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.tts.player.core.menu.countdown.CountdownState;
import app.novel.reader.tts.ui.ReaderTtsPresenter;
import app.novel.tts.bridge.NovelMessageHandler;
import app.novel.tts.bridge.ReaderMessenger;
import app.reader.bridge.BookInfo;
import app.reader.playback.VoicePlayerPresenter;

/**
 * Listening and buying: the reader's "show charge menu" message opens the voice player page with
 * the chapter-buy popup over it; the player's sleep timer counts down and turns itself off.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenBuyTest extends BackendTestBase {

    /**
     * Starts the app, has the reader read a local book aloud and sends the reader's "show charge
     * menu" message, which opens the voice player page (type 1002).
     */
    private static NovelVoicePlayerActivity openPlayerFromChargeMenu(String screens) throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File(screens)));

        // The reader starts reading a local book aloud.
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "listen.txt");
        java.nio.file.Files.write(text.toPath(), "第一章 开始\n天亮了，他走出门去。\n第二章 路上\n路很长。\n"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        BookInfo book = new BookInfo();
        book.path = text.getAbsolutePath();
        book.title = "听书";
        book.bookName = "听书";
        book.encoding = "UTF-8";
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson());
        AppRun.idle(300);

        assertEquals("NOVEL_MSG_SHOW_CHARGE_MENU",
                NovelMessageHandler.getInstance().dispatch("NOVEL_MSG_SHOW_CHARGE_MENU", null));
        Intent intent = AppRun.waitFor("the voice player", 5_000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(NovelVoicePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("type", 0));

        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        AppRun.idle(500);
        AppRun.show(player, new File(screens, "voice-player.png"));
        assertEquals("精品男声", player.timbreText.getText().toString());
        return player;
    }

    @Test
    public void chargeMenuOpensThePlayerWithTheBuyPopupAndTheSleepTimerRuns() throws Exception {
        NovelVoicePlayerActivity player = openPlayerFromChargeMenu("target/screens/listen-buy");

        // Type 1002 brings up the chapter-buy popup over the player, titled "buy this chapter".
        ReaderTtsPresenter presenter = (ReaderTtsPresenter) player.presenter;
        PayPopup popup = (PayPopup) AppRun.waitFor("the buy popup", 5_000, () -> presenter.themedDialog);
        assertTrue("the buy popup shows", popup.isNightMode());
        assertEquals("购买本章", popup.payContainer.titleView.getText().toString());
        // The local book has no paid chapter on preview, so nothing is offered or bought.
        assertNull(VoicePlayerPresenter.getInstance().getPreviewChapter());
        assertNull(popup.payContainer.buyInfo);
        assertEquals(0L, popup.payContainer.gid);
        // Buying more chapters slides to the multi view and grows the content area to 240 dp.
        popup.payContainer.singleView.autoBuyMoreContainer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(DisplayUtils.dpToPx(240f), popup.payContainer.contentView.getLayoutParams().height);

        // The close icon slides the popup out; the player stays open.
        popup.payContainer.closeIcon.performClick();
        AppRun.idle(400);
        assertFalse("the buy popup is closed", popup.isNightMode());
        assertFalse(player.isFinishing());

        // The sleep timer: 15 minutes counts down on the menu and, when it runs out, turns itself
        // off. (The player's buttons take one click a second.)
        AppRun.idle(1_100);

        player.timerButton.performClick();
        AppRun.idle(300);
        CountdownMenuView menu = CountdownState.countdownMenuView;
        assertTrue("the timer menu shows", menu != null && menu.isNightMode());
        android.widget.PopupWindow window = menu.presenter;
        CountdownView options = find(window.getContentView(), CountdownView.class);
        assertEquals(7, options.itemViews.size());

        options.itemViews.get(2).performClick(); // 15 minutes
        assertEquals(2, CountdownState.remainingSeconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(CountdownState.getTimeText(), CountdownState.getTimeText().startsWith("14:5"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(0, CountdownState.remainingSeconds);
        assertNull(CountdownState.getTimeText());
        assertFalse(options.timing);

        // "off" keeps no end-of-chapter marker, so the menu built again still labels it "off".
        options.itemViews.get(0).performClick();
        assertNull(CountdownState.getTimeText());
        assertEquals("不开启", new CountdownView(player).itemViews.get(0).nameView.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
