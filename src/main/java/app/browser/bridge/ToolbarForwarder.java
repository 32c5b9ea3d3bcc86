/*
 * Exposes a host-side ToolbarHost as the SDK's interface of the same name. Each of the five
 * queries is delegated unchanged to the wrapped instance, and the WebViewController argument is
 * ignored.
 */
package app.browser.bridge;

import android.widget.LinearLayout;

/**
 * 将外部提供的工具栏实现接口转发到 SDK 内部接口。
 */
public class ToolbarForwarder implements app.browser.webview.host.ToolbarHost {
    /** 外部宿主实现的工具栏接口 */
    public final ToolbarHost listContainer;

    /**
     * 构造函数。
     *
     * @param webViewController 未使用
     * @param toolbarHost 外部宿主实现的工具栏接口
     */
    public ToolbarForwarder(WebViewController webViewController, ToolbarHost toolbarHost) {
        // WebViewController creates this forwarder only when its toolbarHost argument is non-null,
        // so the delegate is set for that path.
        this.listContainer = toolbarHost;
    }

    @Override
    public boolean isFullscreen() {
        return listContainer.isFullscreen();
    }

    @Override
    public boolean isNightMode() {
        return listContainer.isNightMode();
    }

    @Override
    public String getTitle() {
        return listContainer.getTitle();
    }

    @Override
    public LinearLayout getContainer() {
        return listContainer.getContainer();
    }

    @Override
    public boolean isVisible() {
        return listContainer.isVisible();
    }


}
