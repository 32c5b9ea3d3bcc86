/*
 * Builds a centered, non-cancelable dialog, 85% of the screen width, that reminds the user about
 * syncing and is shown at most once for each code. The close view dismisses it. showRemind reads
 * and writes a per-code flag through SPUtils to decide whether to show it.
 */
package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 关联提醒框 ,只需要提醒一次
 */
public class GameSyncRemindDialog extends AdDialog {
    private TextView closeView;

    public GameSyncRemindDialog(Activity activity) {
        super(activity, 0L);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85d);
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sync_remind_layout;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.tv_sync_remind_close);
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void showRemind(int code) {
        // A code of 0 never shows the dialog and leaves no flag stored.
        if (code != 0) {
            // The flag is stored through SPUtils, keyed by GameGameDetailsFragment.MGAMESYNCDIALOG
            // joined with the code, plus "syncremind"; if nothing is stored yet it reads as false.
            boolean isShow = SPUtils.getBoolean(GameGameDetailsFragment.MGAMESYNCDIALOG + code, "syncremind", false);
            if (!isShow) {
                // The flag is written before show(), so the reminder counts as seen once it is
                // shown, whether or not the user closes it.
                SPUtils.putBoolean(GameGameDetailsFragment.MGAMESYNCDIALOG + code, "syncremind", true);
                show();
            }
        }
    }
}
