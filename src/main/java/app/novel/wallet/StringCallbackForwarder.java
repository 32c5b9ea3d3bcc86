/*
 * Task that, on execute, calls the wrapped listener with an empty string; that listener must not
 * be null.
 */
package app.novel.wallet;

public final class StringCallbackForwarder implements app.ads.core.Task {
    public final app.ads.core.ResultListener rootFlag;

    public StringCallbackForwarder(app.ads.core.ResultListener paySuccess) {
        this.rootFlag = paySuccess;
    }

    @Override
    public void execute() {
        this.rootFlag.onResult("");
    }
}
