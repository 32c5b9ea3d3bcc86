/*
 * A full-screen prompt dialog with avatar, nickname, title, message, close and confirm controls,
 * all taken from one layout inflated in the constructor. Setters return the dialog so calls can be
 * chained before show(), which dims the background and attaches the layout. The confirm button
 * runs an optional listener and then closes the dialog. An optional looping scale pulse on the
 * confirm button is held in a field so dismiss can stop it.
 */
package app.everyday;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.task.ui.AppUtils2;

import com.obrevel.sdk.R;

public class Everyday188InitialDialog extends AlertDialog {
    public View contentView;
    public View avatarView;
    public TextView nicknameView;
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;
    public View closeButton;
    public View.OnClickListener confirmListener;
    /**
     * Kept only so dismiss can cancel the animation; it repeats forever and would otherwise keep
     * scaling the button after the dialog closes.
     */
    private ValueAnimator pulseAnimator;

    public Everyday188InitialDialog(Context context) {
        super(context);
        // Inflated without a parent so the setters can reach the views before show() attaches this
        // layout.
        contentView = View.inflate(context, R.layout.obrevel_dialog_every188_initial, null);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        nicknameView = contentView.findViewById(R.id.tv_nickname);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.tv_msg);
        closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton = contentView.findViewById(R.id.btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the open dialog; with no
                // listener set the button just closes it.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public Everyday188InitialDialog setAvatarBackground(int avatarBackground) {
        avatarView.setBackgroundResource(avatarBackground);
        return this;
    }

    public Everyday188InitialDialog setButtonBackground(int buttonBackground) {
        confirmButton.setBackgroundResource(buttonBackground);
        return this;
    }

    public Everyday188InitialDialog setTitleText(String titleText) {
        // GONE removes the title's space entirely, so an empty title does not leave a blank gap
        // above the message.
        if (AppUtils2.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Cancelled before the dialog closes and then cleared, so a second dismiss skips this
        // step.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // The window exists only after super.show(), so the dim and the custom layout are applied
        // afterwards; 0.8 darkens the screen behind fairly heavily.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
        setContentView(contentView);
    }

    public Everyday188InitialDialog startPulseAnimation() {
        // Keyframes 1, 0.9, 1, 1.1, 1 over 700 ms: each cycle shrinks the button by 10%, returns
        // it to normal, grows it by 10% and returns it to normal again.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.9f, 1, 1.1f, 1);
        pulseAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                confirmButton.setScaleX(value);
                confirmButton.setScaleY(value);
            }
        });
        valueAnimator.setDuration(700);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        return this;
    }
}
