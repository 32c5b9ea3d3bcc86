package app.ads.core;

import app.net.callback.ResultCallback;

/**
 * Adapts a ResultCallback to Task, so executing it always reports failure to the wrapped callback.
 */
public class AdWrapper implements Task {
    public final ResultCallback delegate;

    public AdWrapper(AdDialogListener dialogListener, ResultCallback callback) {
        delegate = callback;
    }

    @Override
    public final void execute() {
        delegate.onFailure();
    }
}
