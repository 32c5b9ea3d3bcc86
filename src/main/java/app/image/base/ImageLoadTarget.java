/*
 * Marker interface for image load targets; it declares no members of its own.
 */
package app.image.base;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public interface ImageLoadTarget extends ButtonClickCallback {
}
