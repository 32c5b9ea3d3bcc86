package app.browser.common.util.text.pattern;

/**
 * 工具栏菜单按钮的 toolId：全是数字时它就是菜单图标的资源 id。
 */
public final class ToolIds {
    public static final String TOOL_ID_PATTERN = "\\d+";

    private ToolIds() {
    }
}
