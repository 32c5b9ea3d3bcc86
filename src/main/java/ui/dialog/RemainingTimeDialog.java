/*
 * Full-screen dialog that shows a remaining-time description and a carry-on button, which passes
 * taps to a FastAppTask.CarryOnListener. The constructor builds the layout at once, so
 * setDescription and setActionText can be called right after construction, before show. This class
 * never dismisses itself when the button is tapped.
 */
package ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hztz.kankanzhuan.R;

import app.ui.dialog.base.BaseDialog2;
import lib.common.util.tools.device.display.ScreenUtils2;

public class RemainingTimeDialog extends BaseDialog2 implements View.OnClickListener {

    public TextView descriptionText;
    public TextView actionButton;

    public FastAppTask.CarryOnListener listener;

    public RemainingTimeDialog(@NonNull Context context) {
        super(context, R.style.sdk_dialog);
        // Views are looked up here, so the setters below only take effect once the constructor has
        // returned.
        initViews();
    }


    public void setListener(FastAppTask.CarryOnListener listener) {
        this.listener = listener;
    }


    public void initViews() {
        super.onStart();
        setContentView(R.layout.sdk_dialog_fast_app_tast_remaining_time);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth();
        lp.height = ScreenUtils2.getScreenHeight();
        dialogWindow.setAttributes(lp);

        TextView titleText = findViewById(R.id.dialog_fast_app_remaining_title);
        descriptionText = findViewById(R.id.dialog_fast_app_remaining_description);
        actionButton = findViewById(R.id.dialog_fast_app_remaining_crryon);
        actionButton.setOnClickListener(this);
    }

    /**
     * Does nothing if the layout did not provide the description view.
     */
    public void setDescription(String desc) {
        if (descriptionText != null) {
            descriptionText.setText(desc);
        }
    }

    public void setActionText(String actionText) {
        if (actionButton != null) {
            actionButton.setText(actionText);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the carry-on view is wired to this handler, and a tap is ignored while no listener
        // is set.
        if (v.getId() == R.id.dialog_fast_app_remaining_crryon) {
            if (listener != null) {
                listener.oNCrryOn();
            }
        }
    }
}
