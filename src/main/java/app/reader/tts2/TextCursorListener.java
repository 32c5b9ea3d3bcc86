/*
 * Records the result of a position lookup on a TtsController. Both callbacks set done, and
 * completed is true only after onError.
 */
package app.reader.tts2;

import app.reader.text.PositionListener;

public class TextCursorListener implements PositionListener {
    public final TtsController state;

    public TextCursorListener(TtsController tulip) {
        state = tulip;
    }

    @Override
    public void onError(int range) {
        state.done = true;
        state.completed = true;
    }

    @Override
    public void onResult(int range, int page) {
        state.done = true;
        state.completed = false;
    }
}
