/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package app.browser.jsbridge.webview.base.util;

public class PlaceholderStub {
}
