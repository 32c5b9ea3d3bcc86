package app.novel.wallet;

public class IntegerCallback implements app.ads.core.ResultListener {
    public final app.ads.core.Task rootFlag;

    public IntegerCallback(PurchaseRequester requester, app.ads.core.Task error) {
        this.rootFlag = error;
    }

    /**
     * Any result runs the error task if it is present.
     */
    @Override
    public void onResult(Object result) {
        // the request's failure may also hand on its exception, not only a code
        Integer code = result instanceof Integer ? (Integer) result : null;
        if (this.rootFlag != null) {
            this.rootFlag.execute();
        }
    }
}
