package sdk.ad.core.business.video.vv.widget.callback;

/**
 * 大视频广告底栏操作按钮（下载或查看详情，二者只显示一个）被点时的处理方。
 */
public interface AdStateFactory {
    void onButtonClick();
}
