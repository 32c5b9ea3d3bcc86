package app.bridge.sailor.state;

/**
 * 网页容器取主题状态的入口：夜间模式及其切换回调都交给宿主主题服务
 */
public class AdStateHolder {

    public static boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }

    /** 宿主主题服务 */
    public static class ServiceRegistry extends app.theme.bridge.dispatch.sdk.ServiceRegistry {
    }
}
