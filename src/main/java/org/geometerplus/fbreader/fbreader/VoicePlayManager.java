package org.geometerplus.fbreader.fbreader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.tail.TtsVoiceConfig;
import app.reader.tts.dispatch.MessageDispatcher;
import app.reader.tts2.ReaderBridge;
import app.speech.device.SpeechEngine;

/**
 * 阅读器的听书状态：播放到哪一章（cid）、处于播放/暂停/阻塞/停止哪一种，朗读的方式、音量与语速，
 * 以及可选的音色表。开始播放时记下时间，暂停或停止时把这段时长累计进 sessionPlayTime（本次听书时长）与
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

    /** 听书结束后回到哪一种阅读界面。 */
    public enum ReaderType {
        NORMAL_READER, LITE_READER
    }

    /** 本次开始播放的时刻（毫秒），0 表示没在计时。 */
    public static long playStartTime;
    /** 累计的听书毫秒数，与本次听书时长。 */
    public static long playbackTime;
    public static long sessionPlayTime;
    /** 可选的音色，及取不到时用的默认音色。 */
    private static final List<TtsVoiceConfig> speakers = new ArrayList<TtsVoiceConfig>();
    public static TtsVoiceConfig defaultSpeaker;

    private PlayMode playMode = PlayMode.STOP;
    private ReaderType readerType = ReaderType.NORMAL_READER;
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

    public static List<TtsVoiceConfig> getSpeakers() {
        return speakers;
    }

    public static List<TtsVoiceConfig> getVoiceConfigs() {
        return speakers;
    }

    public static List<TtsVoiceConfig> getToneList() {
        return speakers;
    }

    /** When this playback began (ms since the epoch); 0 while it is not being timed. */
    public long getPlayStartTime() {
        return playStartTime;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public PlayMode getPlayState() {
        return playMode;
    }

    public PlayMode getMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        if (mode == PlayMode.PLAYING && playMode != PlayMode.PLAYING) {
            playStartTime = System.currentTimeMillis();
        } else if (mode != PlayMode.PLAYING && playMode == PlayMode.PLAYING) {
            accumulate();
        }
        playMode = mode;
    }

    private static void accumulate() {
        if (playStartTime != 0) {
            long elapsed = System.currentTimeMillis() - playStartTime;
            playbackTime += elapsed;
            sessionPlayTime += elapsed;
            playStartTime = 0;
        }
    }

    /** 朗读方式（在线 2、离线 1）。 */
    public int getTtsType() {
        return ttsType;
    }

    public int getVolume() {
        return volume;
    }

    /** 语速：读者在语速面板上选的（TtsPreferences 的 speed），还没有阅读器设置时用默认值。 */
    public int getSpeed() {
        int stored = app.reader.tail.TtsPreferences.getSpeed();
        return stored > 0 ? stored : speed;
    }

    /**
     * 朗读设置换了（TtsDocument 的 json，context.engine 里是新的引擎参数）：新的语速马上交给朗读引擎，
     * 正在读的这句起就按它读。
     */
    public void applySettings(String json) {
        try {
            JSONObject engine = new JSONObject(json).getJSONObject("context").getJSONObject("engine");
            if (engine.has("ttsengine_speed")) {
                SpeechEngine.getInstance().setSpeed(engine.getInt("ttsengine_speed"));
            }
        } catch (Exception e) {
            // no engine parameters: the engine goes on as it is
        }
    }

    /** 从 cid 章的第 paragraph 段开始播放。 */
    public void startPlay(long cid, int paragraph, int type, int offset) {
        chapterCid = cid;
        startParagraph = paragraph;
        ttsType = type == 0 ? ttsType : type;
        setPlayMode(PlayMode.PLAYING);
    }

    public long getChapterCid() {
        return chapterCid;
    }

    /** 继续播放。 */
    public void resume() {
        if (playMode != PlayMode.STOP) {
            setPlayMode(PlayMode.PLAYING);
            SpeechEngine.getInstance().resume();
        } else if (stoppedId != null) {
            // stopped mid-document: reading goes on from the sentence it had reached
            String id = stoppedId;
            stoppedId = null;
            speakSentences(id, sentenceReached);
        }
    }

    public void pause() {
        if (playMode == PlayMode.PLAYING) {
            setPlayMode(PlayMode.PAUSE);
            SpeechEngine.getInstance().pause();
        }
    }

    /** 暂停与播放切换。 */
    public void togglePlay() {
        if (playMode == PlayMode.PLAYING) {
            pause();
        } else {
            resume();
        }
    }

    public void stop() {
        setPlayMode(PlayMode.STOP);
        if (documentId != null) {
            stoppedId = documentId;
            documentId = null;
            SpeechEngine.getInstance().stop();
        }
    }

    /** The document stopped before its end (read on by resume), and the sentence being read. */
    private String stoppedId;
    private int sentenceReached;

    /** The document being read aloud (its id, and its sentences with their indexes in the chunk). */
    private String documentId;
    private final List<String> sentences = new ArrayList<String>();
    private final List<Integer> sentenceIndexes = new ArrayList<Integer>();

    /**
     * 朗读一篇文稿（TtsDocument 的 json：id 与 content 里逐句的 data、index）：先停掉正在读的，再把各句依次交给设备的朗读引擎。
     * 引擎读到哪里就告诉阅读器：开始时同步文稿 id（READER_MSG_SYNC_CHAPTER_SRCID），每句开始时同步句序号
     * （READER_MSG_SYNC_WORD_INDEX），读进一句时同步句内字数（READER_MSG_SYNC_SPEECH_PROGRESS）；一章的文稿读完时读下一章
     * （READER_MSG_PLAY_NEXT）。没有句子或解析不了的文稿不读。
     */
    public void speakDocument(String json) {
        String id;
        List<String> texts = new ArrayList<String>();
        List<Integer> indexes = new ArrayList<Integer>();
        try {
            JSONObject document = new JSONObject(json);
            id = document.optString("id", null);
            JSONArray content = document.optJSONArray("content");
            for (int i = 0; content != null && i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                String text = item == null ? null : item.optString("data", null);
                if (text != null && text.length() > 0) {
                    texts.add(text);
                    indexes.add(item.optInt("index", i));
                }
            }
        } catch (Exception e) {
            return;
        }
        if (id == null || texts.isEmpty()) {
            return;
        }
        documentId = null;
        stoppedId = null;
        SpeechEngine.getInstance().stop();
        sentences.clear();
        sentences.addAll(texts);
        sentenceIndexes.clear();
        sentenceIndexes.addAll(indexes);
        MessageDispatcher.getInstance().dispatch("READER_MSG_SYNC_CHAPTER_SRCID", id);
        speakSentences(id, 0);
    }

    /** Hands the document's sentences from the first'th on to the engine. */
    private void speakSentences(String id, int first) {
        SpeechEngine engine = SpeechEngine.getInstance();
        documentId = id;
        sentenceReached = first;
        engine.setSpeed(getSpeed());
        engine.setListener(new DocumentListener());
        setPlayMode(PlayMode.PLAYING);
        for (int i = first; i < sentences.size(); i++) {
            engine.speak(id + "#" + i, sentences.get(i));
        }
    }

    /** Which sentence of the current document an utterance is; -1 for one of an earlier document. */
    private int sentenceOf(String utteranceId) {
        String prefix = documentId + "#";
        if (documentId == null || utteranceId == null || !utteranceId.startsWith(prefix)) {
            return -1;
        }
        try {
            return Integer.parseInt(utteranceId.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Passes the engine's reports on to the reader, which follows them with its highlight and pages. */
    private class DocumentListener implements SpeechEngine.Listener {
        @Override
        public void onStart(String utteranceId) {
            int sentence = sentenceOf(utteranceId);
            if (sentence >= 0) {
                sentenceReached = sentence;
                MessageDispatcher.getInstance().dispatch("READER_MSG_SYNC_WORD_INDEX",
                        String.valueOf(sentenceIndexes.get(sentence)));
            }
        }

        @Override
        public void onProgress(String utteranceId, int charIndex) {
            if (sentenceOf(utteranceId) >= 0) {
                MessageDispatcher.getInstance().dispatch("READER_MSG_SYNC_SPEECH_PROGRESS", String.valueOf(charIndex));
            }
        }

        @Override
        public void onDone(String utteranceId) {
            int sentence = sentenceOf(utteranceId);
            if (sentence < 0 || sentence < sentences.size() - 1) {
                return;
            }
            // the chapter's text is read: on to the next chapter (a spoken notice is no chapter)
            String id = documentId;
            documentId = null;
            if (ReaderBridge.getInstance().entries != null && ReaderBridge.getInstance().entries.containsKey(id)) {
                MessageDispatcher.getInstance().dispatch("READER_MSG_PLAY_NEXT", null);
            } else {
                setPlayMode(PlayMode.STOP);
            }
        }
    }

    /** 停止；exit 为 true 时本次听书结束，时长清零。 */
    public void stopPlay(boolean exit) {
        stop();
        if (exit) {
            chapterCid = -1;
            sessionPlayTime = 0;
        }
    }

    /** 播放被挡住（广告、付费页）。 */
    public void block() {
        setPlayMode(PlayMode.BLOCK);
    }

    public void setReaderType(ReaderType type) {
        readerType = type;
    }

    public ReaderType getReaderType() {
        return readerType;
    }

    /** 会话结束：停止播放。 */
    public static void onSessionEnd(VoicePlayManager manager) {
        if (manager != null) {
            manager.stop();
        }
    }

    /** 会话被挡住时暂停。 */
    public static void onSessionBlocked(VoicePlayManager manager) {
        if (manager != null) {
            manager.pause();
        }
    }
}
