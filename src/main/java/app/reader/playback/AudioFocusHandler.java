/*
 * Stops read-aloud when audio focus is fully or briefly lost while playing. It reports the loss
 * through VoicePlayerPresenter, gives focus back to the AudioManager stored in the shared
 * FocusState, and clears that state. Any other focus change, and any change while not playing,
 * leaves everything as it is.
 */
package app.reader.playback;

import android.media.AudioManager;

/**
 * reader 音频焦点管理处理器。
 */
public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final FocusState focusState;

    public AudioFocusHandler(FocusState focusState, ReaderServiceLocator serviceLocator) {
        this.focusState = focusState;
    }

    @Override
    public void onAudioFocusChange(int focus) {
        if (!ReaderPlayer.getInstance().isPlaying()) {
            return;
        }
        switch (focus) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (ReaderPlayer.getInstance().isPlaying()) {
                    VoicePlayerPresenter.getInstance().onNetworkError();
                    // 持有引用清除
                    if (focusState.audioManager != null && focusState.focusListener != null) {
                        // Both references are nulled after focus is abandoned, so a later loss
                        // finds them null and skips this call. hasFocus is cleared either way.
                        focusState.audioManager.abandonAudioFocus(focusState.focusListener);
                        // 清空Audio相关
                        focusState.audioManager = null;
                        focusState.focusListener = null;
                    }
                    focusState.hasFocus = false;
                }
                break;
        }
    }
}
