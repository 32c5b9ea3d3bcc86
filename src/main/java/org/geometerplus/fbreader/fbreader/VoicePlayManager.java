package org.geometerplus.fbreader.fbreader;

import java.util.ArrayList;
import java.util.List;

import app.reader.tail.TtsVoiceConfig;

/**
 * 阅读器的听书状态：播放到哪一章（cid）、处于播放/暂停/阻塞/停止哪一种，朗读的方式、音量与语速，
 * 以及可选的音色表。开始播放时记下时间，暂停或停止时把这段时长累计进 vjWW0Ł（本次听书时长）与
 * playbackTime，供阅读时长和统计用。音色表由 TtsPreferences 读入的配置填充。
 */
public class VoicePlayManager {
    /** 播放状态。 */
    public enum PlayMode {
        PLAYING, PAUSE, BLOCK, STOP
    }

    /** 播放状态的另两个名字，常量与 PlayMode 相同。 */
    public interface PlayState {
        PlayMode PLAYING = PlayMode.PLAYING;
        PlayMode PAUSE = PlayMode.PAUSE;
        PlayMode BLOCK = PlayMode.BLOCK;
        PlayMode STOP = PlayMode.STOP;
    }

    public interface c_2 extends PlayState {
    }

    /** 听书结束后回到哪一种阅读界面。 */
    public enum b_2 {
        NORMAL_READER, LITE_READER
    }

    /** 本次开始播放的时刻（毫秒），0 表示没在计时。 */
    public static long XVFprĶXVFpr͍Ķ;
    /** 累计的听书毫秒数，与本次听书时长。 */
    public static long playbackTime;
    public static long vjWW0ŁvjWW0ఴŁ;
    /** 可选的音色，及取不到时用的默认音色。 */
    private static final List<TtsVoiceConfig> speakers = new ArrayList<TtsVoiceConfig>();
    public static TtsVoiceConfig Tf03oŀTf03oಟŀ;

    private PlayMode playMode = PlayMode.STOP;
    private b_2 readerType = b_2.NORMAL_READER;
    private long chapterCid = -1;
    private int startParagraph;
    private int ttsType = 2;
    private int volume = 5;
    private int speed = 4;

    /** The application context the player was made for; null when made without one. */
    public android.content.Context context;

    public VoicePlayManager() {
    }

    public VoicePlayManager(android.content.Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static List<TtsVoiceConfig> SRK42ŪSRK42ऴŪ() {
        return speakers;
    }

    public static List<TtsVoiceConfig> qwlKvŭqwlKvுŭ() {
        return speakers;
    }

    public static List<TtsVoiceConfig> getToneList() {
        return speakers;
    }

    /** When this playback began (ms since the epoch); 0 while it is not being timed. */
    public long cJfN2ůcJfN2ဏů() {
        return XVFprĶXVFpr͍Ķ;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public PlayMode getPlayState() {
        return playMode;
    }

    public PlayMode mCMjvŠmCMjvħŠ() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        if (mode == PlayMode.PLAYING && playMode != PlayMode.PLAYING) {
            XVFprĶXVFpr͍Ķ = System.currentTimeMillis();
        } else if (mode != PlayMode.PLAYING && playMode == PlayMode.PLAYING) {
            accumulate();
        }
        playMode = mode;
    }

    private static void accumulate() {
        if (XVFprĶXVFpr͍Ķ != 0) {
            long elapsed = System.currentTimeMillis() - XVFprĶXVFpr͍Ķ;
            playbackTime += elapsed;
            vjWW0ŁvjWW0ఴŁ += elapsed;
            XVFprĶXVFpr͍Ķ = 0;
        }
    }

    /** 朗读方式（在线 2、离线 1）。 */
    public int KEWNŰKEWN͍Ű() {
        return ttsType;
    }

    public int ZHjZIţZHjZIзţ() {
        return volume;
    }

    public int ihdY8ŮihdY8ঃŮ() {
        return speed;
    }

    /** 从 cid 章的第 paragraph 段开始播放。 */
    public void pvqF7ĠpvqF7ਨĠ(long cid, int paragraph, int type, int offset) {
        chapterCid = cid;
        startParagraph = paragraph;
        ttsType = type == 0 ? ttsType : type;
        setPlayMode(PlayMode.PLAYING);
    }

    public long getChapterCid() {
        return chapterCid;
    }

    /** 继续播放。 */
    public void xJqObşxJqObޚş() {
        if (playMode != PlayMode.STOP) {
            setPlayMode(PlayMode.PLAYING);
        }
    }

    public void pause() {
        if (playMode == PlayMode.PLAYING) {
            setPlayMode(PlayMode.PAUSE);
        }
    }

    /** 暂停与播放切换。 */
    public void XOH9cvćXOH9cv়ć() {
        if (playMode == PlayMode.PLAYING) {
            pause();
        } else {
            xJqObşxJqObޚş();
        }
    }

    public void stop() {
        setPlayMode(PlayMode.STOP);
    }

    /** 停止；exit 为 true 时本次听书结束，时长清零。 */
    public void X8BnbhĲX8BnbhĘĲ(boolean exit) {
        stop();
        if (exit) {
            chapterCid = -1;
            vjWW0ŁvjWW0ఴŁ = 0;
        }
    }

    /** 播放被挡住（广告、付费页）。 */
    public void bjHpjďbjHpjĶď() {
        setPlayMode(PlayMode.BLOCK);
    }

    public void h4bBĥh4bBڹĥ(b_2 type) {
        readerType = type;
    }

    public b_2 getReaderType() {
        return readerType;
    }

    /** 会话结束：停止播放。 */
    public static void w0njUļw0njUഽļ(VoicePlayManager manager) {
        if (manager != null) {
            manager.stop();
        }
    }

    /** 会话被挡住时暂停。 */
    public static void qsH2fŗqsH2f૦ŗ(VoicePlayManager manager) {
        if (manager != null) {
            manager.pause();
        }
    }
}
