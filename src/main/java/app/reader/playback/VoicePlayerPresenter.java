/*
 * A presenter, created once through getInstance, links the listening player's view to the reader
 * page. The view is held in ReaderPlayer's player field. It sends string-keyed messages to the
 * reader through ReaderMessenger and reads reader values back through ToneConfigStore. Actions
 * that change playback are posted as task objects through NovelShelfUtils.post. Shared playback
 * state (current book, play state, view) lives in the ReaderPlayer singleton. The saved session,
 * page and chapter name are captured by saveState and used once by restoreAndStartVoice, so a save
 * must come before a restore for the restore to do anything.
 */
package app.reader.playback;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.novel.data.RoleModel;
import app.novel.download.DownloadTaskManager;
import app.novel.reader2.NovelLog;
import app.novel.tts.bridge.ReaderMessenger;
import app.novel.tts.bridge.ToneConfigStore;
import app.novel.toast.ToastUtil;
import app.playback.queue.TtsSeekController;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import reader.engine.page.ReaderLifecycleDispatcher;
import app.tone.callback.impl.ReaderToneListener;
import app.update.check.PluginRegistry;
import app.tone.callback.ToneMenuMarker;
import app.tone.callback.ToneViewCallback;

public class VoicePlayerPresenter implements ToneMenuMarker {
    public ReaderToneListener eventListener;
    public WeakReference<Activity> activityRef;
    public int lastChapterIndex;
    public boolean playStarted = false;
    public boolean payPreviewEnabled = false;
    public int totalPages;
    public static VoicePlayerPresenter instance;
    public boolean hasSavedState;
    public boolean resumePending = false;
    public boolean voiceInitialized = false;
    public int retryCount;
    public int playMode;

    public boolean autoPlay = true;
    public String savedSessionId;
    public int savedPageIndex;
    public String savedChapterName;

    public VoicePlayerPresenter() {
        // No initializer sets eventListener, so each construction creates a new listener and adds
        // it to the reader lifecycle listeners.
        if (eventListener == null) {
            eventListener = new ReaderToneListener();
        }
        ReaderLifecycleDispatcher lifecycle = ReaderLifecycleDispatcher.getInstance();
        lifecycle.listeners.add(eventListener);
        // prepare pushes the tone item status to whatever view ReaderPlayer already holds; with no
        // view registered it does nothing.
        NovelUtils.init();
        prepare();
        NovelUtils.init();
        prepare();
        this.autoPlay = true;
    }

    /**
     * Sets the shared play state to REFRESHING before pushing it, so the view and ReaderPlayer
     * agree; without a registered view the shared state is left unchanged.
     */
    public void refreshState() {
        ToneViewCallback p = ReaderPlayer.getInstance().player;
        if (null != p) {
            ReaderPlayer.getInstance().playState = PlayState.REFRESHING;
            p.setPlayState(ReaderPlayer.getInstance().playState);
        }
    }

    public void showTitle() {
        ToneViewCallback p = ReaderPlayer.getInstance().player;
        if (null != p) {
            String title = ReaderPlayer.getInstance().queryChapterName();
            if (!TextUtils.isEmpty(title)) {
                p.setDescription(title);
            }
        }
    }

    public void gotoPosition() {
        // Reader navigation messages only make sense when the player plays the book the reader has
        // open.
        if (!ReaderPlayer.getInstance().isSameBook()) {
            return;
        }
        ReaderMessenger.getInstance().sendMessage("READER_MSG_GOTO_POSITION", null);
    }

    public ReadRecord getPreviewChapter() {
        // Any value that is absent or is not a ReadRecord gives null.
        Object v = ToneConfigStore.getInstance().getValue("READER_GET_MSG_PAY_PREVIEW_CHAPTER", null);
        if (null != v && v instanceof ReadRecord) {
            return (ReadRecord) v;
        }
        return null;
    }

    /**
     * The item status passed to the view comes from the book's plugin model: 0 when the model
     * supports multiple roles, 1 when a model exists without them, -1 when there is none. For
     * example, a model with supportMultiRoles false gives status 1. Nothing is pushed when the
     * callback is null or the current book id is empty.
     */
    public void refreshToneView(ToneViewCallback callback) {
        if (null != callback) {
            boolean onPayPreview = false;
            String readId = ReaderPlayer.getInstance().getCurrentBookId();
            if (!TextUtils.isEmpty(readId)) {
                RoleModel model = PluginRegistry.getPlugin(readId);
                if (null != model && model.supportMultiRoles) {
                    onPayPreview = true;
                }
                model = PluginRegistry.getPlugin(readId);
                int status = -1;
                if (onPayPreview) {
                    status = 0;
                } else if (null != model) {
                    status = 1;
                }
                callback.updateItem(status, ReaderPlayer.getInstance().isVip());
            }
        }
    }

    public void resetAndRepaint() {
        if (!ReaderPlayer.getInstance().isSameBook()) {
            return;
        }
        // The repaint is requested only when the word being read is on the shown page.
        if (ReaderPlayer.getInstance().isWordInPage()) {
            ReaderMessenger.getInstance().sendMessage("READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    public boolean hasNextData(int chapterIndex) {
        // The chapter index is sent as a string; a null or non-Boolean answer counts as no data.
        Object res = ToneConfigStore.getInstance().getValue("READER_GET_HAS_NEXT_DATA", String.valueOf(chapterIndex));
        if (res instanceof Boolean) {
            return ((boolean) res);
        }
        return false;
    }

    public void startOldVoice() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_START_OLD_VOICE", null);
    }

    public void sendPlayMessage(String title, String content) {
        // The position is saved before the state changes to PAUSE_PLAYING, so a later
        // restoreAndStartVoice can resume from it. A failure while building the JSON is only
        // printed, and the object built so far is still sent.
        VoicePlayerPresenter.getInstance().saveState();
        ReaderPlayer.getInstance().playState = PlayState.PAUSE_PLAYING;
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", title);
            obj.put("message", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_MESSAGE", obj.toString());
    }

    /**
     * Takes the reader's book as the player's current book, queues it for download and starts
     * voice. Because currentBook is set first, the call back into startVoiceFromCurrent takes its
     * send branch and cannot loop.
     */
    public void restoreBookInfo() {
        BookInfo info = ReaderPlayer.getInstance().getReadBookInfo();
        if (info != null) {
            ReaderPlayer.getInstance().currentBook = info;
            DownloadTaskManager.getInstance().addTask(info);
            startVoiceFromCurrent();
        }
    }

    public void hideMainMenu() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_HIDE_MAIN_MENU_VIEW", null);
        // After hiding the reader menu, the seek controller's menu is shown when auto play is on.
        showMenuIfNeeded();
    }

    public void showPageNumber() {
        // The chapter's total time is only passed on when it is positive; zero or less leaves the
        // seek position alone.
        if (null == ReaderPlayer.getInstance().player) return;
        int total = ReaderPlayer.getInstance().getChapterTotalTime();
        if (total > 0) {
            TtsSeekController.getInstance().seekTo(total);
        }
    }

    // Offline and the chapter is not available locally: show a toast and stop.
    public final boolean canLoadPage(int chapterIndex) {
        // Loading is blocked only when both hold: the device is offline and the chapter has no
        // local data. For example, online with no data for chapter 7 still returns true.
        if (!app.novel.shelf.NovelShelfUtils.isNetworkAvailable(app.novel.jsbridge.NovelSkinUtils.getContext())
                && !getInstance().hasNextData(chapterIndex)) {
            ToastUtil.makeText(app.novel.jsbridge.NovelSkinUtils.getContext(), "网络已断开，请检查网络设置").setCancelable(false);
            // Stores the reading position and posts a stop, so playback does not continue into a
            // chapter it cannot load.
            getInstance().onNetworkError();
            return false;
        }
        return true;
    }

    public void restoreAndStartVoice() {
        // The saved state is used at most once: the flag is cleared before the book check, so a
        // missing current book also discards the snapshot.
        if (!hasSavedState) {
            return;
        }
        hasSavedState = false;
        BookInfo info = ReaderPlayer.getInstance().currentBook;
        if (null == info) {
            return;
        }
        // A stop task is posted before the start message is sent.
        updateVoiceSettings();
        // Saved values replace the book's only when present. A savedPageIndex of 3 sets pageIndex
        // to 3, while -1 keeps the book's own value; empty session id or chapter name are skipped
        // the same way.
        if (savedPageIndex >= 0) {
            info.pageIndex = savedPageIndex;
        }

        if (!TextUtils.isEmpty(savedSessionId)) {
            info.sessionId = savedSessionId;
        }
        if (!TextUtils.isEmpty(savedChapterName)) {
            info.chapterName = savedChapterName;
        }
        String json = info.toJson().toString();
        ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", json);
    }

    public void startVoiceFromCurrent() {
        BookInfo info = ReaderPlayer.getInstance().currentBook;
        if (info == null) {
            // the player holds no book yet (opened from the reader): it takes the reader's book
            restoreBookInfo();
            return;
        }
        if (info != null) {
            String json = info.toJson().toString();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", json);

            // The started flag and the REFRESHING state are set only after the start message has
            // been sent.
            playStarted = true;
            refreshState();
        }
    }

    public void attachView(ToneViewCallback view) {
        if (null != view) {
            String desc = ReaderPlayer.getInstance().queryChapterName();
            if (!TextUtils.isEmpty(desc)) {
                view.setDescription(desc);
            }
            // The loading flag given to the view is whether the current book is already
            // downloaded.
            view.setLoading(DownloadTaskManager.getInstance().isDownloaded(ReaderPlayer.getInstance().currentBook));
            view.setPlayState(PlayState.PLAYING);
        }
        // The started flag and PLAYING state are set even when no view is given, before the tone
        // items are refreshed.
        getInstance().playStarted = true;
        ReaderPlayer.getInstance().playState = PlayState.PLAYING;
        refreshToneView(view);
    }

    public void storePosition() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_STORE_POSITION", null);
    }

    public static VoicePlayerPresenter getInstance() {
        // The instance is created lazily under the class lock; its constructor registers a new
        // listener, so only the first call should construct.
        if (instance == null) {
            synchronized (VoicePlayerPresenter.class) {
                if (instance == null) {
                    instance = new VoicePlayerPresenter();
                }
            }
        }
        return instance;
    }

    public void release() {
    }

    public void bindContext(Context context) {
        // Binding errors are logged and not rethrown, so callers go on even when the seek
        // controller fails.
        try {
            TtsSeekController.getInstance().bindContext(context);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void bindActivity(Activity activity) {
        try {
            TtsSeekController.getInstance().bindActivity(activity);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void setPayPreviewEnabled(boolean enabled) {
        payPreviewEnabled = enabled;
    }

    public void onNetworkError() {
        // The position is stored before the stop task is posted.
        storePosition();
        app.novel.shelf.NovelShelfUtils.post(new StopTask(this));
    }

    public boolean isAutoPlayEnabled() {
        // This class never sets autoPlay to false, so the skin flag only matters once another
        // caller has cleared it.
        return autoPlay || (app.novel.jsbridge.NovelSkinUtils.skinEnabled);
    }

    public void playPrevious() {
        // The previous chapter is the current index minus one; it must pass canLoadPage before the
        // page turn task is posted.
        int index = ReaderPlayer.getInstance().getCurrentChapterIndex() - 1;
        if (!canLoadPage(index)) {
            return;
        }
        app.novel.shelf.NovelShelfUtils.post(new PageTurnDisableTask(this));
    }

    public void startPlay() {
        app.novel.shelf.NovelShelfUtils.post(new PlayStartTask(this));
    }

    public void saveState() {
        // Only the first call records a snapshot; later calls keep the earlier values until
        // restoreAndStartVoice clears hasSavedState. The session id is null when there is no
        // current book.
        if (!hasSavedState) {
            hasSavedState = true;

            savedSessionId = ReaderPlayer.getInstance().currentBook != null ? ReaderPlayer.getInstance().currentBook.sessionId : null;
            savedPageIndex = ReaderPlayer.getInstance().getCurrentChapterIndex();
            savedChapterName = ReaderPlayer.getInstance().queryChapterName();
        }
    }

    public void showMenuIfNeeded() {
        if (isAutoPlayEnabled()) {
            TtsSeekController.getInstance().showMenu();
        }
    }

    public void updateVoiceSettings() {
        // Posts the same stop task as stopPlayback, but without storing the position first.
        app.novel.shelf.NovelShelfUtils.post(new PlayStopTask(this));
    }

    public void playNextChapter() {
        // For a current chapter 4, chapter 5 is checked by canLoadPage before the turn is posted.
        int index = ReaderPlayer.getInstance().getCurrentChapterIndex() + 1;
        if (!canLoadPage(index)) {
            return;
        }
        app.novel.shelf.NovelShelfUtils.post(new TurnPageTask(this));
    }

    /** 阅读页进入后台（与 resumePending 置 true 的恢复相对）：记下不在前台，再告诉浮窗控制。 */
    public void onActivityPaused(Activity activity) {
        resumePending = false;
        try {
            // Errors from the seek controller are logged and not rethrown.
            TtsSeekController.getInstance().onActivityPause(activity);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void onActivityDestroyed() {
        // Everything here is skipped when checkPayStatus returns true: the activity reference and
        // the seek controller's enabled state are then kept.
        if (!NovelUtils.checkPayStatus()) {
            resumePending = false;
            if (this.activityRef != null) {
                this.activityRef.clear();
                this.activityRef = null;
            }
            TtsSeekController.getInstance().setEnabled(false);
        }
    }

    public void checkPayStatus() {
        // Posts the reset task without checking any status here.
        app.novel.shelf.NovelShelfUtils.post(new ResetPlaybackTask(this));
    }

    public void showMenu() {
        TtsSeekController.getInstance().showPageNumber();
    }

    public void onStartVoice() {
        // pause calls this method, and it posts PauseTask.
        app.novel.shelf.NovelShelfUtils.post(new PauseTask(this));
    }

    public void onVoiceStop() {
        // resumeVoice calls this method, and it posts PlayerResumeTask.
        app.novel.shelf.NovelShelfUtils.post(new PlayerResumeTask(this));
    }

    public boolean canShowMenu() {
        return ReaderPlayer.getInstance().canShowMenu();
    }

    public void loadPreview(Context context) {
        try {
            TtsSeekController.getInstance().loadPreviewChapter(context);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /** 收起播放器上的章节名（showTitle 的反面） */
    public void hideTitle() {
        ToneViewCallback p = ReaderPlayer.getInstance().player;
        if (null != p) {
            p.setDescription("");
        }
    }

    /** 本书（本次）是否支持全局听书 */
    public boolean isGlobalTtsSupported() {
        return novel.core.sdk.business.tts.player.flags.TtsFlags.supportGlobalTts;
    }

    /** The book's chapters are loaded into the player. */
    public boolean bookLoaded;
    /** The player finished starting up (login and book checks). */
    public boolean ready;
    /** A page list reload is running. */
    public boolean loading;
    /** The player page is in the background. */
    public boolean inBackground;
    /** Reading aloud runs (set while the player page is active). */
    public boolean ttsActive;

    /**
     * The context is not used; the call is the same as stopPlayback.
     */
    public void stopVoice(Context context) {
        stopPlayback();
    }

    public void pause() {
        onStartVoice();
    }

    public void resumeVoice() {
        onVoiceStop();
    }

    /** The rewarded video was refused: reading aloud stops where it is. */
    public void onRewardDenied() {
        stopPlayback();
    }

    public void refreshMenu() {
        showMenuIfNeeded();
    }

    /** A guide message (id and text) shown on the player page. */
    public void showGuide(String id, String message) {
        // Guide and prompt messages take the same path as sendPlayMessage, so each one also saves
        // the position and sets PAUSE_PLAYING.
        sendPlayMessage(id, message);
    }

    public void showPrompt(String id, String message) {
        sendPlayMessage(id, message);
    }

    /** Reading aloud can start: a book is current and the player is ready. */
    public boolean isVoiceAvailable() {
        return ReaderPlayer.getInstance().currentBook != null && ReaderPlayer.getInstance().ready;
    }

    /** The chapter can be played: its data is there, or the network can fetch it. */
    public boolean isChapterValid(int chapterIndex) {
        // A negative index is never valid. For index 5, the chapter is valid offline only when
        // hasNextData(5) is true, and valid online in any case.
        return chapterIndex >= 0 && (hasNextData(chapterIndex)
                || app.novel.shelf.NovelShelfUtils.isNetworkAvailable(app.novel.jsbridge.NovelSkinUtils.getContext()));
    }

    /** 听书页换了（或重新拿到）一个播放器界面：登记为当前的播放器，之后的状态与进度都推给它。 */
    public void setCallback(ToneViewCallback callback) {
        // After this, refreshState, showTitle and hideTitle act on this callback, and a null
        // callback makes them do nothing.
        ReaderPlayer.getInstance().player = callback;
    }

    /** 阅读页是否等着恢复（在前台时置上）；听书页回到前台时置 false。 */
    public void setActive(boolean active) {
        resumePending = active;
    }

    /** 听书页收到新的打开请求：阅读页此时不在前台，resumePending（阅读页恢复时置上）清掉。 */
    public void resetState() {
        resumePending = false;
    }

    /** 停止朗读：先让阅读器记下当前位置，再停掉播放并把界面置为停止。 */
    public void stopPlayback() {
        storePosition();
        app.novel.shelf.NovelShelfUtils.post(new PlayStopTask(this));
    }

    /** 刷新播放器上的音色/多角色项，再读章节时长前调用。 */
    public void prepare() {
        refreshToneView(ReaderPlayer.getInstance().player);
    }

}
