package app.browser.jsbridge.webview.base;

/**
 * 调试开关：发布版关闭，打开后输出网页容器和内核初始化的调试日志
 */
public final class DebugConfig {

    public static boolean DEBUG = false;
    public static boolean rootFlag = DEBUG;
    public static boolean debugEnabled = DEBUG;

    private DebugConfig() {
    }
}
