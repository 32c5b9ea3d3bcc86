package core.module.base.dailysign;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.daily_sign.DailySignModel;
import com.obrevel.sdk.http.HttpResponseBean;

/**
 * Opens the current treasure box (runs on the SDK executor): tells the user the reward, then
 * reloads the sign-in state so the next box shows.
 */
public class SignRewardCallback implements Runnable {

    public final DailySignPresenter presenter;

    public SignRewardCallback(DailySignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final HttpResponseBean response = presenter.model.claimReward();
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AppContext.dismissLoading();
                if (response.success() && response.getDataBean() != null) {
                    DailySignModel.OpenBoxResult result = (DailySignModel.OpenBoxResult) response.getDataBean();
                    AppContext.showToast(result.title + (result.subtitle == null ? "" : " " + result.subtitle));
                    presenter.loadData(false);
                } else {
                    AppContext.showToast(response.getMsg());
                }
            }
        });
    }
}
