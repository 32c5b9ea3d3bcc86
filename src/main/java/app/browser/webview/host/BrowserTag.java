/*
 * Empty marker interface with no methods, implemented by AbstractBrowserDelegate.
 */
package app.browser.webview.host;

public interface BrowserTag {
}
