/*
 * Shows an image-based check in which the user must tap a named word inside a picture before an ad
 * reward is granted. The background image and prompt are filled in onCreate, and raw tap positions
 * go to a RobotCheckListener that decides whether the tap is right. The close button opens a
 * TipsDialog confirmation; only its left button really closes the check and calls onClose. The
 * back key, outside touches and cancel are all disabled, so closing happens only through that
 * confirmation.
 */
package com.hz.ad.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hz.ad.sdk.R;

public class RobotCheckDialog extends Dialog {

    private Activity activity;
    private String backImg;
    private String word;
    private ImageView bgImage;
    private ImageView closeButton;
    private TextView tipsText;
    /**
     * May stay null; every callback checks it before use.
     */
    private RobotCheckListener listener;

    public RobotCheckDialog(@NonNull Activity activity, String backImg, String word) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.backImg = backImg;
        this.word = word;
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
        setContentView(R.layout.dialog_robot_check);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Assigning replaces every other window flag; with not-touch-modal, touches outside the
        // dialog window pass to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setAttributes(layoutParams);
    }

    private void showCloseConfirm() {
        // The left button is the confirm action and the right one only dismisses the prompt,
        // matching the handlers below.
        final TipsDialog tipsDialog = new TipsDialog(activity, "提示", "您是否确认关闭,关闭将获取不到此广告的奖励哦!", "确认", "取消");
        tipsDialog.setListener(new TipsDialog.TipsListener() {
            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
                // Both dialogs are closed before onClose so the listener sees no dialog left on
                // screen.
                RobotCheckDialog.this.dismiss();
                if (listener != null){
                    listener.onClose();
                }
            }

            @Override
            public void onRightClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        bgImage.setClickable(true);
        bgImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch point is reported, in coordinates relative to bgImage;
                // returning true consumes the whole gesture so nothing else reacts to it.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (listener != null){
                        listener.onTouchAt(event.getX(), event.getY());
                    }
                }
                return true;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseConfirm();
            }
        });
    }

    public void setListener(RobotCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Works only after onCreate has run, because the views are looked up there; the values passed
     * here are not stored in the fields.
     */
    public void setContent(String backImg, String word) {
        Glide.with(getContext()).load(backImg).into(bgImage);
        // The first three characters are the instruction, index 3 is the opening quote, so for a
        // one-character word the span from 3 to 6 colours quote, word and closing quote.
        String text = "请点击\"" + word + "\"字，获得此广告";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString wordText = new SpannableString(text);
        SpannableString rewardText = new SpannableString("奖励");
        ForegroundColorSpan wordSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan rewardSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        wordText.setSpan(wordSpan, 3, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(wordText);
        // The reward label is built separately and appended so it gets its own red span after the
        // prompt.
        rewardText.setSpan(rewardSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(rewardText);
        tipsText.setText(spannableStringBuilder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bgImage = (ImageView) findViewById(R.id.iv_check_bg);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        tipsText = (TextView) findViewById(R.id.tv_check_tips);
        // Uses the constructor values; Dialog calls onCreate once, on the first show or create, so
        // later changes must go through setContent.
        Glide.with(getContext()).load(backImg).into(bgImage);
        String text = "请点击\"" + word + "\"字，获得此广告";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString wordText = new SpannableString(text);
        SpannableString rewardText = new SpannableString("奖励");
        ForegroundColorSpan wordSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan rewardSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        wordText.setSpan(wordSpan, 3, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(wordText);
        rewardText.setSpan(rewardSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(rewardText);
        tipsText.setText(spannableStringBuilder);
        bindListeners();
    }

    public interface RobotCheckListener {
        void onClose();
        void onTouchAt(float x, float y);
    }

}
