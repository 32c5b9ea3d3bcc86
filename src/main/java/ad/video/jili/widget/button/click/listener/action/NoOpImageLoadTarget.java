package ad.video.jili.widget.button.click.listener.action;

import app.image.base.ImageLoadTarget;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/**
 * ImageLoadTarget with no fields or behaviour of its own.
 */
public class NoOpImageLoadTarget implements ImageLoadTarget {
    // the view is accepted but not kept
    public NoOpImageLoadTarget(NovelAdJiliVideoView novelAdJiliVideoView) {
    }
}
