package app.playback.queue;

import android.text.TextUtils;

import app.reader.playback.ReaderPlayer;
import app.tone.callback.ToneViewCallback;

/**
 * Shows the name of the chapter being read aloud as the player's title. Dropped when the player
 * has moved on to another document than the one it was posted for.
 */
public class ChapterNameTask implements Runnable {
    public final TtsSeekController controller;
    public final String id;

    public ChapterNameTask(TtsSeekController controller, String id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void run() {
        ToneViewCallback player = ReaderPlayer.getInstance().player;
        if (player == null) {
            return;
        }
        String current = controller.riskAdDayShowNumKey;
        if (id != null && current != null && !TextUtils.equals(id, current)) {
            return;
        }
        String name = ReaderPlayer.getInstance().queryChapterName();
        if (!TextUtils.isEmpty(name)) {
            player.setTitle(name);
        }
    }
}
