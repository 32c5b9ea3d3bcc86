/*
 * Lazily created process-wide controller for read-aloud options. It holds value listeners, one
 * pending countdown request and an AI-role flag. Its settings live in the "NOVEL_SP_READER"
 * preferences file. checkTtsRole turns chapter state, the last manual voice choice and a daily
 * free-time quota into a numeric role code, resetting the quota when the stored date falls on
 * another calendar day. The context comes from the current reader controller at construction, and
 * the preference methods need it to be non-null.
 */
package app.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.ChapterState;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.litereader.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.tail.PageCountdownTimer;
import app.reader.tail.TtsPreferences;
import app.reader.tail.ValueListener;
import lib.reader.sdk.tts.voice.SpeakerNames;

public class TtsController {
    public List<ValueListener> listeners;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile TtsController instance=null;
    public ReaderHost readerHost;
    public Context context;

    public PageCountdownTimer pendingRequest;
    public boolean cancelled=false;
    public int roleCount=0;
    public boolean aiRoleEnabled=false;
    public boolean canUseFree=false;
    public ValueListener valueListener=new AnimationListener(this);

    public BroadcastReceiver receiver = new TtsActionReceiver(this);

    /**
     * If no reader controller is current, context stays null and is still passed to ReaderManager.
     */
    public TtsController() {
        ReaderController holder = (ReaderController) ReaderHolder.Holder.current;
        if (holder != null) {
            context = holder.context;
        }
        readerHost = ReaderManager.getInstance(context).launcher;

        listeners = new ArrayList<>();
    }

    public static TtsController getInstance() {
        if (instance == null) {
            synchronized (TtsController.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new TtsController();
                }
            }
        }
        return instance;
    }

    public void addListener(ValueListener listener) {
        // Duplicates, judged by equals, are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes every listener whose runtime class name matches exactly; subclasses stay. The
     * iterator's remove avoids ConcurrentModificationException.
     */
    public void removeListener(Class<? extends ValueListener> cls) {
        if (cls == null) return;
        Iterator<ValueListener> it = listeners.iterator();
        while (it.hasNext()) {
            ValueListener listener = it.next();
            if (cls.getName().equals(listener.getClass().getName())) {
                it.remove();
            }
        }
    }

    /**
     * Never returns null; a fresh ChapterState stands in when there is no host or no state.
     */
    public ChapterState getTtsState() {
        ChapterState state = readerHost != null ? readerHost.getChapterState() : null;
        return state != null ? state : new ChapterState();
    }

    public void saveBoolean(String key, boolean value) {
        // Mode 0 is private, and apply writes asynchronously.
        context.getSharedPreferences("NOVEL_SP_READER", 0).edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        context.getSharedPreferences("NOVEL_SP_READER", 0).edit().putInt(key, value).apply();
    }

    public void saveRoleTimeLeft(boolean isFree, int timeLeft) {
        if (isFree) {
            saveInt("key_tts_multi_roles_free_total_left_time", timeLeft);
        } else {
            saveInt("key_tts_multi_roles_reward_total_left_time", timeLeft);
        }
    }

    public void saveLastHandSelect(boolean isType1) {
        saveInt("key_tts_last_hand_select_type", isType1 ? 1 : 0);
    }

    public void clearLastHandSelect() {
        // -1 means no manual choice, so checkTtsRole falls back to the speaker preference.
        saveInt("key_tts_last_hand_select_type", -1);
    }

    public void cancelRequest() {
        // Does nothing when no request is pending or it has already finished.
        if (pendingRequest != null && !pendingRequest.finished) {
            cancelled = true;
            pendingRequest.listener = null;
            pendingRequest.cancel();
        }
    }

    public void requestTts(long delay, int type) {
        // Any pending countdown is cancelled before the delayed start is posted to the main
        // thread.
        cancelRequest();
        ThreadUtils.runOnMain(new DelayedStartTask(this,delay,type));
    }

    public boolean isAiCheckboxChecked() {
        SharedPreferences rPrefs = context.getSharedPreferences("NOVEL_SP_READER", 0);
        return rPrefs.getBoolean("key_tts_ai_checkbox_checked", false);
    }

    public int getFreeTimeLeft(boolean isFree){
        if(isFree) {
            // The free budget defaults to the stored total, which itself defaults to 300. On a
            // fresh install the result is 300.
            long total = context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_free_total_left_time", 300);
            return context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_multi_roles_free_total_left_time", (int) total);
        }
        else {
            // -1 means no reward time was ever stored.
            return context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_multi_roles_reward_total_left_time", -1);
        }
    }

    public void reportTtsInfo(boolean canFree) {
        ReaderHost host = ReaderHelper.getReaderHost();
        if (host == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("ttsSpeaker", aiRoleEnabled ? "AIrole" : SpeakerNames.getSpeakerName(canFree, TtsPreferences.isTypeOne()));
            object.put("ttsSpeed", TtsPreferences.getSpeed());
            // A JSONException is printed, and whatever fields were already set are still sent.
            object.put("isLegal", canFree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        host.setData(object);
    }

    /**
     * Returns 0 for off and 101 when locked. On an unlocked chapter it returns 102 while free time
     * remains, then 1, 2 or 103 when reward time was never stored, is used up, or remains.
     */
    public int checkTtsRole(boolean forSpeak) {
        if (forSpeak && TtsPreferences.isTypeOne()) return 0;
        ChapterState state = getTtsState();
        // Overwrites paid on the state, which may be a fresh default, with the multi-role setting.
        state.paid = app.reader.tts2.MultiRoleSettings.getInstance().isMultiRoleEnabled();
        if (!state.ttsSupported||!state.paid) return 0;
        int lastType = context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_last_hand_select_type",-1);

        if (state.locked) {
            // Speaking with a manual choice of 1 gives 101 and a choice of 0 gives 0. With no
            // choice, the result is 101 only when the speaker preference is -1.
            if (forSpeak) {
                if(lastType==1) return 101;
                if(lastType==0) return 0;
                if(TtsPreferences.getSpeaker()==-1)
                    return 101;
                else
                    return 0;
            }
            return 101;
        }

        long cur = System.currentTimeMillis();
        // A missing date reads as 0, the epoch, so the first call always counts as a new day.
        long last = context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_roles_free_last_date", 0);
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(last);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(cur);

        int t = 0;
        int s = startCal.get(Calendar.YEAR);
        int startD = startCal.get(Calendar.DAY_OF_YEAR);
        int e = endCal.get(Calendar.YEAR);
        int endD = endCal.get(Calendar.DAY_OF_YEAR);
        // For example, with free time 0 and no reward record, the code is 1.
        if (s == e && startD == endD) {//同一天
            if (getFreeTimeLeft(true) > 0) {
                t = 102;
            } else {
                int rewardLeft = getFreeTimeLeft(false);
                if (rewardLeft == -1) {
                    t = 1;
                } else if (rewardLeft == 0) {
                    t = 2;
                } else {
                    t = 103;
                }
            }
        } else {
            // On a new day the result is 102. Today is stored, free time is reset to the
            // configured total (default 300) and reward time to -1. This reset happens even when
            // the manual-choice check below then returns 0.
            t = 102;
            context.getSharedPreferences("NOVEL_SP_READER", 0).edit().putLong("key_tts_multi_roles_free_last_date", cur).apply();
            saveInt("key_tts_multi_roles_free_total_left_time", (int) context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_free_total_left_time", 300));
            saveInt("key_tts_multi_roles_reward_total_left_time", -1);
        }

        if (forSpeak) {
            //手动的
            if(lastType==1) return t;
            if(lastType==0) return 0;
            if(TtsPreferences.getSpeaker()==-1)
                return t;
            else
                return 0;
        }

        return t;
    }

    public void setAiRoleEnabled(boolean aiRoleEnabled) {
        this.aiRoleEnabled = aiRoleEnabled;
        // Enabling turns off the AI speaker preference; disabling leaves it as it is.
        if(aiRoleEnabled)TtsPreferences.setAiSpeakerEnabled(false);
    }
}
