package app.novel.jsbridge.callback;

import app.novel.jsbridge.ButtonClickCallback;

/**
 * Marker subtype. The forwarders cast it to ExtendedCallbackImpl to reach its delegate.
 */
public interface ExtendedCallback extends ButtonClickCallback {
}
