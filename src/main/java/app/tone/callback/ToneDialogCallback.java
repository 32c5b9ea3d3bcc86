/*
 * Dialog callback for a typed result plus ready, state, retry, cancel and dismiss events.
 */
package app.tone.callback;

public interface ToneDialogCallback<T> {

    void onReady();

    void onResult(T result);

    void onStateChanged(boolean state);

    void onRetry();

    void onCancel();

    void onDismiss();
}
