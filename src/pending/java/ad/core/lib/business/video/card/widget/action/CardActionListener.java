package ad.core.lib.business.video.card.widget.action;

import app.novel.advideo.vv.player.large.ui.model.AdModel;

/**
 * 大视频广告卡片背后的广告与卡片的点击去向：图标、名称、标题、卡片其余地方与“查看详情”按钮
 * （handleCardClick）各一个；关卡片等动作按名字打点（reportEvent）。
 */
public abstract class CardActionListener extends AdModel {
    public abstract void onIconClick();

    public abstract void onNameClick();

    public abstract void onTitleClick();

    public abstract void onBodyClick();

    public abstract void handleCardClick();

    public abstract void reportEvent(String type);
}
