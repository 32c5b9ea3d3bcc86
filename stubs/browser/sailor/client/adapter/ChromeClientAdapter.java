// Stand-in for the Baidu Sailor browser engine's chrome client adapter, which can't be had here.
// The Sailor view is the platform WebView (see com.baidu.browser.sailor.BdSailorWebView), so the
// adapter is the platform WebChromeClient (through the Sailor chrome client base): page progress,
// titles and dialogs arrive through its callbacks with the platform defaults.
package browser.sailor.client.adapter;

import app.webkit.sailor.client.SailorChromeClientBase;

public class ChromeClientAdapter extends SailorChromeClientBase {
}
