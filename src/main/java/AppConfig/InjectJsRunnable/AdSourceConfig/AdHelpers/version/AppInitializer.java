package AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.version;

import com.baidu.mobads.sdk.api.NovelSDKConfig;

/**
 * 小说 SDK 的版本信息（统计里作为 union_sdkver 上报）。
 */
public class AppInitializer {
    public static String sdkVersion = NovelSDKConfig.SDK_VERSION;
}
