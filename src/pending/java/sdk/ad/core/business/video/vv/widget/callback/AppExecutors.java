package sdk.ad.core.business.video.vv.widget.callback;

/**
 * 大视频广告底栏的点击去向：图标、名称、标题各一个，底栏其余地方点到算 onOtherClick。
 */
public interface AppExecutors {
    void onIconClick();

    void onNameClick();

    void onTitleClick();

    void onOtherClick();
}
