/*
 * Interface adding no members to ButtonClickCallback; CallbackForwarder and CallbackWrapper hold
 * it.
 */
package app.novel.jsbridge.callback;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public interface ExtendedCallback extends ButtonClickCallback {
}
