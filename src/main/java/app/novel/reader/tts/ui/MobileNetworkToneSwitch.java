/*
 * Handles a tone-quality dialog shown on mobile networks. Checkbox events record a no-more-remind
 * timestamp, and the two buttons save it together with the chosen quality flag. onResult and
 * onStateChanged only update noMoreRemindTime in memory. The value reaches storage only when
 * onReady or onRetry runs saveToneSetting, so the box must be toggled before a button is pressed.
 */
package app.novel.reader.tts.ui;

import app.novel.reader.tts.data.storage.common.prefs.impl.TtsPrefs;
import app.novel.reader.tts.data.storage.common.time.TimeUtils;
import app.novel.lib.feature.tts.global.dialog.Callback;
import app.novel.tts.bridge.ReaderMessenger;
import app.tone.callback.ToneDialogCallback;

public class MobileNetworkToneSwitch implements ToneDialogCallback {

    public final Callback<Object> callback;
    /**
     * Zero means the reminder is not suppressed; otherwise it holds the time the box was checked.
     */
    public long noMoreRemindTime = 0L;

    public MobileNetworkToneSwitch(Callback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object query) {
        noMoreRemindTime = ((Boolean) query).booleanValue() ? TimeUtils.currentTime() : 0L;
    }

    @Override
    public void onStateChanged(boolean selected) {
        noMoreRemindTime = selected ? TimeUtils.currentTime() : 0L;
    }

    @Override
    public void onReady() {
        saveToneSetting(false);
    }

    @Override
    public void onRetry() {
        saveToneSetting(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public final void saveToneSetting(boolean isMain) {
        ReaderMessenger.getInstance().notifySynthesizerChanged(isMain);
        TtsPrefs.getPrefs("NOVEL_SP_GLOBAL_TTS")
                .putLong("key_mobile_network_no_more_remind_time", noMoreRemindTime);
        TtsPrefs.getPrefs("NOVEL_SP_GLOBAL_TTS")
                .putBoolean("key_mobile_network_default_tone_quality", isMain);
    }
}
