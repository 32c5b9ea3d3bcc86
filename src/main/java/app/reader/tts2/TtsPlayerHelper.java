package app.reader.tts2;

import android.content.Context;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.callback.ReaderHost;
import app.reader.tail.TtsPreferences;
import app.reader.tail.TtsVoiceConfig;
import app.reader.ui.ReaderController;

/**
 * TTS播放帮助类
 * 功能：管理语音播放配置，提供分段信息查询，初始化语音播放管理器
 */
public class TtsPlayerHelper {

    // 单例实例
    public static TtsPlayerHelper instance;

    // 语音播放管理器
    public VoicePlayManager voicePlayManager;

    /**
     * 初始化语音播放管理器
     * @param context 上下文
     */
    public void initManager(Context context) {
        // 加载配置
        if (!TtsPreferences.loaded) {
            // The loaded flag skips reloading the TTS config on repeated calls.
            TtsPreferences.loadTtsConfig();
        }

        // 获取或创建VoicePlayManager
        ReaderController readerImpl = (ReaderController) ReaderHost.instance;
        // Reuses the reader's existing manager when there is one. A null host or a null
        // voiceManager falls through to creating a new manager.
        VoicePlayManager manager = (readerImpl != null) ? readerImpl.voiceManager : null;
        if (manager == null) {
            manager = new VoicePlayManager(context);
        }
        voicePlayManager = manager;
    }

    /**
     * 获取当前分段 ID（语音ID）
     * @return 分段 ID（onlineId），支持 AI 角色模式
     */
    public int getCurrentSegmentId() {

        // 获取当前说话人索引，防止数组越界
        int speakerIndex = TtsPreferences.getSpeaker();
        // Any index outside the list, including a negative one, falls back to the first voice. An
        // empty list still throws on get(0).
        if (speakerIndex < 0 || VoicePlayManager.getSpeakers().size() <= speakerIndex) {
            speakerIndex = 0;
        }

        TtsVoiceConfig segment = VoicePlayManager.getSpeakers().get(speakerIndex);

        // 如果 TTS 正在播放，且启用了 AI 角色，使用回退段（沿用当前段的模型名）
        TtsController controller = TtsController.getInstance();
        // The fallback replaces the selected voice only when TTS is active and AI roles are
        // enabled.
        if (controller.isTtsActive()) {
            app.reader.ui.TtsController roleSettings = app.reader.ui.TtsController.getInstance();
            if (roleSettings.aiRoleEnabled) {
                // This writes the model name into the shared static fallback object itself, so
                // every later reader of that object sees this value.
                TtsVoiceConfig fallback = VoicePlayManager.defaultSpeaker;
                fallback.modelName = segment.modelName;
                segment = fallback;
            }
        }

        return segment.onlineId;
    }

    /**
     * 获取当前分段名称
     * @return 分段名称，支持 AI 角色模式
     */
    public String getCurrentSegmentTitle() {

        // 获取当前说话人索引，防止数组越界
        int speakerIndex = TtsPreferences.getSpeaker();
        // Same selection as getCurrentSegmentId. Keep both in step so the ID and the title
        // describe one voice.
        if (speakerIndex < 0 || VoicePlayManager.getSpeakers().size() <= speakerIndex) {
            speakerIndex = 0;
        }

        TtsVoiceConfig segment = VoicePlayManager.getSpeakers().get(speakerIndex);

        // 如果 TTS 正在播放，且启用了 AI 角色，使用回退段（沿用当前段的模型名）
        TtsController controller = TtsController.getInstance();
        if (controller.isTtsActive()) {
            app.reader.ui.TtsController roleSettings = app.reader.ui.TtsController.getInstance();
            if (roleSettings.aiRoleEnabled) {
                TtsVoiceConfig fallback = VoicePlayManager.defaultSpeaker;
                fallback.modelName = segment.modelName;
                segment = fallback;
            }
        }

        // In AI role mode the fallback's name was just copied from the selected voice, so the
        // title is the same either way.
        return segment.modelName;
    }

    /**
     * 获取单例实例
     * @return TtsPlayerHelper 单例
     */
    public static TtsPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (TtsPlayerHelper.class) {
                // The second check under the class lock keeps racing first callers from creating
                // two helpers.
                if (instance == null) {
                    instance = new TtsPlayerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 重置单例
     */
    public void reset() {
        // This clears the static field. The next getInstance() builds a fresh helper, while
        // existing references keep the old one.
        instance = null;
    }

    /**
     * Stops the voice output of the held manager; does nothing before initManager has run.
     */
    public void stopVoice() {
        if (voicePlayManager != null) {
            voicePlayManager.stop();
        }
    }

    /** Pauses the voice output of the held manager; does nothing before initManager has run. */
    public void pauseVoice() {
        if (voicePlayManager != null) {
            voicePlayManager.pause();
        }
    }

    /** Reads a document (TtsDocument json) aloud through the held manager; does nothing before initManager has run. */
    public void speak(String document) {
        if (voicePlayManager != null) {
            voicePlayManager.speakDocument(document);
        }
    }

    /** Hands changed reading settings (TtsDocument json) to the held manager; nothing before initManager has run. */
    public void applySettings(String document) {
        if (voicePlayManager != null) {
            voicePlayManager.applySettings(document);
        }
    }

    /** Resumes the voice output of the held manager unless it was stopped. */
    public void startVoice() {
        if (voicePlayManager != null) {
            voicePlayManager.resume();
        }
    }
}
