package app.novel.advideo.vv.player;

import android.text.TextUtils;
import android.view.View;

import ad.feed.model.FeedItem;
import app.novel.reader.util.NovelUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

/**
 * Tap on the vertical video ad's cover (NovelAdVvController.bindAd): opens the ad's video command
 * and reports a click on the video area, then the show time of this display.
 */
public class CoverClickListener implements View.OnClickListener {
    public final NovelAdVvController controller;

    public CoverClickListener(NovelAdVvController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        FeedItem item = NovelAdVvController.feedItem;
        if (item == null || TextUtils.isEmpty(item.videoCmd)) {
            return;
        }
        NovelUtils.openUrl(item.videoCmd);
        StatUtils.sendClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, NovelAdVvController.pageKey);
        NovelAdVvController.tickCount(AdExtraInfo.VIDEO);
    }
}
