/*
 * Runs the listen-to-book player page. It handles the launch intent, button taps and lifecycle
 * calls by changing shared singleton state (ReaderPlayer, VoicePlayerPresenter, TtsSeekController,
 * DownloadDispatcher and the menu holders). It then pushes book details and play state into the
 * attached ToneViewCallback view. handleIntent is the entry point: it records the source page and
 * fills the view, then waits on the download dispatcher, defers queued intent types to the lazily
 * built Handler, or starts voice playback. Each use of view is guarded by a null check, so calls
 * made without a view only change shared state, and detachView clears the listener and menu-view
 * registrations held in static or singleton fields.
 */
package app.novel.reader.tts.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;
import app.novel.reader.progress.ReadProgressManager;
import app.reader.playback.LoadPageListTask;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.tts.bridge.ReaderMessenger;
import app.novel.tts.bridge.ToneConfigStore;
import app.playback.queue.TtsSeekController;
import novel.core.sdk.business.tts.player.flags.TtsFlags;
import app.novel.download.DownloadTaskManager;
import app.novel.lib.feature.tts.global.dialog.GlobalTtsHelper;
import app.novel.lib.feature.tts.global.dialog.TtsDialogs;
import app.novel.tts.dialog.ThemedDialog;
import app.tts.menu.catalog.CatalogMenuHolder;
import app.novel.reader.tts.player.core.menu.countdown.CountdownState;
import app.novel.reader.tts.player.core.menu.countdown.TtsCountdownTimer;
import app.tts.menu.speed.SpeedMenuHolder;
import app.tone.menu.ToneMenuManager;
import app.novel.core.reader.tts.player.presenter.TtsPresenter;
import app.novel.ad.reward.RewardManager;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsReaderTracker;
import app.tone.callback.ToneViewCallback;
import app.novel.ad.DownloadDispatcher;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import app.search.skin.impl.SkinStoreImpl;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.core.SdkRuntime;

import java.util.List;

import org.json.JSONObject;

/**
 * Play state lives in the ReaderPlayer singleton, not in this presenter, so every method reads and
 * writes ReaderPlayer.getInstance().playState directly.
 */
public class ReaderTtsPresenter implements TtsPresenter {

    // Intent types that are dispatched through the handler with a short delay
    public List<Integer> queue;

    /**
     * May stay null; each use in this class checks it first.
     */
    public ToneViewCallback view;
    /**
     * Read it through getHandler so that it exists and is registered with the event dispatcher.
     */
    public Handler handler;
    /**
     * Cached on the first showCatalog call and reused after that.
     */
    public ThemedDialog catalogDialog;
    public ThemedDialog countdownMenu;
    public ThemedDialog themedDialog;

    /**
     * Clears ReaderPlayer.player only when it still points at the callback being detached, so
     * detaching an older page leaves a newer one registered; the other static listeners and menu
     * views are cleared unconditionally.
     */
    public void detachView(ToneViewCallback toneViewCallback) {
        ReaderPlayer readerPlayer = ReaderPlayer.getInstance();
        if (toneViewCallback == readerPlayer.player) {
            readerPlayer.player = null;
        }

        DownloadDispatcher.listener = null;
        ToneMenuManager.getInstance().toneMenuView = null;
        CountdownState.countdownMenuView = null;
        // The timer object is left in place and only its listener is dropped; a null timer means
        // no countdown has been created.
        TtsCountdownTimer timer = CountdownState.countDownTimer;
        if (timer != null) {
            timer.listener = null;
        }

        SpeedMenuHolder.getInstance().speedMenuView = null;
        CatalogMenuHolder.getInstance().catalogMenuView = null;
    }

    /**
     * fromSource must be written before the bookshelf check below, because that check reads it
     * back through getFromSource.
     */
    public void handleIntent(Intent intent) {
        boolean isOpenNewBook = intent.getBooleanExtra("key_open_new_book", false);
        String fromPage = intent.getStringExtra("key_from_page");
        ReaderPlayer.getInstance().fromSource = fromPage;

        VoicePlayerPresenter.getInstance().resetState();
        updateBookInfo(isOpenNewBook);

        if (view != null) {
            boolean isDownloading = DownloadTaskManager.getInstance()
                    .isBookDownloading(ReaderPlayer.getInstance().currentBook);
            view.setLoading(isDownloading);
        }

        if (view != null) {
            // An absent or non-String config value falls back to the built-in default tip text.
            Object value = ToneConfigStore.getInstance().getValue("READER_GET_MSG_TONE_TEXT", null);
            String toneText = value instanceof String ? (String) value : "精品男声";
            view.setTip(toneText);
        }

        VoicePlayerPresenter.getInstance().setCallback(view);

        // When a different book is opened from the bookshelf and DownloadDispatcher allows its
        // key, playback waits: a TtsDialogHolder is registered for that key and none of the play
        // paths below run.
        boolean handledDownloadWaiting = false;
        if (!ReaderPlayer.getInstance().isSameBook()
                && "value_from_book_shelf".equals(ReaderPlayer.getInstance().getFromSource())
                && DownloadDispatcher.isAllowed(ReaderPlayer.getInstance()
                .getBookKey())) {
            VoicePlayerPresenter.getInstance().updateVoiceSettings();
            DownloadDispatcher.register(ReaderPlayer.getInstance()
                    .getBookKey(), new TtsDialogHolder(this));
            handledDownloadWaiting = true;
        }

        if (!handledDownloadWaiting) {
            // A missing extra gives type 0, which takes the queue path only if 0 is in queue.
            int type = GlobalTtsHelper.getIntentExtra(intent, "type", 0);
            boolean isAutoPlayMessage = false;

            // Types in queue are posted to the handler 100 ms later with the intent as obj.
            // Any such type skips the direct play path below, even when a message of that type is
            // already pending and nothing new is posted.
            if (queue.contains(type)) {
                // A pending message of the same type is not queued twice
                if (!getHandler().hasMessages(type)) {
                    Message message = getHandler().obtainMessage();
                    message.what = type;
                    message.obj = intent;
                    getHandler().sendMessageDelayed(message, 100L);
                }
                isAutoPlayMessage = true;
            }

            // Outside the queue, when nothing is playing and the page was not opened from the
            // floating menu, the state becomes REFRESHING and voice starts from the current
            // position, and the menu check is skipped. When opened from the floating menu while
            // idle, the speed panel is refreshed first and then checkAutoShowMenu runs.
            if (!isAutoPlayMessage) {
                if (!ReaderPlayer.getInstance().isPlaying()) {
                    if (!"value_from_tts_float_menu".equals(fromPage)) {
                        refreshPlayState();
                        closeTtsPanel();
                        return;
                    }
                    updateSpeedPanel(isOpenNewBook);
                }
                checkAutoShowMenu(isOpenNewBook);
            }
        }
    }

    /**
     * The handler is built once, with MenuMessageHandler receiving the delayed messages posted in
     * handleIntent; registration with TtsEventDispatcher happens only on creation, so it happens
     * once per presenter.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(new MenuMessageHandler(this, null));
            reader.tts.engine.module.stat.event.dispatch.bus.TtsEventDispatcher.register(handler);
        }
        return handler;
    }

    /**
     * Resetting playStarted here makes later checkAutoShowMenu calls return early and lets
     * startTts treat the book as not being read. The reader is told to close before the player is
     * closed and the stat session is ended.
     */
    public void loadBookInfo() {
        TtsReaderTracker.getInstance().reportBookstoreClick();
        NovelSkinUtils.getContext();
        NovelShelfUtils.flushShelf();
        VoicePlayerPresenter.getInstance().playStarted = false;
        ReaderMessenger.getInstance().sendMessage("READER_MEG_CLOSE_READER", null);
        ReaderPlayer.getInstance().closePlayer();
        TtsFlowStat.getInstance().onDestroyReaderStat();
    }

    public void onBookLoaded() {
    }

    /**
     * Finishes the activity of the registered player view only when both exist, then calls
     * updateVoiceSettings and stops the seek controller's player.
     */
    public void exitReader() {
        ToneViewCallback toneViewCallback = ReaderPlayer.getInstance().player;
        if (toneViewCallback != null && toneViewCallback.getActivity() != null) {
            toneViewCallback.getActivity().finish();
        }
        VoicePlayerPresenter.getInstance().updateVoiceSettings();
        TtsSeekController.getInstance().stopPlayer();
    }

    /**
     * Branches on download state: a book that is already downloading opens the novel tab scheme
     * and closes the player, while any other book starts downloading, activates the dispatcher and
     * shows loading on the view.
     */
    public void openTtsTab() {
        boolean isDownloading = DownloadTaskManager.getInstance()
                .isBookDownloading(ReaderPlayer.getInstance().currentBook);
        BookInfo bookInfo = ReaderPlayer.getInstance().currentBook;
        if (isDownloading) {
            NovelUtils.openScheme("exampleapp://novel/openNovelTab?param=%7B%22fromaction%22%3A%22global_tts%22%2C%22tab%22%3A1000%7D");
            ReaderPlayer.getInstance().closePlayer();
            TtsReaderTracker.getInstance().reportRemoveBookshelf();
            TtsFlowStat.getInstance().onDestroyReaderStat();
            return;
        }

        DownloadTaskManager.getInstance().startDownload(bookInfo);
        DownloadDispatcher.setActive(true);
        if (view != null) {
            view.setLoading(true);
        }
        TtsReaderTracker.getInstance().reportAddBookshelf();
    }

    /**
     * The dialog is fetched once, and later calls only reapply its theme. detachView clears the
     * holder's field but not this cached reference.
     */
    public void showCatalog() {
        TtsReaderTracker.getInstance().reportCatalogClick();
        if (catalogDialog == null) {
            catalogDialog = CatalogMenuHolder.getInstance().getCatalogMenuView();
        }
        catalogDialog.onThemeChanged();
        TtsReaderTracker.getInstance().reportCatalogShow();
    }

    public void showCountdown() {
        TtsReaderTracker.getInstance().reportTimerClick();
        if (countdownMenu == null) {
            // countdownMenu and CountdownState.countdownMenuView refer to the same instance. detachView clears
            // only the CountdownState side.
            countdownMenu = CountdownState.countdownMenuView =
                    new CountdownMenuView(NovelSkinUtils.getContext());
        }
        // The theme is reapplied on every call, including the first.
        countdownMenu.onThemeChanged();
        TtsReaderTracker.getInstance().reportTimerShow();
    }

    public void showSettings() {
        TtsReaderTracker.getInstance().reportSettingShow();
    }

    /**
     * The presenter holds no speed dialog itself; it only sends the request through
     * ReaderMessenger around the two stat reports.
     */
    public void showSpeedMenu() {
        TtsReaderTracker.getInstance().reportSpeedClick();
        ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TTS_SPEED_MENU", null);
        TtsReaderTracker.getInstance().reportSpeedPanelShow();
    }

    /**
     * Playback is stopped before the task is submitted, so the page-list load starts from a
     * stopped presenter; the task runs through NovelShelfUtils.executeDefault under the name
     * TtsSyncProgress.
     */
    public void syncTtsProgress() {
        VoicePlayerPresenter voicePlayerPresenter = VoicePlayerPresenter.getInstance();
        voicePlayerPresenter.stopPlayback();
        LoadPageListTask task = new LoadPageListTask(voicePlayerPresenter);
        NovelShelfUtils.executeDefault(task, "TtsSyncProgress", 3);
    }

    /**
     * Progress is saved only when a current book exists and TTS is not already reading the same
     * book. For example, same book with playStarted true gives isTtsReadable true and
     * hasCurrentBook false, so nothing is saved; a different current book stops playback and may
     * save.
     */
    public void startTts() {
        boolean isTtsReadable = ReaderPlayer.getInstance().isSameBook()
                && VoicePlayerPresenter.getInstance().playStarted;
        boolean hasCurrentBook = ReaderPlayer.getInstance().currentBook != null
                && !isTtsReadable;

        if (hasCurrentBook) {
            VoicePlayerPresenter.getInstance().stopPlayback();
            BookInfo bookInfo = ReaderPlayer.getInstance().currentBook;
            if (bookInfo != null) {
                String title = ReaderPlayer.getInstance().getTextSizeBefore();
                // An empty title skips the save and leaves bookInfo unchanged.
                if (!TextUtils.isEmpty(title)) {
                    bookInfo.chapterTitle = title;
                    String chapter = ReaderPlayer.getInstance().queryChapterName();
                    bookInfo.chapterPosition = chapter;
                    ReadProgressManager.getInstance()
                            .saveReadProgress(NovelSkinUtils.getContext(), bookInfo, false);
                }
            }
        }

        long currentTime = System.currentTimeMillis();
        // LoginWaitTask runs on its own thread with the tap time, and the player is closed right
        // after the thread starts, without waiting for it.
        new Thread(new LoginWaitTask(this, currentTime)).start();
        ReaderPlayer.getInstance().closePlayer();
        TtsReaderTracker.getInstance().reportViewOriginal();
    }

    /**
     * Sends the tone-menu request with the argument "false" between the click and show stat
     * reports; nothing here changes play state.
     */
    public void resumePlayback() {
        TtsReaderTracker.getInstance().reportToneClick();
        ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "false");
        TtsReaderTracker.getInstance().reportToneShow();
    }

    /**
     * Acts as the play button's state machine on ReaderPlayer.playState: PLAYING goes to PAUSE,
     * PAUSE to PLAYING through network and reward checks, and PAUSE_PLAYING, STOP and
     * STOP_WITH_CHAPTER_END go to PLAYING. Any other state, such as REFRESHING, changes nothing.
     * The state is written before the view check, so it changes even with no view attached.
     */
    public void isPlayingState() {
        PlayState playState = ReaderPlayer.getInstance().playState;
        if (playState == PlayState.PLAYING) {
            TtsReaderTracker.getInstance().reportPause();
            PlayState pauseState = PlayState.PAUSE;
            ReaderPlayer.getInstance().playState = pauseState;
            if (view != null) {
                view.setPlayMode(pauseState);
                // With no view, pausing only changes the stored state and this call is skipped.
                VoicePlayerPresenter.getInstance().onNetworkError();
            }
            return;
        }

        if (playState == PlayState.PAUSE) {
            TtsReaderTracker.getInstance().reportPlayClick();
            PlayState playingState = PlayState.PLAYING;
            ReaderPlayer.getInstance().playState = playingState;
            if (view != null) {
                view.setPlayMode(playingState);
                if (view != null) {
                    // On mobile data the start is handed to TtsPermissionCallback after the
                    // network check, while the stored state is already PLAYING.
                    if (GlobalTtsHelper.shouldRemindMobileNetwork()) {
                        TtsPermissionCallback callback = new TtsPermissionCallback(this);
                        TtsDialogs.runIfNetworkAvailable(view.getActivity(), callback);
                        return;
                    }
                    // When canPlayReward(true) holds, the reward video is shown instead of calling
                    // startPlay.
                    if (RewardManager.getInstance().canPlayReward(true)) {
                        RewardManager.getInstance().showRewardVideo(view.getActivity());
                    } else {
                        VoicePlayerPresenter.getInstance().startPlay();
                    }
                }
            }
            return;
        }

        if (playState == PlayState.PAUSE_PLAYING) {
            TtsReaderTracker.getInstance().reportPlayClick();
            SkinStoreImpl.getInstance().isNightMode();
            ReaderPlayer.getInstance().playState = PlayState.PLAYING;
            if (view != null) {
                VoicePlayerPresenter.getInstance().restoreAndStartVoice();
                // The view is shown REFRESHING while the stored state is PLAYING.
                view.setPlayState(PlayState.REFRESHING);
            }
            return;
        }

        if (playState == PlayState.STOP) {
            TtsReaderTracker.getInstance().reportPlayClick();
            ReaderPlayer.getInstance().playState = PlayState.PLAYING;
            if (view != null) {
                view.setPlayMode(PlayState.PLAYING);
                // Restarts through closeTtsPanel, which starts voice from the current position or
                // asks about mobile data first.
                closeTtsPanel();
            }
            return;
        }

        if (playState == PlayState.STOP_WITH_CHAPTER_END) {
            TtsReaderTracker.getInstance().reportPlayClick();
            ReaderPlayer.getInstance().playState = PlayState.PLAYING;
            if (view != null) {
                view.setPlayMode(PlayState.PLAYING);
                // Resuming after a chapter end moves straight to the next chapter instead of
                // replaying the finished one.
                VoicePlayerPresenter.getInstance().playNextChapter();
            }
        }
    }

    public void refreshUi() {
        TtsReaderTracker.getInstance().reportNextChapter();
        VoicePlayerPresenter.getInstance().playNextChapter();
    }

    /**
     * The global TTS flag is set before SdkRuntime.exitApp runs.
     */
    public void onTtsDestroy() {
        TtsReaderTracker.getInstance().reportVipClick();
        TtsFlags.globalTtsEnabled = true;
        SdkRuntime.exitApp();
    }

    public void onPrevChapter() {
        TtsReaderTracker.getInstance().reportPrevChapter();
        VoicePlayerPresenter.getInstance().playPrevious();
    }

    public void onPrepared() {
    }

    /**
     * Refreshes book info with isOpenNewBook false, so no new-book handling runs.
     */
    public void onChapterChanged() {
        VoicePlayerPresenter.getInstance().resetAndRepaint();
        updateBookInfo(false);
    }

    /**
     * bookType 4 returns at once. A new book that differs from the current one resets the seek bar
     * to 0, sets REFRESHING and starts voice. Otherwise the title is updated only when playback
     * has started and isWordInPageForJump allows it. Example: isOpenNewBook false, playStarted
     * true and a different book gives a title update even when isWordInPageForJump is true.
     */
    public final void checkAutoShowMenu(boolean isOpenNewBook) {
        BookInfo bookInfo = ReaderPlayer.getInstance().getReadBookInfo();
        boolean isSurfaceOfferView = bookInfo != null && bookInfo.bookType == 4;
        if (isSurfaceOfferView) {
            return;
        }

        if (isOpenNewBook) {
            if (!ReaderPlayer.getInstance().isSameBook()) {
                VoicePlayerPresenter.getInstance().updateVoiceSettings();
                refreshPlayState();
                // Seek position and progress are both zeroed before voice starts, so the bar does
                // not keep the previous book's position.
                TtsSeekController.getInstance().seekTo(0);
                TtsSeekController.getInstance().updateProgress(0);
                closeTtsPanel();
                return;
            }

            if (!VoicePlayerPresenter.getInstance().playStarted
                    || ReaderPlayer.getInstance().isWordInPageForJump()) {
                return;
            }
        } else {
            if (!VoicePlayerPresenter.getInstance().playStarted
                    || (ReaderPlayer.getInstance().isSameBook()
                    && ReaderPlayer.getInstance().isWordInPageForJump())) {
                return;
            }
        }

        updateMenuTitle();
    }

    public final void updateBookInfo(boolean isOpenNewBook) {
        BookInfo currentBook = ReaderPlayer.getInstance().currentBook;
        if (currentBook != null && view != null) {
            // ReadType holds a JSON object, from which author and cover_image_url are read. A
            // parse failure is caught and only logged, and the speed panel and play state updates
            // below still run.
            String readType = currentBook.ReadType;
            if (!TextUtils.isEmpty(readType)) {
                try {
                    JSONObject jsonObject = new JSONObject(readType);
                    String bookName = currentBook.bookName;
                    String author = jsonObject.optString("author");
                    String coverUrl = jsonObject.optString("cover_image_url");
                    String description = currentBook.description;

                    if (!TextUtils.isEmpty(description)) {
                        view.setDescription(description);
                    }

                    // Runs when either part is present, and optString returns an empty string for
                    // a missing author, so name "X" with no author gives 《X》· with nothing after
                    // the dot.
                    if (!TextUtils.isEmpty(author) || !TextUtils.isEmpty(bookName)) {
                        view.setHint(String.format("《%s》·%s", bookName, author));
                    }

                    if (!TextUtils.isEmpty(coverUrl)) {
                        // The same cover URL is passed to both setLabel and setSubtitle.
                        view.setLabel(coverUrl);
                        view.setSubtitle(coverUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        updateSpeedPanel(isOpenNewBook);
        if (view != null) {
            view.setPlayState(ReaderPlayer.getInstance().playState);
        }
    }

    /**
     * For the same book only the reader's book title is shown; for another book the player's book
     * name in 《》 brackets is put before it.
     */
    public final void updateMenuTitle() {
        if (view != null) {
            String title;
            if (ReaderPlayer.getInstance().isSameBook()) {
                title = bookTitle();
            } else {
                title = "《" + ReaderPlayer.getInstance().getBookName() + "》" + bookTitle();
            }
            view.showTitle(title);
        }
    }

    public final String bookTitle() {
        return ReaderManager.getInstance(NovelSkinUtils.getContext()).getBookTitle();
    }

    /**
     * Leaves the state alone while playing, so an active playback is never shown as REFRESHING.
     */
    public final void refreshPlayState() {
        if (!ReaderPlayer.getInstance().isPlaying()) {
            PlayState refreshingState = PlayState.REFRESHING;
            ReaderPlayer.getInstance().playState = refreshingState;
            if (view != null) {
                view.setPlayState(refreshingState);
            }
        }
    }

    /**
     * prepare runs first. A positive chapter total time moves the seek bar to it and disables
     * seeking, and zero or a negative time enables seeking without moving the bar.
     */
    public final void updateSpeedPanel(boolean isOpenNewBook) {
        VoicePlayerPresenter.getInstance().prepare();
        int totalTime = ReaderPlayer.getInstance().getChapterTotalTime();
        if (totalTime > 0) {
            TtsSeekController.getInstance().seekTo(totalTime);
        }
        TtsSeekController.getInstance().setSeekEnabled(totalTime <= 0);
    }

    /**
     * Without a view nothing starts. With the mobile-data reminder active, the start is deferred
     * to ReloadCallback after the network prompt; otherwise voice starts from the current position
     * at once.
     */
    public final void closeTtsPanel() {
        if (view == null) {
            return;
        }

        if (GlobalTtsHelper.shouldRemindMobileNetwork()) {
            ReloadCallback callback = new ReloadCallback(this);
            TtsDialogs.runIfNetworkAvailable(view.getActivity(), callback);
        } else {
            VoicePlayerPresenter.getInstance().startVoiceFromCurrent();
        }
    }

    public void release() {
    }

    // The player page's buttons (NovelVoicePlayerActivity.onClick) call these; each hands the tap
    // to the method above that reports the same button's stat.
    public void onTextContentClick() {
        startTts();
    }

    public void onCatalogClick() {
        showCatalog();
    }

    public void onTimbreClick() {
        resumePlayback();
    }

    public void onSpeedClick() {
        showSpeedMenu();
    }

    public void onBookshelfClick() {
        openTtsTab();
    }

    public void onPlayClick() {
        isPlayingState();
    }

    public void onPreviousClick() {
        onPrevChapter();
    }

    public void onNextClick() {
        refreshUi();
    }

    public void onTimerClick() {
        showCountdown();
    }

    public void onOpenVipClick() {
        onTtsDestroy();
    }

    /**
     * Stops playback and reloads the page list through syncTtsProgress.
     */
    public void onCurrentPositionClick() {
        syncTtsProgress();
    }

    public void onBookCityClick() {
        loadBookInfo();
    }

    /** 章节名：打开目录 */
    public void onChapterNameClick() {
        showCatalog();
    }

    /** 书名：收起听书页，回到下面的阅读页（朗读继续） */
    public void onBookNameClick() {
        if (view != null) {
            view.close();
        }
    }

    /** 封面：同书名 */
    public void onBookCoverClick() {
        onBookNameClick();
    }

    /** 听书页回到前台：重新登记为播放器界面，刷新书籍信息与播放状态 */
    public void onResume() {
        if (view == null) {
            return;
        }
        // Re-registers this view as the player callback before updateBookInfo, so the refreshed
        // book info and play state go to this view.
        VoicePlayerPresenter.getInstance().setCallback(view);
        updateBookInfo(false);
    }

    /** 听书页离开前台：让阅读器记下当前朗读到的位置 */
    public void onPause() {
        // Called on every pause, whether or not a view is attached.
        VoicePlayerPresenter.getInstance().storePosition();
    }
}
