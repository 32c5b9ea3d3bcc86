/*
 * Asks the user to agree to a permission request and reports the agree button and the close icon
 * through OnPermissionCallback. Neither handler dismisses the dialog, so the callback owner
 * decides when it closes. Cancel, outside-touch cancel, back press and animation are all turned
 * off.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.hz.wzsdk.core.R;

public class PermissionDialog extends AdDialog{

    private OnPermissionCallback callback;

    public PermissionDialog(Activity activity, OnPermissionCallback callback) {
        super(activity, 0L);

        this.callback = callback;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setWindowParams(Gravity.CENTER, 0.85f);



        // Copies the current window attributes before changing y, so the settings applied just
        // above are kept. y moves the window vertically by the dp_30 dimension in pixels.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.y = activity.getResources().getDimensionPixelSize(R.dimen.dp_30);
        getWindow().setAttributes(lp);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_permission_dialog;
    }

    @Override
    protected void initView() {
        Button btnAgree = findViewById(R.id.btn_agree);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback, both the close icon and the agree button do nothing when
                // tapped.
                if (callback != null){
                    callback.onCancel();
                }

            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null){
                    callback.onOk();
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }


    /**
     * onOk is reported by the agree button and onCancel by the close icon.
     */
    public interface OnPermissionCallback {

        void onOk();
        void onCancel();
    }
}
