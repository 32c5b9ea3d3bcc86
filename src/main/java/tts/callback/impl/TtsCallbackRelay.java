/*
 * Turns integer cache-listener events into the two-method TtsCallback: state 0 means success, and
 * any other state is reported as a failure with a reduced error code.
 */
package tts.callback.impl;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

import app.data.store.cache.disk.CacheListener;
import tts.callback.TtsCallback;

/**
 * 作用：监听事件并转发给 TtsCallback
 */
public class TtsCallbackRelay implements CacheListener {

    public final TtsCallback callback;

    /**
     * The repository argument is not kept; only the callback is stored.
     */
    public TtsCallbackRelay(final VoiceBookRepositoryImpl voiceBookRepository, TtsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(int state, Object... extra) {

        // Extra arguments are ignored, and with a null callback every event is dropped. For
        // example, state 3 reaches onError(0).
        if (state == 0) {
            // TTS 생성
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // TTS 생성 실패
            if (callback != null) {

                // 이벤트 상태를 실패 코드로 변환 (6 -> 1, 5 -> 2, 그 외 -> 0)
                int faileType = 0;

                if(state == 6){
                    faileType = 1;
                } else if(state == 5){
                    faileType = 2;
                }

                callback.onError(faileType);
            }
        }
    }
}
