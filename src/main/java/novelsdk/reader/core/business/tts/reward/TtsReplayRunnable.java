package novelsdk.reader.core.business.tts.reward;

import android.content.SharedPreferences;

import app.novel.data.TtsFreeEntity;
import app.novel.tts.bridge.ReaderMessenger;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * Posted when the TTS reward dialog opens over playing audio. When it runs, playback starts again
 * with the saved voice parameters, but only if the reward has been earned by then, that is while
 * the stored reward play expiry lies in the future.
 */
public class TtsReplayRunnable implements Runnable {
    public final TtsFreeEntity rewardData;
    public final String ttsParams;

    public TtsReplayRunnable(TtsFreeEntity rewardData, String ttsParams) {
        this.rewardData = rewardData;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        SharedPreferences readerSp = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        long expireTime = readerSp != null ? readerSp.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L;
        if (System.currentTimeMillis() <= expireTime) {
            ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", ttsParams);
        }
    }
}
