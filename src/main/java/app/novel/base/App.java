package app.novel.base;

/**
 * 小说 SDK 的全局应用信息：AppInitializer 在初始化时填入宿主包名、appsid 和 SDK 版本。
 */
public class App {
    /** 调试开关，发布包关闭。 */
    public static final boolean DEBUG = false;
    public static String packageName;
    public static String appKey;
    public static String version;
    /** 设备是否处于调试（adb/root）状态，交给 NovelSdkConfig.isRoot。 */
    public static boolean adbFlag;
}
