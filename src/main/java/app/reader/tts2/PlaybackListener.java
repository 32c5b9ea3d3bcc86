/*
 * Position listener that, on each onError callback, tells the UI through VoiceMessenger to enable
 * the previous-segment control, and ignores onResult.
 */
package app.reader.tts2;

import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.text.PositionListener;

/**
 * TTS播放位置监听器
 * 监听TTS播放位置变化并同步到UI
 */
public class PlaybackListener implements PositionListener {

    public PlaybackListener(TtsController controller) {
    }


    @Override
    /**
     * 处理段落改变
     */
    public void onError(int segIndex) {
        // 通知UI启用“上一段”
        VoiceMessenger.getInstance().sendPreviousEnabled(true);
    }

    @Override
    public void onResult(int begin, int srcId) {
        // 无需处理
    }
}
