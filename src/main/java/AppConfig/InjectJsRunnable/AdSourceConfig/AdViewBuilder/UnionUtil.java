package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder;

/**
 * 联盟（第三方宿主接入）模式的公共开关。
 */
public class UnionUtil {
    /** 联盟模式的调试日志开关，发布包关闭；小说 SDK 初始化时把它交给 ConfigValues.debugLogging。 */
    public static boolean isDebug;
}
