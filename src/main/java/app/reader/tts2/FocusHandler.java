package app.reader.tts2;

import app.reader.playback.FocusState;
import app.reader.playback.FocusStateHolder;

/**
 * Audio focus of reading aloud on the reader side. When a chapter could not be loaded for speaking,
 * the focus taken for it is given back (the same teardown AudioFocusHandler does on focus loss).
 */
public class FocusHandler {
    private static volatile FocusHandler instance;

    public static FocusHandler getInstance() {
        if (instance == null) {
            synchronized (FocusHandler.class) {
                if (instance == null) {
                    instance = new FocusHandler();
                }
            }
        }
        return instance;
    }

    /** Gives the audio focus back and drops the manager and listener, so the next start asks again. */
    public void handleReaderToDestroy2() {
        FocusState focusState = FocusStateHolder.focusState;
        if (focusState.audioManager != null && focusState.focusListener != null) {
            focusState.audioManager.abandonAudioFocus(focusState.focusListener);
        }
        focusState.audioManager = null;
        focusState.focusListener = null;
        focusState.hasFocus = false;
    }
}
