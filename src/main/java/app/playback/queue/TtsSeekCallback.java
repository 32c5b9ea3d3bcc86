package app.playback.queue;

import app.core.SdkRuntime;
import app.core.ui.widget.Callback;
import app.novel.ad.DownloadDispatcher;

/**
 * Bus subscriber of the seek controller: when a book's download state changes, the chapter list
 * being read aloud may have grown, so the player's progress and total are pushed again on the
 * main thread.
 */
public class TtsSeekCallback implements Callback<DownloadDispatcher> {
    public final TtsSeekController controller;

    public TtsSeekCallback(TtsSeekController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(DownloadDispatcher event) {
        SdkRuntime.post(new Runnable() {
            @Override
            public void run() {
                controller.syncProgress(true);
            }
        });
    }
}
