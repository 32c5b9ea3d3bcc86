// Stand-in for the Baidu Sailor browser engine's chrome client (the app reaches it under
// app.webkit.sailor.client), which can't be had here. The Sailor view is the platform WebView
// (see com.baidu.browser.sailor.BdSailorWebView), so its chrome client is the platform
// WebChromeClient: titles, progress and dialogs of the page arrive through its callbacks.
package app.webkit.sailor.client;

import android.webkit.WebChromeClient;

public class SailorChromeClientBase extends WebChromeClient {
}
