/*
 * Serves as a single shared entry point that passes speech commands to TtsController,
 * ReaderBridge, PageLoader, TonePanel and VoiceMessenger. saveState copies the controller's text,
 * position and title into public fields. startOldVoice resumes speech from those fields, and
 * postUpdateTask copies them into the bridge's BookInfo on a background thread. clearSpeechState
 * saves progress and then drops the cached data and shared instances, so it must run while
 * TtsController still holds the current position. Playback status comes back from VoiceMessenger
 * as a string and is parsed as a boolean.
 */
package app.reader.tts2;

import android.text.TextUtils;

import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;

import app.imageutil.ImageUtils2;
import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.litereader.util.ThreadUtils;
import app.reader.layout.AdGroup;
import app.reader.state.AdLayoutState;
import app.reader.state.PageContent;
import app.reader.state.TextParagraph;
import app.reader.tts.model.TtsChunk;
import app.reader.tts.dispatch.MessageDispatcher;
import app.reader.tts.dispatch.ReaderMessageHandler;
import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.text.BookTextSource;
import app.reader.view.ShiftPageViewController;
import reader.speed.TonePanel;

public class SpeechController {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    public static SpeechController instance;
    /**
     * Snapshot fields written by saveState and read by startOldVoice and SpeechUpdateTask; they
     * stay empty or zero until saveState runs.
     */
    public String savedText;
    public int savedPosition;
    public String savedTitle;

    /**
     * Does nothing unless both a reader and its FBReader activity can be found.
     */
    public void stopReader() {
        if (ReaderHelper.getReader() != null) {
            FBReader fb = ReaderHelper.getFBReader();
            if (fb != null) {
                fb.closeSpeech();
            }
        }
    }

    /**
     * Skipped at index 0, so the seek never goes below zero: from 0, np is -1 and nothing happens.
     */
    public void seekBackward() {
        TtsController state = TtsController.getInstance();
        int np = state.position - 1;
        if (np >= 0) {
            state.seekTo(np);
            state.showError(np);
        }
    }

    /**
     * Seeks one step ahead of the current position and shows that index, so from 4 it seeks to 5
     * and shows 5.
     */
    public void seekForward() {
        TtsController state = TtsController.getInstance();
        int np = state.position + 1;
        state.seekTo(np);
        state.showError(np);
    }

    /**
     * The order of steps matters: progress is written first from the live TtsController, and only
     * then are the caches, the text source and the shared instances released.
     */
    public void clearSpeechState() {
        ReaderBridge.getInstance().turnPage();
        TtsController state = TtsController.getInstance();
        state.persistProgress(state.position, state.getCurrentText());
        ReaderBridge bridge = ReaderBridge.getInstance();
        Map<String, TtsChunk> holders = bridge.entries;
        if (holders != null) {
            holders.clear();
        }
        bridge.bookInfo = null;
        bridge.pageCache = null;
        BookTextSource source = TtsController.getInstance().engine;
        if (source != null) {
            source.reset();
        }
        // This is dropped only after persistProgress above has read the position and text.
        TtsController.instance = null;
        PageLoader loader = PageLoader.getInstance();
        // Tasks already posted still hold the loader; with no chunk or span they do nothing.
        loader.bookData = null;
        loader.currentSpan = null;
        PageLoader.instance = null;
        // The player and the messaging instances are released last, after all state that refers to
        // them is gone.
        TtsPlayerHelper.getInstance().stopVoice();
        VoiceMessenger.getInstance().releaseInstance();
        ReaderMessageHandler.getInstance().releaseInstance();
        MessageDispatcher.getInstance().clearInstance();
    }

    /**
     * Null or empty status gives false. Any other string is true only when it reads "true",
     * ignoring case.
     */
    public boolean loadFlag() {
        String str = VoiceMessenger.getInstance().isVoicePlaying();
        boolean flag;
        if (!TextUtils.isEmpty(str)) {
            try {
                flag = Boolean.parseBoolean(str);
            } catch (Exception e) {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Opens the chapter at the controller's current position, using its current text as the offset
     * argument.
     */
    public void gotoCurrentPosition() {
        int position = TtsController.getInstance().position;
        String sizeOfTextBefore = TtsController.getInstance().getCurrentText();
        String message = "gotoPosition:" + position + ",---sizeOfTextBefore:" + sizeOfTextBefore;
        ReaderBridge.getInstance().openChapter(position, sizeOfTextBefore);
    }

    public void saveState() {
        savedText = TtsController.getInstance().getCurrentText();
        savedPosition = TtsController.getInstance().position;
        savedTitle = TtsController.getInstance().getCurrentTitle();
    }

    public static SpeechController getInstance() {
        if (instance == null) {
            synchronized (SpeechController.class) {
                if (instance == null) {
                    instance = new SpeechController();
                }
            }
        }
        return instance;
    }

    public void pauseBackend() {
        VoiceMessenger.getInstance().dismissHover();
    }

    public void finishSession() {
        VoiceMessenger.getInstance().startOpenPlayer();
    }

    public void commitPosition() {
        VoiceMessenger.getInstance().exitVoice();
    }

    public void requestStop() {
        TtsController.getInstance().readCurrentPage();
    }

    public void setPosition(int index) {
        TtsController.getInstance().seekTo(index);
    }

    /**
     * Reading aloud goes on from the point saveState took (its chapter and cursor); nothing is
     * spoken when no state was saved.
     */
    public void startOldVoice() {
        if (TextUtils.isEmpty(savedText)) {
            return;
        }
        TtsController.getInstance().speakFrom(savedPosition, savedText);
    }

    /**
     * Unlike loadFlag, this has no emptiness check. parseBoolean still returns false for null or
     * any text other than "true".
     */
    public boolean isSpeaking() {
        String str = VoiceMessenger.getInstance().isVoicePlaying();
        boolean state;
        try {
            state = Boolean.parseBoolean(str);
        } catch (Exception e) {
            state = false;
        }
        return state;
    }

    /**
     * Handles the command strings "3", "2" and "1"; any other value is ignored.
     */
    public void handleCommand(String command) {
        if (String.valueOf(3).equals(command)) {
            TonePanel dialog = TonePanel.getInstance();
            // "3" acts only when auto-select is on or a refresh is pending.
            if (dialog.autoSelectOn || dialog.refreshPending) {
                if (TtsController.getInstance().hasText() && app.reader.ui.TtsController.getInstance().isAiCheckboxChecked()
                        && ImageUtils2.isNetworkAvailable(ShiftPageViewController.getWidgetContext())) {
                    // If roleCount is 0 and auto-select is on, the target is the sum of both
                    // free-time values, so 10 and 5 give 15. A target of 0 or less starts nothing.
                    int target = app.reader.ui.TtsController.getInstance().roleCount;
                    if (target <= 0 && dialog.autoSelectOn) {
                        target = app.reader.ui.TtsController.getInstance().getFreeTimeLeft(true) + app.reader.ui.TtsController.getInstance().getFreeTimeLeft(false);
                    }
                    if (target > 0) {
                        dialog.startRoleTts(target, app.reader.ui.TtsController.getInstance().checkTtsRole(false));
                    }
                } else {
                    // When there is no text, the AI box is unchecked or there is no network, a
                    // refresh is scheduled instead.
                    dialog.scheduleRefresh();
                }
                // Both flags are cleared after either branch, so one request is handled only once.
                dialog.refreshPending = false;
                dialog.autoSelectOn = false;
            }
        } else if (String.valueOf(2).equals(command)) {
            TonePanel.getInstance().updateItemStyles(false);
            // "2" marks the page as not ready before turning it, so the loader treats the new page
            // as not yet loaded.
            PageLoader.getInstance().pageReady = false;
            ReaderBridge.getInstance().turnPage();

        } else if (String.valueOf(1).equals(command)) {
            TonePanel.getInstance().updateItemStyles(false);
        }
    }

    /**
     * Returns the paragraph text only when the state is non-empty and not loading, or started but
     * not finished, and its content is a TextParagraph. Every other case, including null, returns
     * an empty string.
     */
    public final String describeSource(AdLayoutState status) {
        String emptySource = "";
        if (status == null) {
            return emptySource;
        } else {
            if ((!status.isEmpty() && !status.isLoading()) || (!status.isFinished() && status.isStarted())) {
                PageContent content = status.getContent();
                if (content instanceof TextParagraph) {
                    TextParagraph text = (TextParagraph) content;
                    return text.toString();
                }
            }
        }
        return emptySource;
    }

    public void setBookInfo(BookInfo info) {
        TtsController.getInstance().setBookInfo(info);
    }

    /**
     * Preloads pages only when the speech setting is on.
     */
    public void isActive() {
        if (ReaderBridge.getInstance().isEnabledSetting()) {
            PageLoader.getInstance().preloadPages();
        }
    }

    /**
     * Returns true only when speech is enabled, the current book is open, FBReader is the current
     * activity, a span is being spoken, and the page's start falls inside that span.
     */
    public boolean isPageSpeakable(AdGroup target, int page) {
        boolean allow = ReaderBridge.getInstance().isEnabledSetting();
        boolean speakable = false;
        if (allow && ImageUtils2.isCurrentBook()) {
            ReaderBridge bridge = ReaderBridge.getInstance();
            // only while the reader activity is the current one
            if (bridge.getCurrentActivity() != null
                    && "org.geometerplus.android.fbreader.FBReader".equals(bridge.getCurrentActivity().getClass().getName())) {
                PageLoader manager = PageLoader.getInstance();
                if (manager.currentSpan != null) {
                    AdLayoutState status = new AdLayoutState(target);
                    // Places the probe at the start of the given page, offset 0.
                    status.setRange(page, 0);
                    // That start lies within the span being spoken: at or after its left node,
                    // before its right node.
                    if (status.compareTo(manager.currentSpan.leftNode) >= 0
                            && manager.currentSpan.rightNode.compareTo(status) > 0) {
                        speakable = true;
                    }
                }
            }
        }
        return speakable;
    }

    public boolean isEnabled() {
        return ReaderBridge.getInstance().isEnabledSetting();
    }

    /**
     * Hides the open menu when a menu controller exists.
     */
    public void flushSettings() {
        ReaderMenuController ctrl = ReaderHelper.getMenuController();
        if (ctrl != null) {
            ctrl.hideCurrentMenu();
        }
    }

    /**
     * The task reads the saved fields when it runs, not when it is posted, so a saveState call
     * made before it runs is still picked up.
     */
    public void postUpdateTask() {
        ThreadUtils.postDelayedOnBackground(new SpeechUpdateTask(this), 0L);
    }
}
