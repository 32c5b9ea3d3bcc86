package app.browser.webview.action;

/**
 * 工具栏宿主挂上的视图（ToolbarController.setHostObject）：工具的数字作标题显示，并能展开或收起。
 */
public interface ToolHostView {
    void setTitle(String title);

    void expand();

    void collapse();
}
