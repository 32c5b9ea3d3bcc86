/*
 * Task whose execute reports failure to the stored ResultCallback, which must be non-null.
 */
package app.ads.core;

import app.net.callback.ResultCallback;

public class DelegatingTask implements Task {

    public final ResultCallback task;

    public DelegatingTask(AdDialogListener listener, ResultCallback task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        task.onFailure();
    }
}
