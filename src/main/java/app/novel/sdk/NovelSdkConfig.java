package app.novel.sdk;

/**
 * 小说 SDK 的运行配置，进程内只有一份；initDefault 第一次调用时创建它，之后返回同一份。
 */
public class NovelSdkConfig {
    public static volatile NovelSdkConfig instance;

    /** 设备是否处于 root/adb 调试状态。 */
    public boolean isRoot;

    public static NovelSdkConfig initDefault() {
        if (instance == null) {
            synchronized (NovelSdkConfig.class) {
                if (instance == null) {
                    instance = new NovelSdkConfig();
                }
            }
        }
        return instance;
    }
}
