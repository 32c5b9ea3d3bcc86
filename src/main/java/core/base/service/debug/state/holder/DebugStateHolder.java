package core.base.service.debug.state.holder;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * 写过 Cookie 后把网页 Cookie 同步到存储，让之后打开的网页都带上。
 */
public final class DebugStateHolder {

    private DebugStateHolder() {
    }

    public static void refresh() {
        ServiceRegistry.getSdkProvider().refresh();
    }
}
