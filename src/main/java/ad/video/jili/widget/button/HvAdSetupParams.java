package ad.video.jili.widget.button;

import java.util.List;

import ad.feed.model.FeedItem;
import app.novel.data.ListOptions;

/**
 * The only subclass that forwards ListOptions to FeedAdEventHandler. It adds no behaviour.
 */
public class HvAdSetupParams extends FeedAdEventHandler {
    public HvAdSetupParams(boolean rootFlag, boolean tickCount, FeedItem feedItem, String str, List<String> showUrls,
                              List<String> clickUrls, ListOptions listOptions) {
        super(rootFlag, tickCount, feedItem, str, showUrls, clickUrls, listOptions);
    }
}
