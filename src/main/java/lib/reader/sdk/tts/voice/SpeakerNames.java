package lib.reader.sdk.tts.voice;

import android.text.TextUtils;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import java.util.List;

import app.reader.tail.TtsPreferences;
import app.reader.tail.TtsVoiceConfig;

/**
 * The statistics name of the voice the reader speaks with: the chosen speaker (TtsPreferences) looked
 * up in the voice list loaded from the TTS config.
 */
public final class SpeakerNames {
    private SpeakerNames() {
    }

    /**
     * The "ubc_source_online" of the chosen voice when typeOne (the online voice) is set, its
     * "ubc_source_offline" otherwise; its display name when that source is empty. "" when no voice
     * with the chosen speaker id is loaded. legal is accepted for the caller's book kind; legal and
     * encoded books share one voice list.
     */
    public static String getSpeakerName(boolean legal, boolean typeOne) {
        int speaker = TtsPreferences.getSpeaker();
        List<TtsVoiceConfig> voices = VoicePlayManager.getToneList();
        if (voices == null) {
            return "";
        }
        for (TtsVoiceConfig voice : voices) {
            if (voice != null && voice.onlineId == speaker) {
                String source = typeOne ? voice.onlineSource : voice.offlineSource;
                if (!TextUtils.isEmpty(source)) {
                    return source;
                }
                return voice.displayName != null ? voice.displayName : "";
            }
        }
        return "";
    }
}
