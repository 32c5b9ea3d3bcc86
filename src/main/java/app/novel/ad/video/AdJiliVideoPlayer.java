/*
 * Wraps the base video player for a rewarded ad video. It keeps the ad item being played, a video
 * type flag and an image load target, each set through its own setter. setVideoInfo passes a view
 * info's video address, plus the info itself, to the inherited loading code.
 */
package app.novel.ad.video;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.image.base.ImageLoadTarget;
import app.novel.ad.model.ViewInfo;
import lib.novel.common.video.player.kernel.PlayerKernelConfig;
import novel.lib.core.ad.common.jili.AdItem;

public class AdJiliVideoPlayer extends NovelBaseVideoPlayer {
    // 1 为竖版视频
    public int videoType;
    // 正在播的激励广告
    public AdItem adItem;
    public ImageLoadTarget loadTarget;

    public AdJiliVideoPlayer(Activity activity) {
        // Every instance uses the kernel config named "CyberVideoKernel"; the third constructor
        // argument is passed as null.
        super(activity, new PlayerKernelConfig("CyberVideoKernel"), null);
    }

    @Override
    public void onPrepared() {
    }

    public void checkTitle(String s) {
        if (TextUtils.isEmpty(s)){

        }
    }

    public void checkUrl(String url) {
        if (TextUtils.isEmpty(url)){
        }
    }

    public void setListener(ApiSession listener) {
    }

    public void setVideoView(NovelAdJiliVideoView novelAdJiliVideoView) {
    }

    public void setProgressBar(ProgressBar progressBar) {
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /** 装入视频信息：按其中的地址准备播放 */
    public void setVideoInfo(ViewInfo info) {
        // A null info leaves videoUrl null instead of throwing, and loadVideo still receives that
        // null info.
        this.videoUrl = info == null ? null : info.videoUrl;
        loadVideo(info);
    }

    public void setRewardCode(AdItem adItem) {
        this.adItem = adItem;
    }

    public void bindAd(ImageLoadTarget loadTarget) {
        this.loadTarget = loadTarget;
    }
}
