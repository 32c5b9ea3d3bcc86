package sdk.ad.core.business.video.vv.widget.callback;

import app.novel.advideo.vv.player.large.ui.model.AdModel;

/**
 * 大视频广告底栏操作按钮（下载或查看详情，二者只显示一个）背后的广告。
 */
public abstract class AdStateFactory extends AdModel {
}
