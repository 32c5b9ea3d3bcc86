/*
 * Ends loading on the presenter and turns seeking off. It then writes a record for the player's
 * current book to the download dispatcher with a false flag; that book is null when none has been
 * set.
 */
package app.reader.playback;

import app.reader.bridge.BookInfo;
import app.novel.ad.DownloadDispatcher;
import app.playback.queue.TtsSeekController;
import app.search.skin.impl.SkinStoreImpl;

/**
 * reader 播放器重置任务封装。
 */
public class ResetPlaybackTask implements Runnable {
    public final VoicePlayerPresenter owner;

    public ResetPlaybackTask(VoicePlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loading = false;
        TtsSeekController.getInstance().setSeekEnabled(false);
        BookInfo bookInfo = ReaderPlayer.getInstance().currentBook;
        SkinStoreImpl.getInstance();
        DownloadDispatcher.Helper.Impl.writeRecord(bookInfo, false);
    }
}
