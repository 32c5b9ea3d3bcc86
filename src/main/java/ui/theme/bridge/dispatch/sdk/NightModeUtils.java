package ui.theme.bridge.dispatch.sdk;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * 宿主主题：当前是否为夜间模式（由宿主的主题服务 ServiceRegistry 保存）。
 */
public class NightModeUtils {

    public static boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }
}
