package app.reader.playback;

/**
 * 听书播放器的状态。
 */
public enum PlayState {
    /** 已停止 */
    STOP,
    /** 本章读完而停止 */
    STOP_WITH_CHAPTER_END,
    /** 正在播放 */
    PLAYING,
    /** 已暂停 */
    PAUSE,
    /** 暂停后等待继续播放 */
    PAUSE_PLAYING,
    /** 正在刷新内容 */
    REFRESHING,
    /** 被阻断（如需登录或付费） */
    BLOCK
}
