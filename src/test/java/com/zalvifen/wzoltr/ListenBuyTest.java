package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.novel.reader.tts.pay.listeners.PayPopup;
import app.novel.reader.tts.ui.ReaderTtsPresenter;
import app.novel.tts.bridge.NovelMessageHandler;
import app.novel.tts.bridge.ReaderMessenger;
import app.reader.bridge.BookInfo;
import app.reader.playback.VoicePlayerPresenter;

/**
 * Listening and buying: the reader's "show charge menu" message opens the voice player page with
 * the chapter-buy popup over it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenBuyTest extends BackendTestBase {

    @Test
    public void chargeMenuMessageOpensTheVoicePlayerWithTheBuyPopup() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/listen-buy")));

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
        AppRun.show(player, new File("target/screens/listen-buy/voice-player.png"));
        assertEquals("精品男声", ((android.widget.TextView) player.findViewById(R.id.novel_voice_tv_timbre)).getText().toString());

        // Type 1002 brings up the chapter-buy popup over the player, titled "buy this chapter".
        ReaderTtsPresenter presenter = (ReaderTtsPresenter) player.presenter;
        PayPopup popup = (PayPopup) AppRun.waitFor("the buy popup", 5_000, () -> presenter.themedDialog);
        assertTrue("the buy popup shows", popup.isNightMode());
        assertEquals("购买本章", popup.payContainer.titleView.getText().toString());
        // The local book has no paid chapter on preview, so nothing is offered or bought.
        assertNull(VoicePlayerPresenter.getInstance().getPreviewChapter());
        assertNull(popup.payContainer.buyInfo);
        assertEquals(0L, popup.payContainer.gid);

        // The close icon slides the popup out; the player stays open.
        popup.payContainer.closeIcon.performClick();
        AppRun.idle(400);
        assertFalse("the buy popup is closed", popup.isNightMode());
        assertFalse(player.isFinishing());
    }
}
