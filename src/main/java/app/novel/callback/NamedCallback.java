/*
 * A ButtonClickCallback built on BaseCallback that passes the WebViewJsBridge and name straight to
 * the base constructor.
 */
package app.novel.callback;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.pvqF7u120pvqF7ua28u120.BaseCallback;

import app.novel.reader2.WebViewJsBridge;

public class NamedCallback extends BaseCallback
        implements ButtonClickCallback {

    public NamedCallback(WebViewJsBridge bridge, String name) {
        super(bridge, name);
    }
}
