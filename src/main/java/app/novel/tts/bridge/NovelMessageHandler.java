/*
 * Routes string-typed voice-reading messages to the shared playback singletons (ReaderPlayer,
 * VoicePlayerPresenter, TtsSeekController, RewardManager) and answers each message with a string.
 * Most command types return their own type name as an acknowledgement. Query types such as
 * NOVEL_MSG_TYPE_IS_PLAYING, NOVEL_MSG_IS_OPEN or NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES return
 * "true" or "false", and an unrecognised type returns null. State lives in those singletons'
 * public fields, so the previous/next flags, float-menu values and playStarted carry over from one
 * message to the next. The start-to-toast path posts a PlayingStateTask that sets the tone view to
 * PLAYING after a delay.
 */
package app.novel.tts.bridge;

import android.app.Activity;
import android.os.Bundle;

import app.novel.shelf.NovelShelfUtils;
import app.novel.data.RoleModel;
import app.novel.ad.reward.RewardManager;
import app.novel.ad.reward.RewardProgressListener;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.toast.ToastUtil;
import app.playback.queue.TtsSeekController;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsReaderTracker;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.core.menu.ReaderHelper;
import app.tone.callback.ToneViewCallback;
import app.update.check.PluginRegistry;
import app.update.plugin.PluginInvoker;

import org.json.JSONObject;

/**
 * Handles novel voice messages by type and returns a result string; unknown types return null.
 */
public class NovelMessageHandler {

    /**
     * Created lazily by getInstance; being public and non-final, it can also be assigned directly.
     */
    public static NovelMessageHandler instance;

    /**
     * A null type throws NullPointerException from the string switch.
     */
    public String dispatch(String type, String data) {
        // Read once before the switch; it can be null when no tone view is attached, so each use
        // below checks it first.
        ToneViewCallback tone = ReaderPlayer.getInstance().player;
        switch (type) {
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST":
                TtsSeekController.getInstance().showToast(data);
                GuideTtsHelper.parseLetterCount(data);
                // The player's state becomes PAUSE_PLAYING now, and the task posted below sets the
                // tone view to PLAYING 500 ms later.
                ReaderPlayer.getInstance().playState = PlayState.PAUSE_PLAYING;
                NovelShelfUtils.postDelayed(
                        new PlayingStateTask(this), 500L);
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST";

            case "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE":
                try {
                    // Boolean.parseBoolean never throws: anything but a case-insensitive "true",
                    // including null, gives false.
                    boolean prevEnabled = Boolean.parseBoolean(data);
                    ReaderPlayer.getInstance().previousEnabled = prevEnabled;
                    // The stored next flag is read so updateNavState receives both button states;
                    // for example, data "true" with nextEnabled false sends (true, false).
                    boolean nextEnabled = ReaderPlayer.getInstance().nextEnabled;
                    TtsSeekController.getInstance().updateNavState(prevEnabled, nextEnabled);
                    if (tone != null) tone.setPreviousEnabled(prevEnabled);
                } catch (Exception ignored) {}
                return "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE";

            case "NOVEL_MSG_TYPE_IS_NEXT_ENABLE":
                try {
                    // This mirrors the previous case: only the next flag changes, and the stored
                    // previous flag is passed alongside it.
                    boolean nextEnabled = Boolean.parseBoolean(data);
                    ReaderPlayer.getInstance().nextEnabled = nextEnabled;
                    boolean prevEnabled = ReaderPlayer.getInstance().previousEnabled;
                    TtsSeekController.getInstance().updateNavState(prevEnabled, nextEnabled);
                    if (tone != null) tone.setNextEnabled(nextEnabled);
                } catch (Exception ignored) {}
                return "NOVEL_MSG_TYPE_IS_NEXT_ENABLE";

            case "NOVEL_MSG_LOAD_CHAPTER_FAIL":
                VoicePlayerPresenter.getInstance().updateVoiceSettings();
                // With playStarted false, a later NOVEL_MSG_IS_OPEN answers "false".
                VoicePlayerPresenter.getInstance().playStarted = false;
                VoicePlayerPresenter.getInstance().hideTitle();
                VoicePlayerPresenter.getInstance().showMenuIfNeeded();
                VoicePlayerPresenter.getInstance().showPageNumber();
                // The failure toast is shown with auto-dismiss turned off.
                ToastUtil.show(NovelSkinUtils.getAppContext(), "内容获取失败").setAutoDismiss(false);
                return "NOVEL_MSG_LOAD_CHAPTER_FAIL";

            case "NOVEL_MSG_SHOW_TING_FLOAT_MENU":
                try {
                    JSONObject obj = new JSONObject(data);
                    // optInt returns 0 for missing or non-numeric keys, so a payload without "top"
                    // leaves finalMaxProgress at 0.
                    int finalProgress = obj.optInt("left");
                    int finalMaxProgress = obj.optInt("top");
                    int finalCurrentIndex = obj.optInt("right");
                    int finalTotalPages = obj.optInt("bottom");
                    VoicePlayerPresenter pp = VoicePlayerPresenter.getInstance();
                    // Values are stored only when "top" is positive; otherwise the presenter keeps
                    // those from the last valid message, so {"left":3,"top":0} changes nothing.
                    if (finalMaxProgress > 0) {
                        pp.retryCount = finalProgress;
                        pp.lastChapterIndex = finalMaxProgress;
                        pp.playMode = finalCurrentIndex;
                        pp.totalPages = finalTotalPages;
                    }

                    // The check uses the stored value, not the parsed one, so a payload without
                    // "top" can reshow the menu with earlier values. A null activityRef passes a
                    // null activity.
                    if (pp.lastChapterIndex > 0) {
                        TtsSeekController.getInstance().showFloatMenu(pp.retryCount, pp.lastChapterIndex, pp.playMode, pp.totalPages, pp.activityRef != null ? pp.activityRef.get() : null);
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged, and the type name is still returned.
                    e.printStackTrace();
                }
                return "NOVEL_MSG_SHOW_TING_FLOAT_MENU";

            case "NOVEL_MSG_DISMISS_TING_FLOAT_MENU":
                VoicePlayerPresenter.getInstance().showMenu();
                return "NOVEL_MSG_DISMISS_TING_FLOAT_MENU";

            case "NOVEL_MSG_EXIT_VOICE":
                VoicePlayerPresenter.getInstance().playStarted = false;
                VoicePlayerPresenter.getInstance().showMenuIfNeeded();
                return "NOVEL_MSG_EXIT_VOICE";

            case "NOVEL_MSG_SELECTED_SPEED":
                // The message is acknowledged and has no further effect here.
                return "NOVEL_MSG_SELECTED_SPEED";

            case "NOVEL_MSG_TYPE_START_VOICE_TO_TTS":
                // canPlayReward(true) picks between launching the reward flow and stopping
                // playback with a toast of data.
                if (RewardManager.getInstance().canPlayReward(true)) {
                    RewardManager rewardManager = RewardManager.getInstance();
                    // Without rewardInfo nothing is launched, but the start statistic below is
                    // still recorded.
                    if (rewardManager.rewardInfo != null) {
                        // The flag and pending listener are set before the plugin call, and the
                        // bundle carries rewardInfo under the key "entity".
                        NovelUtils.videoShowFlag = 1;
                        NovelUtils.pendingVideoTask = new RewardProgressListener(rewardManager);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", rewardManager.rewardInfo);
                        PluginInvoker.invoke(1001, bundle);
                    }
                } else {
                    VoicePlayerPresenter.getInstance().onVoiceStop();
                    TtsSeekController.getInstance().showToast(data);
                    VoicePlayerPresenter.getInstance().onVoiceStop();
                }
                // This runs on both branches.
                TtsFlowStat.getInstance().onStartTts();
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TTS";

            case "NOVEL_MSG_DISSMIS_HOVER":
                VoicePlayerPresenter.getInstance().showMenuIfNeeded();
                return "NOVEL_MSG_DISSMIS_HOVER";

            case "NOVEL_MSG_TYPE_IS_PLAYING":
                // The answer is "true" or "false", not the type name.
                return Boolean.valueOf(ReaderPlayer.getInstance().isPlaying()).toString();

            case "NOVEL_MSG_SELECTED_MULTI_ROLES":
                try {
                    JSONObject obj = new JSONObject(data);
                    // Missing keys give empty strings; any JSON error skips both the report and
                    // the tone statistic.
                    String reporter = obj.optString("quality");
                    String pkgName = obj.optString("choose");
                    String tag = TtsReaderTracker.getInstance().toneSettingTag(reporter, pkgName);
                    NovelShelfUtils.reportEvent("753", "click", "reader_setting", tag, "novel", null, null);
                    TtsFlowStat.getInstance().changeToneStat();
                } catch (Exception ignored) {}
                return "NOVEL_MSG_SELECTED_MULTI_ROLES";

            case "NOVEL_MSG_CLICK_MULTI_ROLES":
                TtsReaderTracker.getInstance().reportMultiRole(data);
                TtsFlowStat.getInstance().changeToneStat();
                return "NOVEL_MSG_CLICK_MULTI_ROLES";

            case "NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES":
                RoleModel role = PluginRegistry.getPlugin(data);
                // An unknown plugin (null) answers "false".
                return String.valueOf(role != null && role.supportMultiRoles);

            case "NOVEL_MSG_GET_TOP_ACTIVITY":
                Activity activity = NovelShelfUtils.getTopActivity();
                // The answer is the top activity's class name, or the type name when there is
                // none.
                if (activity != null) return activity.getClass().getName();
                return "NOVEL_MSG_GET_TOP_ACTIVITY";

            case "NOVEL_MSG_IS_VOICE_PLAYING":
                return String.valueOf(ReaderHelper.isVoicePlaying());

            case "NOVEL_MSG_IS_OPEN":
                return String.valueOf(VoicePlayerPresenter.getInstance().playStarted);

            case "NOVEL_MSG_IS_IN_BACK":
                // The answer is the inverse of resumePending.
                return String.valueOf(!VoicePlayerPresenter.getInstance().resumePending);

            case "NOVEL_MSG_START_TO_OPEN_PLAYER":
                VoicePlayerPresenter.getInstance().checkPayStatus();
                return "NOVEL_MSG_START_TO_OPEN_PLAYER";

            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                TtsSeekController seekController = TtsSeekController.getInstance();
                // With seeking disabled, the message is acknowledged but ignored.
                if (!seekController.seekEnabled) return "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
                // -1 marks unparsable data: "12" seeks to page 12, while "abc", null or a literal
                // "-1" returns without seeking.
                int newPageIndex = -1;
                try {
                    newPageIndex = Integer.parseInt(data);
                } catch (Exception e) {
                }
                if (newPageIndex == -1) return "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
                seekController.seekTo(newPageIndex);
                return "NOVEL_MSG_TYPE_PROGRESS_CHANGED";

            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                // The raw string is passed through; seekToIndex does any parsing.
                TtsSeekController.getInstance().seekToIndex(data);
                return "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED";

            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                if (tone != null) {
                    tone.setTip(data);
                }
                return "NOVEL_MSG_UPDATE_TONE_TEXT";
                
            case "NOVEL_MSG_VOICE_SETTINGS_CHANGE":
                TtsSeekController.getInstance().updateSettings(data);
                // New settings are applied before playback is stopped.
                VoicePlayerPresenter.getInstance().onVoiceStop();
                return "NOVEL_MSG_VOICE_SETTINGS_CHANGE";

            case "NOVEL_MSG_SHOW_CHARGE_MENU":
                PluginInvoker.showChargeMenu();
                return "NOVEL_MSG_SHOW_CHARGE_MENU";

            default:
                return null;
        }
    }

    /**
     * Double-checked lazy creation: the synchronized block keeps two threads that both see null
     * from each building a handler.
     */
    public static NovelMessageHandler getInstance() {
        if (instance == null) {
            synchronized (NovelMessageHandler.class) {
                if (instance == null) {
                    instance = new NovelMessageHandler();
                }
            }
        }
        return instance;
    }
}
