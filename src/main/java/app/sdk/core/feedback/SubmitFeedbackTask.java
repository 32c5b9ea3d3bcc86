package app.sdk.core.feedback;

import android.os.Bundle;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import java.util.Map;

/**
 * Sends the feedback form with its screenshots (runs on the SDK executor) and shows the result.
 */
public class SubmitFeedbackTask implements Runnable {

    public final CplFeedbackPresenter presenter;
    public final String gameAccount;
    public final int reason;
    public final String moreInfo;

    public SubmitFeedbackTask(CplFeedbackPresenter presenter, String gameAccount, int reason, String moreInfo) {
        this.presenter = presenter;
        this.gameAccount = gameAccount;
        this.reason = reason;
        this.moreInfo = moreInfo;
    }

    @Override
    public void run() {
        Map<String, String> screenshots = presenter.view.getUploadedScreenshots();
        final Bundle bundle = presenter.state.uploadFeedback(screenshots, gameAccount, reason, moreInfo);
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                presenter.view.dismissLoadingDialog();
                if (bundle.getBoolean("ISSUCCESS")) {
                    presenter.view.showUploadSuccess(bundle.getString("msg"));
                } else {
                    AppContext.showToast(bundle.getString("msg"));
                }
            }
        });
    }
}
