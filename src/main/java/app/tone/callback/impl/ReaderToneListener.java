/*
 * Reader lifecycle hook that loads the VoicePlayerPresenter preview when the reader starts and
 * stops that presenter's playback when the reader stops.
 */
package app.tone.callback.impl;

import android.content.Context;

import app.reader.callback.ReaderLifecycleAdapter;
import app.reader.playback.VoicePlayerPresenter;

public class ReaderToneListener extends ReaderLifecycleAdapter {

    @Override
    public void onStart(Context context) {

        VoicePlayerPresenter.getInstance().loadPreview(context);
    }

    @Override
    public void onStop(Context context) {

        VoicePlayerPresenter.getInstance().stopPlayback();
    }
}
