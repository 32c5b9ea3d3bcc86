package app.bridge.sailor.runtime.core.manager;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.theme.bridge.dispatch.sdk.UnionSdkProvider;

/**
 * 网页容器运行时的共用服务：容器的网页加载完或关闭时，经 getContainerConfig().refresh() 把 Cookie 同步到存储。
 */
public final class RuntimeManager {

    private RuntimeManager() {
    }

    public static UnionSdkProvider getContainerConfig() {
        return ServiceRegistry.getSdkProvider();
    }
}
