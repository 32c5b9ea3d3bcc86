/*
 * Mutable audio-focus record that AudioFocusHandler reads, and clears on focus loss.
 */
package app.reader.playback;

import android.media.AudioManager;

/**
 * reader 音频焦点状态。
 */
public class FocusState {
    public AudioManager audioManager;
    public AudioFocusHandler focusListener;
    public boolean hasFocus;
}
