/*
 * Lazily created singleton that keeps reward-video settings from the default SharedPreferences and
 * decides when a reward video is due. The constructor reads the interval and the switch only when
 * a reader controller exists; otherwise the video stays off with an interval of 999.
 * preloadRewardVideo forwards the application context to the ReaderHost launcher when one is set.
 * shouldShowRewardVideo compares rewardCounter with rewardInterval and resets the counter each
 * time it returns true.
 */
package app.ads.chapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

// ============================================================
// 激励视频广告
// ============================================================

/**
 * 激励视频广告管理器 - 单例模式
 */
public class RewardVideoManager {
    // 静态字段
    public static volatile RewardVideoManager instance;

    // 配置字段
    public boolean rewardVideoEnabled;

    // 状态字段
    public boolean adRewardLoaded;

    // 计数字段
    public int rewardCounter;
    /**
     * Threshold that rewardCounter must reach before shouldShowRewardVideo returns true.
     */
    public int rewardInterval;

    // UI相关字段
    public Handler mainHandler;

    public RewardVideoManager() {
        this.rewardVideoEnabled = false;  // 激励视频默认关闭
        this.adRewardLoaded = false;
        this.rewardCounter = 0;
        this.rewardInterval = 999;  // 激励视频触发间隔默认为999

        // 从阅读器上下文读取激励视频配置
        ReaderController context = ReaderHelper.getReader();
        // With no reader the defaults stay, so shouldShowRewardVideo returns false until the
        // switch is enabled.
        if (context != null) {
            SharedPreferences preferences
                    = PreferenceManager.getDefaultSharedPreferences(context.context);
            this.rewardInterval
                    = preferences.getInt("reward_video_interval", 999);
            this.rewardVideoEnabled
                    = preferences.getBoolean("reward_video_switch", false);
        }

        // Bound to the main looper, so anything posted to it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 预加载激励视频
     */
    public void preloadRewardVideo(Context context) {
        if (context == null) return;

        // Both the manager lookup and the preload receive the application context, not the context
        // that was passed in.
        Context applicationContext = context.getApplicationContext();
        ReaderManager readerManager
                = ReaderManager.getInstance(applicationContext);
        ReaderHost launcher = readerManager.launcher;

        if (launcher != null) {
            launcher.preloadReward(applicationContext);
        }
    }

    /**
     * 检查是否需要显示激励视频
     */
    public boolean shouldShowRewardVideo() {
        // For example, with an interval of 5, a counter of 5 returns true and resets to -1, so six
        // increments of one are needed before the next true.
        if (rewardVideoEnabled &&
            rewardCounter >= rewardInterval) {
            rewardCounter = -1;
            return true;
        }
        return false;
    }

    /**
     * 获取单例实例
     */
    public static RewardVideoManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the local copy saves a second volatile read on the fast path.
        RewardVideoManager tempInstance = instance;
        if (tempInstance == null) {
            synchronized (RewardVideoManager.class) {
                tempInstance = instance;
                if (tempInstance == null) {
                    instance = tempInstance = new RewardVideoManager();
                }
            }
        }
        return tempInstance;
    }

}
