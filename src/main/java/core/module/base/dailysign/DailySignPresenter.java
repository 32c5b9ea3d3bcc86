package core.module.base.dailysign;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.daily_sign.DailySignActivity;
import com.obrevel.sdk.daily_sign.DailySignModel;
import com.obrevel.sdk.http.HttpResponseBean;

/**
 * Drives the daily sign-in screen: loads the sign-in state on the SDK executor and shows it, or
 * the network error state.
 */
public class DailySignPresenter {

    public final DailySignActivity view;
    public final DailySignModel model = new DailySignModel();

    public DailySignPresenter(DailySignActivity view) {
        this.view = view;
    }

    public void loadData(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = model.requestSignIn();
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isFinishing()) {
                            return;
                        }
                        if (response.success() && model.signData != null) {
                            view.showSuccess();
                            view.showData(model.signData);
                        } else {
                            view.showNetError();
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
            }
        });
    }
}
