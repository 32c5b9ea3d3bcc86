/*
 * Handles position callbacks only on error, where it re-enables the next control through the voice
 * messenger; results are ignored.
 */
package app.reader.tts2;

import app.reader.text.PositionListener;
import app.reader.tts.dispatch.VoiceMessenger;

public class PageListenerAdapter implements PositionListener {

    public PageListenerAdapter(TtsController controller) {

    }

    @Override
    public void onError(int nodeId) {
        VoiceMessenger.getInstance().sendNextEnabled(true);
    }

    @Override
    public void onResult(int current, int total) {
    }
}
