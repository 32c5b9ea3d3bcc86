/*
 * Reports a loader's outcome to its owning BaseData. With no loader it does nothing; a non-null
 * result goes to onSuccess.
 */
package app.ui.callback;

public class ResultDispatchTask implements Runnable {
    public final BaseData owner;

    public ResultDispatchTask(BaseData baseData) {
        this.owner = baseData;
    }

    @Override
    public void run() {
        if (BaseData.getLoader(this.owner) == null) {
            return;
        }
        AdBitmapLoader loader = BaseData.getLoader(this.owner);
        Object result = loader.result;
        // Failure is signalled only by a null result, and the loader's errorMessage is passed to
        // onError as it stands.
        if (result != null) {
            BaseData.onSuccess(this.owner, result);
        } else {
            BaseData.onError(this.owner, loader.errorMessage);
        }
    }
}
