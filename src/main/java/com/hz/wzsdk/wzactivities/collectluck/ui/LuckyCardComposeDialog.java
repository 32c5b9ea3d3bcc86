/*
 * Shows a centered full-width dialog whose layout holds one Lottie view, plays that animation each
 * time the dialog is shown, and closes the dialog when the animation ends. Every close, whether
 * from animation end, a touch outside or back, passes the activity given to the constructor to
 * DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.wzactivities.R;

/**
 * 福卡合成弹窗
 */
public class LuckyCardComposeDialog extends BaseDialog {

    private Activity activity;

    private LottieAnimationView animationView;

    public LuckyCardComposeDialog(Activity activity) {
        super(activity, 0);
        this.activity = activity;
        initViews();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setGravityAndWidth(Gravity.CENTER, 1);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_lucky_card_compose, null);
        setContentView(view);
        animationView = view.findViewById(R.id.lav_card_compose);
        // The window background is set to the transparent color resource, so the area around the
        // inflated layout does not get a dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after super.dismiss() on every close path, including the animation-end
        // callback below.
        DialogApi.getInstance().showActivityChap(activity);
    }

    @Override
    public void show() {
        super.show();
        if (animationView != null) {
            // Listeners are cleared first, so repeated show() calls leave exactly one listener
            // that calls dismiss().
            animationView.removeAllAnimatorListeners();
            animationView.playAnimation();
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a normal end closes the dialog. Cancel and repeat do nothing.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
}
