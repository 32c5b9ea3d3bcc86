package app.image.base.loader;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * Holds no fields, so every instance behaves the same way.
 */
public class ImageUrl implements ButtonClickCallback {

    public ImageUrl(String urlStr) {
        // the URL is not kept
    }
}
