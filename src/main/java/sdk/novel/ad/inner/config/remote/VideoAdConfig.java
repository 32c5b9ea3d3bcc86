package sdk.novel.ad.inner.config.remote;

import android.content.Context;
import android.preference.PreferenceManager;

import core.sdk.base.common.config.NovelRuntime;

/**
 * 阅读器视频广告的远端开关：宿主下发的激励视频配置（reward_video_switch，默认关闭）。
 */
public final class VideoAdConfig {

    private VideoAdConfig() {
    }

    public static boolean isVideoAdEnabled() {
        Context context = NovelRuntime.getAppContext();
        if (context == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reward_video_switch", false);
    }
}
