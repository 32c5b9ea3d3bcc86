/*
 * Callback contract for toolbar events, each keyed by a page URL: clicks, actions, and items being
 * shown or hidden, with their source.
 */
package app.bridge.sailor.delegate;

/**
 * 工具栏事件监听器接口.
 */
public interface ToolbarListener {

    void onToolbarClick(String url, String action, String extra);

    void onItemShow(String url, String from);

    void onItemAction(String url, String action, String extra);

    void onItemHide(String url, String from);
}
