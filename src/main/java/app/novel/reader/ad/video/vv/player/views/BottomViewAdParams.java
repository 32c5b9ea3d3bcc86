/*
 * Passes a feed item, flag, extras and list options unchanged to the shared base ad handler.
 */
package app.novel.reader.ad.video.vv.player.views;

import ad.feed.model.FeedItem;
import app.novel.data.ListOptions;

public class BottomViewAdParams extends FeedAdEventHandler {

    public BottomViewAdParams(boolean navigateConfig, FeedItem openCmd, String extras, ListOptions adLayout) {
        super(navigateConfig, openCmd, extras, adLayout);
    }

}
