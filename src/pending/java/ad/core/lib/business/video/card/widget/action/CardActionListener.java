package ad.core.lib.business.video.card.widget.action;

/**
 * 大视频广告卡片的点击去向：图标、名称、标题、卡片其余地方与操作按钮各一个；关卡片等动作按
 * 名字打点（reportEvent）。
 */
public interface CardActionListener {
    void onIconClick();

    void onNameClick();

    void onTitleClick();

    void onBodyClick();

    void onButtonClick();

    void reportEvent(String type);
}
