package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder;

import android.text.TextUtils;

/**
 * 联盟（第三方宿主接入）模式的公共开关。
 */
public class UnionUtil {
    /** 联盟模式的调试日志开关，发布包关闭；小说 SDK 初始化时把它交给 ConfigValues.debugLogging。 */
    public static boolean isDebug;

    /** 接入的宿主包名，宿主登记时（NovelSDKConfig.attachBaseContext）写入。 */
    public static String packageName = "";

    /** 联盟模式：宿主已经登记（NovelSDKConfig.attachBaseContext）时为 true。 */
    public static boolean enabled;

    /** 宿主登记的宿主信息（HostAppInfo）；没有登记时为 null。 */
    public static Object containerConfig;

    /** 上报用的 appsid：空值或占位的 "unionappsid" 记为空串。 */
    public static String toAppsId(String appId) {
        return TextUtils.isEmpty(appId) || "unionappsid".equals(appId) ? "" : appId;
    }
}
