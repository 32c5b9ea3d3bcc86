/*
 * Callback with one method, onActionSelected, that takes no arguments and returns nothing.
 */
package app.browser.webview.host;

public interface ActionCallback {

    void onActionSelected();
}
