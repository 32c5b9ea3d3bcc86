/*
 * Shows a dialog that cannot be cancelled by outside taps or back key cancel, which names a
 * product and offers to start the quick-launch flow. A checkbox, toggled directly or through a tap
 * on the ctvPop text, saves its state under the preference key isCancelCollectQuick. The go button
 * passes the held activity to QuickManager with the tag PRODUCT_APP and then dismisses the dialog.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CancelCollectDialog extends AdDialog {

    private String productName;
    private TextView collectText;
    private CheckBox agreeCheckBox;
    private ColourTextView ctvPop;
    private TextView goButton;


    public CancelCollectDialog(Activity activity, String productName) {
        super(activity);
        this.productName = productName;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_collect;
    }


    @Override
    protected void initListeners() {
        // Fires on every real state change, including the setChecked call in the ctvPop handler
        // below.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 当复选框状态发生变化时，调用此方法
            SPUtils.put("isCancelCollectQuick", isChecked);
        });

        ctvPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap on the text flip the box, so the text acts as part of the checkbox.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                // setChecked has already triggered the listener above, so this puts the same value
                // a second time.
                SPUtils.put("isCancelCollectQuick", agreeCheckBox.isChecked());
            }
        });
        goButton.setOnClickListener(this::onGoClick);
    }

    private void onGoClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(),"PRODUCT_APP");
        dismiss();
    }

    @Override
    protected void initView() {
        agreeCheckBox = findViewById(R.id.cbox_argee);
        ctvPop = findViewById(R.id.tv_ctv_pop);
        goButton = findViewById(R.id.btn_go);

        collectText = findViewById(R.id.tv_collect);
        // productName is the single argument formatted into the content string.
        collectText.setText(String.format(ResUtils.getString(R.string.hzwz_text_cancel_collect_content), productName));
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
