/*
 * Shows a non-cancelable error message with one button and, on request, turns that button into a
 * timed status line before the dialog closes itself. setTexts stores the tip text and the button
 * text, initView binds the views and copies those strings into them, and initData sends button
 * taps to the registered OkClickListener. showTimedMessage sets the errorShown flag, shows the
 * progress bar, puts the message on the button and starts a 4000 ms timer whose tick dismisses the
 * dialog. From then on, button taps do nothing. cancelTimer stops that timer.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;

//错误提示框
public class ErrorTipsDialog extends AdDialog {

    private String tipText;
    private TextView tipTextView;
    private String btnText;

    private ProgressBar progressBar;
    private TextView btnOk;
    private RelativeLayout btnOkLayout;
    /**
     * Once true, it is never reset in this class, so the button stays inert for the rest of this
     * dialog's life.
     */
    private boolean errorShown;//计时提示已展示，按钮不再响应
    private RxTimerUtils rxTimer;
    private OkClickListener okClickListener;

    public ErrorTipsDialog(Activity context) {
        super(context, 0L);


        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_error_tips;
    }

    public void cancelTimer() {
        if (rxTimer != null) {
            rxTimer.cancel();
        }
    }

    public void setOnOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    @Override
    protected void initData() {
        // Taps are dropped after showTimedMessage has run, so the listener fires only while the
        // original button text is showing.
        btnOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorShown) {
                    return;
                }
                if (okClickListener != null) {
                    okClickListener.onOkClick();
                }
            }
        });
    }

    /**
     * The strings are read only in initView, so they reach the views only if they are set before
     * initView runs; later calls change nothing on screen.
     */
    public void setTexts(String tipText, String btnText) {
        this.tipText = tipText;
        this.btnText = btnText;
    }

    @Override
    protected void initView() {
        tipTextView = findViewById(R.id.tv_error_tips);
        btnOk = findViewById(R.id.btn_ok);
        btnOkLayout = findViewById(R.id.rl_btn_ok);
        progressBar = findViewById(R.id.progress_bar);
        tipTextView.setText(tipText);
        btnOk.setText(btnText);
    }

    /**
     * 在按钮上展示提示并显示进度条，4秒后关闭弹窗
     */
    public void showTimedMessage(String msg) {
        try {
            errorShown = true;
            // Binds the bar here if initView has not bound it yet.
            if (progressBar == null) {
                progressBar = findViewById(R.id.progress_bar);
            }
            progressBar.setVisibility(View.VISIBLE);
            btnOk.setText(msg);

            rxTimer = RxTimerUtils.get();
            rxTimer.timer(4000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    dismiss();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    public interface OkClickListener {
        void onOkClick();
    }
}
