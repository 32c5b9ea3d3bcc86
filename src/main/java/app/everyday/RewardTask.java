/*
 * Fetches the withdraw lottery result through the presenter's repository inside run(), waiting for
 * the reply, then posts the outcome to the main handler. There it hides the loading indicator,
 * passes the parsed bean to the callback on success, and otherwise shows the server message as a
 * toast and reports failure. The presenter's loading flag is cleared on both paths.
 */
package app.everyday;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

public class RewardTask implements Runnable {
    public final EverydayPresenter controller;
    public final String userId;
    public final OnResultAdapter callback;

    public RewardTask(EverydayPresenter controller, String userId, OnResultAdapter callback) {
        this.controller = controller;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // userId is sent as the request's activity id under "id".
        HttpResponseBean response = controller.repository.fetchWithdrawLottery(userId);
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AppContext.dismissLoading();
                // A successful reply also takes the failure branch when the activity is already
                // gone, so the callback never works on a dead screen.
                if (response.success() && !AppUtils2.isActivityDead(controller.activity)) {
                    EverydayPresenter adSetupParams = controller;
                    long currentTimeMillis = System.currentTimeMillis();
                    callback.onSuccessObject(response.getDataBean());
                } else {
                    AppContext.showToast(response.getMsg());
                    // Failure passes null, so the callback gets no error object and must not rely
                    // on one.
                    callback.onFail(null);
                }
                // Runs after either branch, so the presenter leaves the loading state whatever the
                // result.
                controller.setLoading(false);
            }
        });
    }
}
