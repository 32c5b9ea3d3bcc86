/*
 * Callback that receives the outcome of statistics SDK initialization.
 */
package app.api.stat;

public interface SdkCallback {
    public void onSuccess();
    public void onFail(String errMsg);
}
