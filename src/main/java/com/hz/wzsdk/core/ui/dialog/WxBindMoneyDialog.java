/*
 * Shows a blocking prompt with no close button and no animation. It is not cancelable and swallows
 * the back key. Tapping the bind text only notifies the BindClickCallback; the dialog never
 * dismisses itself, so whoever shows it must close it. The amount passed to the constructor is not
 * read anywhere in this class.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;

public class WxBindMoneyDialog extends AdDialog {
    private BindClickCallback callback;

    public WxBindMoneyDialog(Activity activity, float amount) {
        super(activity, 0L, false);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);

        // Consume the back key so the dialog stays open
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of the back key, consuming them.
                // Every other key returns false and is handled normally.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_bind_money;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_bind_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils filters rapid repeat taps, so one double tap does not fire the
                // callback twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Without a callback the tap does nothing at all, since no dismiss follows.
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    public void setCallback(BindClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    public interface BindClickCallback {
        void onClick();
    }
}
