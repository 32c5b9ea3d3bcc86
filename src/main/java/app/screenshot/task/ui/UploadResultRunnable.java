/*
 * Runnable that submits a screenshot task's form and shows the result. run calls the model's
 * uploadTask on whatever thread executes it, then posts the UI step to the SDK's main-thread
 * handler. There the progress indicator is dismissed, and either the result dialog or an error
 * toast appears.
 */
package app.screenshot.task.ui;

import android.os.Bundle;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.download.Stage;

import java.util.ArrayList;

public class UploadResultRunnable implements Runnable {

    public final ScreenshotTaskPresenter presenter;
    public final String gameAccount;
    public final String gameId;
    public final String gameOrderNumber;
    public final String mobile;
    public final String name;

    public UploadResultRunnable(ScreenshotTaskPresenter presenter, String gameAccount, String gameId, String gameOrderNumber,
                                String mobile, String name) {
        this.presenter = presenter;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.gameOrderNumber = gameOrderNumber;
        this.mobile = mobile;
        this.name = name;
    }

    @Override
    public void run() {
        // The uploaded screenshot URLs are taken from the activity at run time and passed as
        // uploadTask's taskParams, which uploadTask signs.
        final Bundle bundle = presenter.model.uploadTask(presenter.activity.getUploadedUrls(), gameAccount, gameId, gameOrderNumber,
                mobile, name);
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                presenter.activity.dismissProgress();
                // Reads the keys that uploadTask writes; getBoolean yields false when ISSUCCESS is
                // absent, so every failure path shows the msg toast.
                if (bundle.getBoolean("ISSUCCESS")) {
                    ArrayList<Stage> timeLine = bundle.getParcelableArrayList("timeline");
                    presenter.activity.showResultDialog(presenter.model.task.examineTime, timeLine, bundle.getBoolean("isVip"), bundle.getString("reward"), bundle.getString("entryBean"));
                } else {
                    AppContext.showToast(bundle.getString("msg"));
                }
            }
        });
    }
}
