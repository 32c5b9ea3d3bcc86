/*
 * Empty image source class with no state and no behaviour of its own.
 */
package app.image.base.config;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class BaseImageSource implements ButtonClickCallback {

}
