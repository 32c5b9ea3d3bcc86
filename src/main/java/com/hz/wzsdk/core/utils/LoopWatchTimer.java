/*
 * Tracks which reward keys are cooling down and drives TextView countdowns until each cooldown
 * ends. Keys are added with addWatchedKey. Each bind method computes now minus the last watch time
 * minus an interval. If that is negative, it runs an RxTimerUtils countdown showing whole seconds;
 * otherwise it shows the finished text at once. When a countdown completes or has already expired,
 * the key is removed, so the next bind shows the finished text directly. The singleton and the
 * list have no synchronization.
 */
package com.hz.wzsdk.core.utils;

import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.ArrayList;
import java.util.List;

public class LoopWatchTimer {
    /**
     * Created lazily without locking, so concurrent first calls from different threads could each
     * build an instance.
     */
    private static LoopWatchTimer sInstance;
    /**
     * Duplicates are allowed and remove drops only one occurrence, so a key added twice stays
     * watched after one cooldown ends.
     */
    private List<String> watchedKeys = new ArrayList<>();

    public static LoopWatchTimer getInstance(){
        if(sInstance == null){
            sInstance = new LoopWatchTimer();
        }
        return sInstance;
    }

    public void addWatchedKey(String key){
        if(watchedKeys == null){
            watchedKeys = new ArrayList<>();
        }
        watchedKeys.add(key);
    }

    /**
     *
     * @param textView 组件
     * @param key 哪个奖励的key
     * @param remindText 倒计时结束时的文本
     */
    public void bindCountdown(final TextView textView, final String key, final String remindText) {
        long totalTime = 0;
        if (isWatched(key)) {
            long watchTime = SPUtils.getLong("loop_watch_reward_time_" + key, 0);
            // Example: watched at time T, interval 60000 ms, now T+20000 gives 20000-60000 =
            // -40000, so 40 seconds remain; a missing stored time of 0 makes the result large and
            // positive, ending the cooldown at once.
            long remind = System.currentTimeMillis() - watchTime - QuickManager.INSTANCE.getIntervalTime();
            totalTime = remind;
            if (remind < 0) {
                totalTime = Math.abs(totalTime);

                RxTimerUtils downDisposable = RxTimerUtils.get();
                // The timer is kept as the view's tag so callers can retrieve it from the view
                // later.
                textView.setTag(downDisposable);
                downDisposable.countdown(totalTime, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long number) {
                        // number is treated as milliseconds and shown as whole seconds by integer
                        // division; for example, 39999 shows 39.
                        textView.setText(number / 1000 + "");
                    }

                    @Override
                    public void onComplete() {
                        textView.setText(remindText);
                        if (isWatched(key)) {
                            watchedKeys.remove(key);
                        }
                    }
                });

            } else {
                textView.setText(remindText);
                if (isWatched(key)) {
                    watchedKeys.remove(key);
                }
            }
        } else {
            textView.setText(remindText);
        }
    }

    public boolean isWatched(String key) {
        if(watchedKeys == null){
            watchedKeys = new ArrayList<>();
            // A null list is recreated and read as empty, so every key counts as unwatched.
            return false;
        }
        return watchedKeys.contains(key);
    }

    /**
     * Same flow as bindCountdown, but the watch time comes from QuickManager for the given video
     * and finished text is blank; an unwatched key leaves the view's text unchanged.
     */
    public void bindWatchVideoCountdown(final TextView textView, final String key, String videoID) {
        long totalTime = 0;
        if (isWatched(key)) {

            long watchTime = QuickManager.INSTANCE.getWatchVideoTime(videoID);
            long remind = System.currentTimeMillis() - watchTime - QuickManager.INSTANCE.getIntervalTime();
            totalTime = remind;
            if (remind < 0) {
                totalTime = Math.abs(totalTime);

                RxTimerUtils downDisposable = RxTimerUtils.get();
                textView.setTag(downDisposable);
                downDisposable.countdown(totalTime, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long number) {
                        textView.setText(number / 1000 + "");
                    }

                    @Override
                    public void onComplete() {
                        textView.setText("");
                        if (isWatched(key)) {
                            watchedKeys.remove(key);
                        }
                    }
                });

            } else {
                textView.setText("");
                if (isWatched(key)) {
                    watchedKeys.remove(key);
                }
            }
        }
    }

    /**
     * Same as bindCountdown, except the cooldown length is the inteval argument in milliseconds
     * instead of QuickManager's interval.
     */
    public void bindCountdownWithInterval(final TextView textView, final String watchKey, final String remindText, long inteval) {
        long totalTime = 0;
        if (isWatched(watchKey)) {
            long watchTime = SPUtils.getLong("loop_watch_reward_time_" + watchKey, 0);
            long remind = System.currentTimeMillis() - watchTime - inteval;
            totalTime = remind;
            if (remind < 0) {
                totalTime = Math.abs(totalTime);

                RxTimerUtils downDisposable = RxTimerUtils.get();
                textView.setTag(downDisposable);
                downDisposable.countdown(totalTime, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long number) {
                        textView.setText(number / 1000 + "");
                    }

                    @Override
                    public void onComplete() {
                        textView.setText(remindText);
                        if (isWatched(watchKey)) {
                            watchedKeys.remove(watchKey);
                        }
                    }
                });

            } else {
                textView.setText(remindText);
                if (isWatched(watchKey)) {
                    watchedKeys.remove(watchKey);
                }
            }
        } else {
            textView.setText(remindText);
        }
    }
}
