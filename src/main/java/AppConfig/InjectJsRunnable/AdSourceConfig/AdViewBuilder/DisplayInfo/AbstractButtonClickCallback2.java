/*
 * Abstract base implementing ButtonClickCallback; it has an empty body and adds no members.
 */
package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.DisplayInfo;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public abstract class AbstractButtonClickCallback2 implements ButtonClickCallback {
}
