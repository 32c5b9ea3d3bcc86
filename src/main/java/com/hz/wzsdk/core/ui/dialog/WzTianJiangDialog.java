/*
 * Shows a modal prompt with open and close image buttons that can't be cancelled by touching
 * outside it or by a cancel request. Each button notifies the listener and then dismisses, so the
 * callback runs while the dialog is still showing. initView binds the buttons, and initData
 * attaches their handlers, so it depends on initView having run.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class WzTianJiangDialog extends AdDialog {
    public interface TianJiangListener{
        void onDialogDismiss();
        void onOpened();
    }

    private Activity activity;
    private TianJiangListener listener;
    private TextView goldView;
    private ImageView openButton;
    private ImageView closeButton;


    public WzTianJiangDialog(Activity activity, TianJiangListener listener) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(17, 0.96);
        this.listener = listener;
    }

    /**
     * The listener is null-checked, so a null listener just closes the dialog.
     */
    private void onOpenClicked(View view){
        if(listener != null){
            listener.onOpened();
        }
        dismiss();
    }
    private void onCloseClicked(View view){
        if(listener != null){
            listener.onDialogDismiss();
        }
        dismiss();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tianjiang_main;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this::onCloseClicked);
        openButton.setOnClickListener(this::onOpenClicked);
    }

    @Override
    protected void initView() {
        closeButton = findViewById(R.id.iv_tianjiang_dialog_close);
        goldView = findViewById(R.id.tv_dialog_tianjiang_gold);
        openButton = findViewById(R.id.iv_dialog_tianjiang_open);
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }
}
