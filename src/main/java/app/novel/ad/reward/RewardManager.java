/*
 * Singleton that decides whether a reward video offer may be shown, and then opens the offer
 * dialog. canPlayReward caches the config from ProviderRegistry and an expiry read from
 * preferences, both keyed by the chapter cid, and on a yes it interrupts the voice presenter.
 * showRewardVideo needs the rewardInfo that this check filled in; it installs a
 * RewardProgressListener before opening the dialog. reset clears the whole cache.
 */
package app.novel.ad.reward;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.novel.data.TtsFreeEntity;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.update.check.ProviderRegistry;
import app.novel.reader.Constants;
import app.novel.reader.util.NovelUtils;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.lib.feature.tts.global.dialog.TtsDialogs;

public class RewardManager {
    public static RewardManager instance;
    /**
     * Counts implicit checks; reset to 0 after each one that gets past the counter test.
     */
    public int checkCount;
    /**
     * Epoch milliseconds up to which no offer is made; 0 after reset.
     */
    public long expireTime;
    /**
     * Cid whose config is cached; an empty value forces a reload on the next check.
     */
    public String lastUserKey = "";

    /**
     * Offer loaded for lastUserKey; null means no offer can be shown.
     */
    public TtsFreeEntity rewardInfo;

    /**
     * Creates the one instance on first use, taking the class lock only while instance is still
     * null.
     */
    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    public void showRewardVideo(Activity activity) {
        // Without an offer loaded by canPlayReward there is nothing to show, so it returns before
        // touching NovelUtils.
        if (this.rewardInfo == null) {
            return;
        }
        NovelUtils.videoShowFlag = 1;
        NovelUtils.pendingVideoTask = new RewardProgressListener(this);
        TtsDialogs.showTtsFreeDialog(activity, this.rewardInfo, this.rewardInfo.title);
    }

    public boolean canPlayReward(boolean explicitCheck) {
        // An implicit check increments checkCount and gives up while the result is negative; an
        // explicit check skips the counter.
        if (!explicitCheck && ++this.checkCount < 0) {
            return false;
        }
        if (!explicitCheck) {
            this.checkCount = 0;
        }
        String lineNumber = ReaderPlayer.getInstance().getChapterCid();
        // An empty cid drops the cached offer; because lastUserKey starts empty, the reload below
        // is then skipped and the check returns false.
        if (TextUtils.isEmpty(lineNumber)) {
            this.rewardInfo = null;
        }
        // Reload the reward config and its stored expiry only when the user key changed
        if (!this.lastUserKey.equals(lineNumber)) {
            this.lastUserKey = lineNumber;
            this.rewardInfo = ProviderRegistry.getProvider(lineNumber);
            SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
            // With no preferences the expiry is -1, so the time test below never blocks.
            this.expireTime = preferences != null ? preferences.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L;
        }
        // Refuses when there is no offer, the reader reports ready, rewardNum is 0 or less, ads
        // are not allowed, or the expiry has not passed; for example, an expireTime of 5000 blocks
        // until currentTimeMillis exceeds 5000.
        if (this.rewardInfo == null || Constants.EMPTY.isReaderReady() || this.rewardInfo.rewardNum <= 0 || !NovelUtils.isAdAllowed() || System.currentTimeMillis() <= this.expireTime) {
            return false;
        }
        if (VoicePlayerPresenter.getInstance().canShowMenu()) {
            VoicePlayerPresenter.getInstance().saveState();
            VoicePlayerPresenter.getInstance().onNetworkError();
        }
        // Clearing the key makes the next check reload the config and expiry, so each yes rests on
        // fresh data.
        this.lastUserKey = "";
        return true;
    }

    /**
     * The listener that gets the reward video's progress; null drops one left from an earlier
     * offer.
     */
    public void setListener(app.reader.callback.ProgressListener listener) {
        NovelUtils.pendingVideoTask = listener;
    }

    /**
     * Forgets the loaded offer, its expiry and the check count, so the next canPlayReward loads the
     * config again.
     */
    public void reset() {
        this.checkCount = 0;
        this.lastUserKey = "";
        this.rewardInfo = null;
        this.expireTime = 0;
    }
}
