package app.reader.tts2;

import app.reader.text.PositionListener;
import app.reader.tts.dispatch.VoiceMessenger;

public class PageListenerAdapter implements PositionListener {

    public PageListenerAdapter(TtsController controller) {

    }

    @Override
    public void onPageLoaded(int nodeId) {
        VoiceMessenger.getInstance().sendNextEnabled(true);
    }

    @Override
    public void onPageProgress(int current, int total) {
    }
}
