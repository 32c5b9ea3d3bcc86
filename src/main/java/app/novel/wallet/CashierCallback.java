/*
 * Listener that ignores the result it receives and, on each callback, runs the wrapped task if one
 * was given.
 */
package app.novel.wallet;

public final class CashierCallback implements app.ads.core.ResultListener {
    public final app.ads.core.Task rootFlag;

    public CashierCallback(app.ads.core.Task errorTask) {
        this.rootFlag = errorTask;
    }

    @Override
    public void onResult(Object result) {
        if (this.rootFlag != null) {
            this.rootFlag.execute();
        }
    }
}
