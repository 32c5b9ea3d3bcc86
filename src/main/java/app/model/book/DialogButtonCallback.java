/*
 * A marker interface that extends ButtonClickCallback and declares nothing of its own.
 */
package app.model.book;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public interface DialogButtonCallback extends ButtonClickCallback {
}
