/*
 * Drives the read-aloud player's seek bar and float view as one lazily created, process-wide
 * instance. It keeps the total length in lastRiskConditionKeysKey and the last applied position in
 * listContainer, and treats both as seconds when turning them into time text. A user drag shows a
 * current/total status at once and posts a SeekTask, so that updateProgress clamps and applies the
 * value later through SdkRuntime. seekTo and seekToIndex set the total, and syncProgress pushes
 * the stored values to the player again. The current document id is set by updateSettings and
 * cleared by requestAudioFocus, and it decides whether reaching the end pauses playback.
 */
package app.playback.queue;

import app.novel.reader.util.NovelUtils;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import app.novel.ad.DownloadDispatcher;
import app.core.ui.widget.BusProvider;
import app.playback.queue.PlaybackTaskFactory;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.AdResourceHelpers;
import app.core.SdkRuntime;
import app.novel.tts.bridge.GuideTtsHelper;
import app.novel.tts.bridge.ReaderMessenger;
import app.reader.ad.setup.PlayTimeFormatter;
import app.reader.bridge.BookInfo;
import app.reader.playback.AudioFocusHandler;
import app.reader.playback.FocusState;
import app.reader.playback.FocusStateHolder;
import app.reader.playback.PlayState;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.reader.tts2.TtsPlayerHelper;
import app.novel.reader.tts.player.core.menu.countdown.CountdownState;
import app.novel.sdk.ad.tts.flow.TtsFloatView;
import app.tone.callback.ToneMenuMarker;
import app.tone.callback.ToneViewCallback;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import org.json.JSONObject;

public class TtsSeekController implements SeekBar.OnSeekBarChangeListener, ToneMenuMarker {

    /**
     * Set by showFloatMenu to its totalLetters argument, and -1 until then.
     */
    public static int appInTimerAdKey = -1;
    public static int defaultLevel = 8;
    /**
     * Total length in seconds, set by seekTo and seekToIndex; updateProgress and syncProgress
     * clamp progress to it.
     */
    public int lastRiskConditionKeysKey = 0;
    /**
     * Last progress applied by updateProgress; a repeat of the same value is ignored there.
     */
    public int listContainer = 0;
    /**
     * Time in milliseconds of the last previous or next message sent, used to let through at most
     * one such message per second.
     */
    public long priceContainer;
    /**
     * Set to true by requestAudioFocus and read in onActivityResume.
     */
    public boolean riskFileNameKey = false;
    public boolean accountLoginDeviceKey = false;
    /**
     * The singleton instance; volatile so that the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    public static volatile TtsSeekController appInOtherAdKey;
    /**
     * Cleared when a drag starts and set again by initSeek, setSeekEnabled or setEnabled.
     */
    public boolean seekEnabled = true;

    /**
     * Static, so all instances share it; showFloatMenu sets it, checkAdAndPlay clears it, and
     * onActivityResume reads it.
     */
    public static boolean pendingAdCheck = false;

    public NetworkProcessor networkProcessor;

    /**
     * Id of the current document, or null; reportStatus reports it, and updateProgress checks it
     * before pausing at the end.
     */
    public String riskAdDayShowNumKey = null;

    public String idKey = "id";
    public String categoryKey = "category";
    public String novelType = "novel";

    /**
     * Called by getInstance. It registers with the bus for DownloadDispatcher events, using a
     * TtsSeekCallback bound to this instance, and starts listening for connectivity changes.
     */
    public TtsSeekController() {
        TtsSeekCallback ttsSeekCallback = new TtsSeekCallback(this);
        PlaybackTaskFactory readerFetcher = new PlaybackTaskFactory(this);
        BusProvider.getInstance().register(this, DownloadDispatcher.class, ttsSeekCallback);
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor(NovelSkinUtils.getAppContext());
        }
        networkProcessor.registerConnectivityReceiver();

    }

    public void loadChapterName(String id) {
        // The lookup runs later through SdkRuntime rather than on the caller's stack.
        SdkRuntime.post(new ChapterNameTask(this, id));
    }

    /**
     * Clears the pending flag first, so a pending show is dropped when the book is special or the
     * pay check fails; only a passing check posts the float show.
     */
    public void checkAdAndPlay() {
        pendingAdCheck = false;
        if (ReaderPlayer.getInstance().isSpecialBook()) return;
        boolean isPlayed = NovelUtils.checkPayStatus();
        if (isPlayed) {
            dispatchPending();
        }
    }

    /**
     * The unsynchronized null test lets later calls skip the lock, and the second test inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static TtsSeekController getInstance() {
        if (null == appInOtherAdKey) {
            synchronized (TtsSeekController.class) {
                if (null == appInOtherAdKey) {
                    appInOtherAdKey = new TtsSeekController();
                }
            }
        }
        return appInOtherAdKey;
    }

    public void postPlayFromIndex(final String index) {
        SdkRuntime.post(new PlayFromIndexTask(this, index));
    }

    /**
     * -1 means no position and leaves everything unchanged. The total is stored even when no
     * player exists. Example: 90 stores a total of 90, sets the letter count to 90 and shows the
     * time text for 90000 ms.
     */
    public void seekTo(int position) {
        if (position == -1) return;

        ToneViewCallback tonePlayer = ReaderPlayer.getInstance().player;
        lastRiskConditionKeysKey = position;

        if (tonePlayer != null) {
            int sec = position;
            tonePlayer.setLetterCount(position);
            String timeText = PlayTimeFormatter.toMillis(sec * 1000);
            tonePlayer.setTotalTime(timeText);
        }
    }

    /**
     * A string that does not parse, such as "abc" or null, leaves intIndex at -1 and returns just
     * as an explicit "-1" would. Example: "120" stores a total of 120 and shows the text for
     * 120000 ms.
     */
    public void seekToIndex(String index) {
        int intIndex = -1;
        try {
            intIndex = Integer.parseInt(index);
        } catch (Exception e) {

        }
        if (intIndex == -1) return;
        ToneViewCallback tonePlayer = ReaderPlayer.getInstance().player;
        int position = intIndex;
        lastRiskConditionKeysKey = position;

        if (tonePlayer != null) {
            int sec = position;
            tonePlayer.setLetterCount(sec);
            String timeText = PlayTimeFormatter.toMillis(sec * 1000);
            tonePlayer.setTotalTime(timeText);
        }
    }

    /**
     * Both navigation methods share the priceContainer timestamp, so a call within 1000 ms of the
     * last previous or next message is dropped. Example: calls at 5000 and 5800 send one message,
     * and a call at 6100 sends another.
     */
    public void onPlayPrevious() {
        long now = System.currentTimeMillis();
        if ((now - priceContainer) > 1000) {
            priceContainer = now;
            ReaderMessenger messenger = ReaderMessenger.getInstance();
            messenger.sendMessage("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    /**
     * Shares the one-second throttle with onPlayPrevious, so a next request right after a previous
     * one is also dropped.
     */
    public void onPlayNextRequested() {
        long now = System.currentTimeMillis();
        if ((now - priceContainer) > 1000) {
            priceContainer = now;
            ReaderMessenger messenger = ReaderMessenger.getInstance();
            messenger.sendMessage("READER_MSG_PLAY_NEXT", null);
        }
    }

    /**
     * Integer division by 5 truncates: 47 gives 9, and anything from 0 to 4 gives 0.
     */
    public int getSeekPosition(int progress) {
        return progress / 5;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code are ignored. For a user drag with progress 30 and total 90, the
        // player shows the time texts for 30000 and 90000 ms joined by a slash, before the posted
        // SeekTask clamps and stores the value.
        if (fromUser) {
            SdkRuntime.post(new SeekTask(this, progress));

            ToneViewCallback tonePlayer = ReaderPlayer.getInstance().player;
            if (tonePlayer != null) {
                String curStr = PlayTimeFormatter.toMillis(progress * 1000);
                String durStr = PlayTimeFormatter.toMillis(lastRiskConditionKeysKey * 1000);

                String progStr = curStr + "/" + durStr;
                tonePlayer.showStatus(progress, lastRiskConditionKeysKey, progStr);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stays false until initSeek, setSeekEnabled or setEnabled turns it back on; lifting the
        // finger does not restore it.
        seekEnabled = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Clamps to the total, so 150 with a total of 90 becomes 90. When the clamped value equals the
     * stored one, nothing happens, so repeated posts do not redraw or pause again.
     */
    public void updateProgress(int progress) {
        ToneViewCallback tonePlayer = ReaderPlayer.getInstance().player;
        int max = lastRiskConditionKeysKey;
        if (progress > max) {
            progress = max;
        }
        if (listContainer != progress) {
            listContainer = progress;
            if (tonePlayer != null) {
                tonePlayer.setSeekProgress(progress);
                int sec = progress;
                final String timeText = PlayTimeFormatter.toMillis(sec * 1000);
                tonePlayer.showNotice(timeText);
            }
            // Pause once the end is reached unless the current id may keep playing
            if (!GuideTtsHelper.isPlayableId(riskAdDayShowNumKey) && progress >= lastRiskConditionKeysKey) {
                if (tonePlayer != null) {
                    tonePlayer.setPlayState(PlayState.PAUSE);
                }
            }
        }
    }

    /**
     * Records STOP in the shared ReaderPlayer state and then stops the voice engine; pausePlayer
     * and startPlayer follow the same pattern with their own states.
     */
    public void stopPlayer() {
        ReaderPlayer.getInstance().playState = PlayState.STOP;
        TtsPlayerHelper.getInstance().stopVoice();
    }

    /**
     * Unlike updateProgress, this always pushes the stored position, even when it has not changed.
     * Only the copy shown is clamped; listContainer itself is left as it is. With isForce the
     * total and letter count are pushed too, as dispatchPending and showPageNumber request.
     */
    public void syncProgress(boolean isForce) {
        ToneViewCallback tonePlayer = ReaderPlayer.getInstance().player;
        int progress = listContainer;
        int max = lastRiskConditionKeysKey;
        if (progress > max) {
            progress = max;
        }
        if (tonePlayer != null) {
            tonePlayer.setSeekProgress(progress);
            int sec = progress;
            String timeText = PlayTimeFormatter.toMillis(sec * 1000);
            tonePlayer.showNotice(timeText);
            if (isForce) {
                tonePlayer.setLetterCount(lastRiskConditionKeysKey);
                final String totalText = PlayTimeFormatter.toMillis(lastRiskConditionKeysKey * 1000);
                tonePlayer.setTotalTime(totalText);
            }
        }
    }

    public void pausePlayer() {
        ReaderPlayer.getInstance().playState = PlayState.PAUSE;
        TtsPlayerHelper.getInstance().pauseVoice();
    }

    public void startPlayer() {
        ReaderPlayer.getInstance().playState = PlayState.PLAYING;
        TtsPlayerHelper.getInstance().startVoice();
    }

    public void setPendingAd(boolean pending) {
        pendingAdCheck = pending;
    }

    /**
     * Re-enables seeking first. Nothing further happens unless the presenter's autoPlay is set.
     * Without a pending show, it goes on only for a book of type 4 while a countdown is running.
     */
    public void onActivityResume(final Activity activity) {
        initSeek();
        VoicePlayerPresenter presenter = VoicePlayerPresenter.getInstance();
        boolean auto = presenter.autoPlay;
        if (auto) {
            boolean hasUiContainer = pendingAdCheck;
            if (!hasUiContainer) {
                BookInfo book = ReaderPlayer.getInstance().getReadBookInfo();
                boolean test = book != null && book.bookType == 4;
                if (!test || !isAppInTimer()) return;
            }
            boolean f = riskFileNameKey;
            if (f) {
                NovelSkinUtils.getAppContext();
                ui.theme.bridge.display.metrics.sdk.DimensionUtils.dpToPx(20.0F);
                BookInfo book = ReaderPlayer.getInstance().getReadBookInfo();
                if (book != null) {
                    int bookType = book.bookType;
                }
            }
        }
    }


    public void onStop() {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onDetach(Context context) {

    }

    public void onToggle(boolean isOpen, boolean closeByClick) {
    }

    /**
     * org.json's put with a null value removes the key, so a null id leaves the object with only
     * the category.
     */
    public void reportStatus() {
        JSONObject json = new JSONObject();
        try {
            json.put(idKey, riskAdDayShowNumKey);
            json.put(categoryKey, novelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {

    }

    public void onActivityPause(Activity activity) {

    }

    public void prepareAd(Context context) {
        initSeek();
    }

    /** Moves the player to the given index (see seekToIndex(String)). */
    public static void seekToIndex(TtsSeekController ttsSeekController, int index) {
        // Goes through the string form, so -1 is again treated as no position.
        ttsSeekController.seekToIndex(String.valueOf(index));
    }

    /** Starts playing from where the player stands. */
    public static void startPlayback(TtsSeekController ttsSeekController) {
        ttsSeekController.startPlayer();
    }

    public static String getPlayMode(TtsSeekController ttsSeekController) {
        // Returns the current document id, which is null until updateSettings sets one and again
        // after requestAudioFocus clears it.
        return ttsSeekController.riskAdDayShowNumKey;
    }

    /**
     * Clears the document id and resets progress through updateProgress(0), which only redraws
     * when the stored progress was not already 0. While hasFocus holds, the AudioManager is not
     * asked again. The manager and listener are created on first use and then reused, and hasFocus
     * becomes true only for AUDIOFOCUS_REQUEST_GRANTED.
     */
    public static void requestAudioFocus(TtsSeekController ttsSeekController) {
        ttsSeekController.riskFileNameKey = true;
        ttsSeekController.riskAdDayShowNumKey = null;
        ttsSeekController.updateProgress(0);
        FocusState manager = FocusStateHolder.focusState;
        if (!manager.hasFocus) {

            if (manager.audioManager == null) {
                manager.audioManager = (AudioManager) NovelSkinUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            }

            if (manager.focusListener == null) {
                manager.focusListener = new AudioFocusHandler(manager, null);
            }
            int status = manager.audioManager.requestAudioFocus(manager.focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            manager.hasFocus = status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * Returns state unchanged; the instance is not used.
     */
    public static int passThrough(TtsSeekController instance, int state) {
        return state;
    }

    /**
     * Books of type 4 never get the float here. For any other book, the total is kept in the
     * static appInTimerAdKey and the show is marked pending before it is posted.
     */
    public void showFloatMenu(int currentLetter, int totalLetters, int previousSegment, int listeningSeconds, Activity adActivity) {
        BookInfo book = ReaderPlayer.getInstance().getReadBookInfo();
        boolean isGuide = book != null && book.bookType == 4;
        if (isGuide) return;
        TtsSeekController.appInTimerAdKey = totalLetters;
        pendingAdCheck = true;
        dispatchPending();
    }

    /** 朗读控制的单例（同 {@link #getInstance()}，朗读消息按这个名字取）。 */
    public static TtsSeekController getSeekController() {
        return getInstance();
    }

    /**
     * 朗读的文稿（TtsDocument 的 JSON：id、category 等）换了：记下它的 id 和分类（reportStatus 上报的
     * 即是这两项），文稿带的引擎参数（语速）交给朗读引擎。解析不了的内容不改动原来的记录。
     */
    public void updateSettings(String data) {
        try {
            JSONObject json = new JSONObject(data);
            riskAdDayShowNumKey = json.optString(idKey, null);
            novelType = json.optString(categoryKey, novelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TtsPlayerHelper.getInstance().applySettings(data);
    }

    /** 播放并弹出浮窗：先取得音频焦点（清掉旧文稿、进度归零），再记下这次朗读的文稿，交给朗读引擎读出来。 */
    public void showToast(String data) {
        requestAudioFocus(this);
        updateSettings(data);
        TtsPlayerHelper.getInstance().speak(data);
    }

    public void setSeekEnabled(boolean enabled) {
        seekEnabled = enabled;
    }

    /** Application context the controller works with (handed over by the voice presenter). */
    public Context context;
    /** The reader activity the float player belongs to. */
    public WeakReference<Activity> activityRef;

    public void bindContext(Context context) {
        // Keeps the application context rather than the given one, so an Activity passed here is
        // not held; null clears the field.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void bindActivity(Activity activity) {
        // Only a weak reference is kept, so the activity can still be collected; null removes the
        // reference.
        activityRef = activity != null ? new WeakReference<>(activity) : null;
    }

    /** Switches seeking on or off; switched off (the reader went away) the activity is let go. */
    public void setEnabled(boolean enabled) {
        seekEnabled = enabled;
        // The reference is cleared as well as dropped, so any other holder of the same
        // WeakReference also stops seeing the activity.
        if (!enabled && activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /** Whether the previous and next buttons of the float player can be used (novel-side messages). */
    public boolean previousEnabled;
    public boolean nextEnabled;

    /**
     * Only stores the two flags; nothing is redrawn here.
     */
    public void updateNavState(boolean previousEnabled, boolean nextEnabled) {
        this.previousEnabled = previousEnabled;
        this.nextEnabled = nextEnabled;
    }

    /**
     * Listening left the float (voice exited, hover dismissed, chapter failed to load): the float
     * player is taken down so the reader's own menu shows.
     */
    public void showMenu() {
        TtsFloatView.getInstance().showing = false;
    }

    /** The float menu went away: the player's progress and total are pushed to it again. */
    public void showPageNumber() {
        syncProgress(true);
    }

    /** Loads the name of the chapter being read aloud into the player (see loadChapterName). */
    public void loadPreviewChapter(Context context) {
        bindContext(context);
        // The id may be null, for example right after requestAudioFocus cleared it, and is passed
        // on as it is.
        loadChapterName(riskAdDayShowNumKey);
    }

    /** A float show is waiting (showFloatMenu, or a paid check passed): it comes up on the main thread. */
    public void dispatchPending() {
        // Posted through SdkRuntime, so the float flag and the forced sync happen after this call
        // returns, not during it.
        SdkRuntime.post(new Runnable() {
            @Override
            public void run() {
                TtsFloatView.getInstance().showing = true;
                syncProgress(true);
            }
        });
    }

    /** The seek bar takes the user's drags again (onStartTrackingTouch switched it off). */
    public void initSeek() {
        seekEnabled = true;
    }

    /** A sleep countdown of the player is running. */
    public static boolean isAppInTimer() {
        // Reads the countdown's static remaining seconds; zero or a negative count means no timer.
        return CountdownState.remainingSeconds > 0;
    }
}
