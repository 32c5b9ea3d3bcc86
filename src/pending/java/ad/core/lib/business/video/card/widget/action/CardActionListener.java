package ad.core.lib.business.video.card.widget.action;

import ad.feed.model.FeedItem;
import app.novel.data.ListOptions;
import app.novel.reader.ad.video.vv.player.views.FeedAdEventHandler;

/**
 * 大视频广告卡片背后的广告与卡片的点击去向：图标、名称、标题、卡片其余地方与“查看详情”按钮
 * （handleCardClick）各一个；关卡片等动作按名字记（reportAction）。
 */
public abstract class CardActionListener extends FeedAdEventHandler {
    public CardActionListener(boolean rootFlag, FeedItem feedItem, String extras, ListOptions adLayout) {
        super(rootFlag, feedItem, extras, adLayout);
    }

    public abstract void onIconClick();

    public abstract void onNameClick();

    public abstract void onTitleClick();

    public abstract void onBodyClick();

    public abstract void handleCardClick();
}
