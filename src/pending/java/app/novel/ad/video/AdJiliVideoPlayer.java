package app.novel.ad.video;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import lib.novel.common.video.player.kernel.PlayerKernelConfig;

public class AdJiliVideoPlayer extends NovelBaseVideoPlayer {
    public AdJiliVideoPlayer(Activity activity) {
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
}
