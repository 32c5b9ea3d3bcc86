package tts.callback;

/**
 * 作用：回调
 */
public interface TtsCallback {
    /**
     * TTS 생성 성공
     */
    void onSuccess();

    /**
     * TTS 생성 실패
     *
     * @param code 실패 코드 (0, 1, 2)
     */
    void onError(int code);
}
