package novelsdk.core.business.videoplayer.base.state;

/** 交给播放器 handleEvent 的一次播放器事件（暂停内嵌广告视频等）；事件本身不带内容。 */
public class VideoPlayerEvent {
}
