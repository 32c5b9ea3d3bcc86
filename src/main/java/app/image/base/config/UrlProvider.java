/*
 * URL provider whose getUrl always returns null unless a subclass overrides it.
 */
package app.image.base.config;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class UrlProvider implements ButtonClickCallback {

    public UrlProvider() {
    }

    public String getUrl() {
        return null;
    }
}
