/*
 * Task that logs a prepay error and then calls the wrapped listener with an empty string; onError
 * just delegates to execute.
 */
package app.novel.wallet;

import app.novel.reader2.NovelLog;

public final class PrePayErrorCallback implements app.ads.core.Task {
    public final app.ads.core.ResultListener rootFlag;

    public PrePayErrorCallback(app.ads.core.ResultListener paySuccess) {
        this.rootFlag = paySuccess;
    }

    @Override
    public void execute() {
        NovelLog.logDebugTagged("NovelWalletManagerWrapper", "prePay onError");
        this.rootFlag.onResult("");
    }

    public void onError() {
        execute();
    }
}
