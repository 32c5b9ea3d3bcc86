/*
 * Implements ToneDialogCallback so that only onReady does anything: it passes the boolean fixed at
 * construction to the wrapped Callback, and skips the call when that callback is null. Every other
 * event is ignored, including the value that onStateChanged receives.
 */
package app.novel.lib.feature.tts.global.dialog;

import app.tone.callback.ToneDialogCallback;

public final class TtsDialogCallback implements ToneDialogCallback {

    public final Callback callback;
    public final boolean value;

    public TtsDialogCallback(Callback callback, boolean defaultValue) {
        this.callback = callback;
        this.value = defaultValue;
    }

    @Override
    public void onStateChanged(boolean value) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {
    }


    @Override
    public void onResult(Object result) {

    }

    @Override
    public void onReady() {
        if (callback != null) {
            callback.onResult(value);
        }
    }
}
