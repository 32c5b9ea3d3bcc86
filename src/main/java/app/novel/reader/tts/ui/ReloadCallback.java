/*
 * Restarts voice playback from the current position whenever a result arrives, ignoring the
 * result's value.
 */
package app.novel.reader.tts.ui;

import app.reader.playback.VoicePlayerPresenter;
import app.novel.lib.feature.tts.global.dialog.Callback;

public class ReloadCallback extends Callback<Object> {
    public ReloadCallback(ReaderTtsPresenter controller) {
    }

    @Override
    public void onResult(Object response) {
        VoicePlayerPresenter.getInstance().startVoiceFromCurrent();
    }
}
