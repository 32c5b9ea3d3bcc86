/*
 * Tracks a reward that frees reading for a span of time or a number of chapters. Expiry, amount,
 * type and granted chapter ids live in default shared preferences; the start time, chapter list
 * and awaiting flag live in memory. startReward writes a grant, markRewardStarted arms charging,
 * and isRewardValid checks and charges it per chapter, wiping the stored grant once its expiry
 * passes. isVideoAdAllowed reads the same keys without writing. getInstance hands out one shared
 * instance, and clearInstance and resetState drop it so the next call rebuilds from stored values.
 */
package app.novel.reader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.novel.reader2.NovelLog;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

public class RewardManager {
    private static final String SP_REWARD_CURRENT_FREE_CHAPTER = "SP_REWARD_CURRENT_FREE_CHAPTER";
    private static final String SP_REWARD_FREE_VALUE = "SP_REWARD_FREE_VALUE";
    private static final String SP_REWARD_FREE_VALUE_EXPIRE_TIME = "SP_REWARD_FREE_VALUE_EXPIRE_TIME";
    private static final String SP_REWARD_TYPE = "SP_REWARD_TYPE";
    private static final String SP_REWARD_TYPE_CHAPTER = "chapter";
    private static final String SP_REWARD_TYPE_TIME = "time";
    /**
     * While false, isRewardValid accepts any chapter as long as the grant has not expired; a
     * passing check sets it back to false.
     */
    public boolean awaitingReward;
    /**
     * Null until startReward creates it or isRewardValid loads it from the stored comma-separated
     * string.
     */
    public List<String> freeChapterIds = null;
    public long startTime = 0;
    public static RewardManager instance = null;
    public SharedPreferences prefs;


    public RewardManager(){
        if(null == prefs){
            prefs = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext());
        }
    }

    public boolean isRewardValid(String chapterId){
        long expireTime;
        long freeValue;
        String type;
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext());
        }
        boolean expired = true;
        // An expiry of 0 means no grant is stored, so the call returns false without writing
        // anything.
        expireTime = this.prefs.getLong(SP_REWARD_FREE_VALUE_EXPIRE_TIME, 0);
        if (expireTime != 0) {
            if (System.currentTimeMillis() < expireTime) {
                expired = false;
            } else {
                // Expiry and amount are reset to 0 and type and chapters to empty, and the
                // in-memory start time and list are dropped.
                saveRewardState(0, 0, "", "");
                this.startTime = 0;
                if (this.freeChapterIds != null) {
                    this.freeChapterIds.clear();
                    this.freeChapterIds = null;
                }
            }
        }
        if (expired) {
            return false;
        }
        // Only an armed reward is charged; otherwise a live grant falls through to the final true.
        if (this.awaitingReward) {
            type = "";
            try{
                type = this.prefs.getString(SP_REWARD_TYPE, "");
            } catch (ClassCastException e){
                NovelLog.logExceptionTagged("NoveAdRewardManager",e);
            }
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            long surplus;
            freeValue = this.prefs.getLong(SP_REWARD_FREE_VALUE, 0);
            String chapterIds;
            if(SP_REWARD_TYPE_TIME.equals(type)){
                if (freeValue <= 0) {
                    return false;
                }
                // Example: amount 600000 ms with a start 200000 ms ago gives a surplus of 400000,
                // stored as the new amount while expiry and type stay.
                surplus = freeValue - (System.currentTimeMillis() - this.startTime);
                if (surplus <= 0) {
                    // Amount and expiry become 0 and type empty, while the stored chapter string
                    // is kept.
                    saveRewardState(0, 0, "", null);
                    NovelShelfUtils.addBook(new ShelfAddCallback(this));
                    this.startTime = 0;
                    return false;
                } else {
                    saveRewardState(-1, surplus, null, null);
                }
            }else if(SP_REWARD_TYPE_CHAPTER.equals(type)){
                if (TextUtils.isEmpty(chapterId)) {
                    return false;
                }
                chapterIds = this.prefs.getString(SP_REWARD_CURRENT_FREE_CHAPTER, "");
                if(this.freeChapterIds == null){
                    String[] split = chapterIds.split(",");
                    if (split != null && split.length > 0) {
                        List<String> asList = Arrays.asList(split);
                        if (asList != null && asList.size() > 0) {
                            this.freeChapterIds = new ArrayList(asList);
                        }
                    }else{
                        return false;
                    }
                }

                if(TextUtils.isEmpty(chapterId)){
                    return true;
                }
                // A chapter already granted is free again and costs nothing.
                if (this.freeChapterIds != null && this.freeChapterIds.contains(chapterId)) {
                    return true;
                }
                // Example: with amount 3 and the list holding c1, c2, c3, a new c4 is refused;
                // with only two entries it is added.
                if (this.freeChapterIds != null && ((long) this.freeChapterIds.size()) >= freeValue) {
                    return false;
                }
                if(this.freeChapterIds != null){
                    this.freeChapterIds.add(chapterId);
                    type = null;
                    // Stored comma-separated so it can be split again on the next read
                    chapterIds = TextUtils.join(",", this.freeChapterIds);
                    surplus = -1;
                    // Only the chapter string is written; the -1 values and null type leave
                    // expiry, amount and type as stored.
                    saveRewardState(surplus, -1, type, chapterIds);
                }
            }else{
                return false;
            }
        }
        this.awaitingReward = false;
        return true;
    }


    public void markRewardStarted() {
        String type = "";
        try {
            type = this.prefs.getString(SP_REWARD_TYPE, "");
        } catch (ClassCastException e2) {
            NovelLog.logExceptionTagged("NoveAdRewardManager",e2);
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (SP_REWARD_TYPE_TIME.equals(type)) {
            this.startTime = System.currentTimeMillis();
        }
        this.awaitingReward = true;
    }

    /**
     * Builds a new instance on the first call and again after clearInstance has set the field to
     * null.
     */
    public static RewardManager getInstance(){
        if(null == instance){
            synchronized (RewardManager.class){
                if(null == instance){
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    // A value of -1 (or null) leaves the stored entry unchanged
    public final void saveRewardState(long expireTime, long freeValue, String type,
                                 String chapters) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Passing 0 rather than -1 writes a real 0, which isRewardValid reads as no grant.
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext()).edit();
        if (editor == null) {
            return;
        }
        if (expireTime != -1) {
            editor.putLong(SP_REWARD_FREE_VALUE_EXPIRE_TIME, expireTime);
        }
        if (freeValue != -1) {
            editor.putLong(SP_REWARD_FREE_VALUE, freeValue);
        }
        if (type != null) {
            editor.putString(SP_REWARD_TYPE, type);
        }
        if (chapters != null) {
            editor.putString(SP_REWARD_CURRENT_FREE_CHAPTER, chapters);
        }
        editor.apply();
    }

    public void clearInstance(){
        instance = null;
    }

    public void startReward(String type,long freeValue){
        // The expiry is now plus the amount in milliseconds; for example, 1800000 started at time
        // T expires at T + 1800000. A null chapters argument leaves the stored chapter string
        // untouched.
        saveRewardState(System.currentTimeMillis() + freeValue, freeValue, type, null);
        if(type.equals(SP_REWARD_TYPE_TIME)){
            startTime = System.currentTimeMillis();
        }else if(type.equals(SP_REWARD_TYPE_CHAPTER)){
            freeChapterIds = new ArrayList<>();
        }
        // Nothing is charged until markRewardStarted arms the reward.
        awaitingReward = false;
    }

    /**
     * Whether the video-ad free banner may be offered for the chapter: only while no live reward
     * grant covers it. A chapter grant covers only the chapters it already holds. Nothing is
     * charged or stored here.
     */
    public boolean isVideoAdAllowed(String chapterId) {
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext());
        }
        long expireTime = this.prefs.getLong(SP_REWARD_FREE_VALUE_EXPIRE_TIME, 0);
        // With no grant or an expired one, the banner may be offered.
        if (expireTime == 0 || System.currentTimeMillis() >= expireTime) {
            return true;
        }
        String type = "";
        try {
            type = this.prefs.getString(SP_REWARD_TYPE, "");
        } catch (ClassCastException e) {
            NovelLog.logExceptionTagged("NoveAdRewardManager", e);
        }
        if (SP_REWARD_TYPE_CHAPTER.equals(type)) {
            String chapterIds = this.prefs.getString(SP_REWARD_CURRENT_FREE_CHAPTER, "");
            // Example: with stored "c1,c2", chapter c2 returns false and c3 returns true; an empty
            // id always returns true.
            return TextUtils.isEmpty(chapterId)
                    || !Arrays.asList(chapterIds.split(",")).contains(chapterId);
        }
        // A live time grant, or any other stored type, blocks the banner.
        return false;
    }

    // The shelf's free-book request drops the in-memory reward state this way; stored grants stay.
    public void resetState() {
        // Only the static field is cleared; this object and the stored preference keys stay as
        // they are.
        clearInstance();
    }
}
