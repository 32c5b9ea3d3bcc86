package app.config.flag;

import app.theme.bridge.dispatch.sdk.UnionSdkProvider;

/**
 * 宿主的显示名：取自宿主服务（adLayout，即 ServiceRegistry.getSdkProvider()），读过一次后留着，refresh 时重读。
 */
public class HostLabel {
    public final Object adLayout;
    public volatile String text;

    public HostLabel(Object adLayout) {
        this.adLayout = adLayout;
    }

    public String getText() {
        if (text == null) {
            refresh();
        }
        return text;
    }

    public void refresh() {
        text = adLayout instanceof UnionSdkProvider ? ((UnionSdkProvider) adLayout).getLabel() : null;
    }
}
