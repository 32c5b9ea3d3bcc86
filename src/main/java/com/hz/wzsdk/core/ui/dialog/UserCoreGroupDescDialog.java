/*
 * Explains joining the core group and offers two choices. One handler stores a persistent flag
 * under descFlagKey and reports onConfirm; the other only reports onCancel. Both dismiss before
 * calling back, and the overridden dismiss then asks DialogApi to continue with the next activity
 * page flow.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;

/**
 * 加入核心群的描述对话框
 */

public class UserCoreGroupDescDialog extends AdDialog {

    /**
     * Set to true through SPUtils when the confirm handler runs; reading it is left to callers.
     */
    public static String descFlagKey = "USER_CORE_GROUP_DESC_DIALOG_SHOW";

    private TextView addCoreView;//加入核心群

    private TextView noRemindView;//不再展示


    private DescCallback callback;


    public UserCoreGroupDescDialog(Activity activity, DescCallback callback) {
        super(activity);

        this.callback = callback;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setWindowParams(Gravity.CENTER, 0.85);
    }


    private void handleConfirmClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // The flag is written before dismiss and the callback, so it is stored even if the
        // callback throws.
        SPUtils.putBoolean(descFlagKey, true);
        dismiss();


        if (callback != null) {
            callback.onConfirm();
        }

    }

    private void handleCloseClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_core_group_desc;
    }

    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // addCoreView runs the cancel path and noRemindView runs the confirm path, so only a tap
        // on noRemindView stores the flag.
        addCoreView.setOnClickListener(this::handleCloseClick);
        noRemindView.setOnClickListener(this::handleConfirmClick);
    }

    @Override
    public void dismiss() {
        // Every dismissal, from either handler or from any other caller, starts the follow-up flow
        // with the activity held in the inherited reference.
        super.dismiss();

        //弹窗结束后，寻找其他的页面流程
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        addCoreView = findViewById(R.id.tv_add_core);
        noRemindView = findViewById(R.id.tv_user_core_group_desc_noreminders);
    }

    public interface DescCallback {

        void onConfirm();

        void onCancel();
    }
}
