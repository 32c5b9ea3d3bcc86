package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.video.endframe.setup.params;

/**
 * 视频终帧层交给视图的点击去向；视图只登记它，按各自的具体类型（如 ButtonClickCallback）回调。
 */
public interface AdSetupParams {
}
