/*
 * Abstract configuration that subclasses fill in with a default config string plus file and cache
 * directories.
 */
package app.image.base.config;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public abstract class ImageConfig implements ButtonClickCallback {

    public abstract String getDefaultConfig();

    public abstract String getFileDirectory();

    public abstract String getCacheDirectory();
}
