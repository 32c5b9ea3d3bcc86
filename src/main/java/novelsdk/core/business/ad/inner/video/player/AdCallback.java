package novelsdk.core.business.ad.inner.video.player;

/**
 * 内嵌视频广告播放器把广告事件交出时附带的回调（NovelAdVvPlayer.onAdEvent 的第三个参数）；
 * 接收方只登记，不回调任何方法。
 */
public interface AdCallback {
}
