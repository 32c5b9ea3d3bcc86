/*
 * Concrete class implementing ButtonClickCallback whose body declares no fields or methods.
 */
package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.DisplayInfo;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class EmptyButtonClickCallback implements ButtonClickCallback {
}
