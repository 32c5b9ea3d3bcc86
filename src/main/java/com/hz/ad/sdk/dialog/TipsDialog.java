/*
 * Shows a modal prompt with a title, a message and up to two text buttons, and passes button taps
 * to a TipsListener. The texts are stored at construction and put into the views in onCreate,
 * where an empty label hides its button. The dialog does not close itself on a tap, so the
 * listener must call dismiss; back key, outside touch and cancel are all disabled.
 */
package com.hz.ad.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.ad.sdk.R;

public class TipsDialog extends Dialog {

    private String title;
    private String tips;
    private String leftText;
    private String rightText;

    private TextView titleView;
    private TextView tipsView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * When null, both buttons do nothing and the dialog can only be closed by code.
     */
    private TipsListener listener;

    public TipsDialog(@NonNull Context context, String title, String tips, String leftText, String rightText) {
        super(context, R.style.dialog_style);
        this.title = title;
        this.tips = tips;
        this.leftText = leftText;
        this.rightText = rightText;
        // Dims the content behind to 70 percent.
        getWindow().setDimAmount(0.7f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Views from this layout are looked up only in onCreate, after the content is set here.
        setContentView(R.layout.dialog_tips);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClicks() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);

        titleView.setText(title);
        tipsView.setText(tips);

        // A null or empty label hides the button entirely, so a one-button dialog is made by
        // passing null for the other text.
        if (TextUtils.isEmpty(leftText)){
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
        }

        if (TextUtils.isEmpty(rightText)){
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        }

        // Bound after the lookups because the listeners attach to the views found above.
        bindClicks();
    }

    public interface TipsListener {
        void onLeftClick();
        void onRightClick();
    }

}
