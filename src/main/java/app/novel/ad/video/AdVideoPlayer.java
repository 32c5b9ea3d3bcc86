/*
 * Plays an ad video on the base player, always built with the "CyberVideoKernel" kernel config.
 * Its title and URL checks, listener setter and view setter accept their arguments but store
 * nothing in this class.
 */
package app.novel.ad.video;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import lib.novel.common.video.player.kernel.PlayerKernelConfig;

public class AdVideoPlayer extends NovelBaseVideoPlayer {
    public AdVideoPlayer(Activity activity) {
        super(activity, new PlayerKernelConfig("CyberVideoKernel"), null);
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

    public void setVideoView(NovelAdVideoView novelAdVideoView) {
    }
}
