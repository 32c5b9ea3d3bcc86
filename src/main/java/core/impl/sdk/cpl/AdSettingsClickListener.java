package core.impl.sdk.cpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.imagezoom.config.AppContext;

/**
 * "去设置" of the invalid-OAID dialog: opens the privacy settings (where ad tracking is limited)
 * and closes the task screen, which has to be entered again afterwards.
 */
public class AdSettingsClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public AdSettingsClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            Intent intent = new Intent(Settings.ACTION_PRIVACY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            AppContext.logError(e);
        }
        activity.finish();
    }
}
