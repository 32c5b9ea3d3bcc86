/*
 * Wraps a title-less Dialog that holds an inflated layout with a content text and three clickable
 * views. The dialog is built once, either by the constructor or later by show if the activity was
 * not usable then. tv_close reports onCancel, while iv_close and tv_jixu report onContinue, and
 * all three dismiss the dialog. The content text shows fullText with the first occurrence of each
 * keyword in red, bold and 1.2 times larger.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DeviceInfo2;
import com.drabevia.sdk.mduisdk.DetainmentActionListener;

/**
 * 回流挽留弹窗
 */
public class OutsideDetainmentDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;

    private TextView contentText;
    /**
     * May be null; each click handler checks it.
     */
    private DetainmentActionListener listener;
    private String keyword;
    private String secondKeyword;
    private String fullText;

    public OutsideDetainmentDialog(Activity activity, String keyword, String secondKeyword, String fullText, DetainmentActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.keyword = keyword;
        this.secondKeyword = secondKeyword;
        this.fullText = fullText;
        createDialog();
    }

    private void createDialog() {
        // Nothing is built for a missing or finishing activity. dialog stays null and show tries
        // again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_outsidedetainment_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is the activity's screen width minus a 40dp margin on each side, and height
            // wraps the content.
            layoutParams.width = DeviceInfo2.getActivityScreenWidth(activity) - DeviceInfo2.dpToPx(activity, 40) * 2;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            //关闭事件
            contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            //继续事件
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onContinue();
                    }
                }
            });
            // Unlike the other two handlers, this one notifies the listener before dismissing.
            contentView.findViewById(R.id.tv_jixu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContinue();
                    }
                    dismiss();
                }
            });
            contentText = (TextView) contentView.findViewById(R.id.tv_content);
            // Any exception from highlighting, such as a null fullText or keyword, is printed, and
            // the layout's own text is kept.
            try {
                contentText.setText(highlightKeywords());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each keyword gets colour, bold and size spans over its first occurrence only, and a keyword
     * not found in fullText adds no spans. Example: fullText "abcab" with keyword "ab" styles
     * characters 0 to 1 only.
     */
    private SpannableString highlightKeywords() {
        SpannableString spannableString = new SpannableString(fullText);

        if (fullText.contains(keyword)) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), fullText.indexOf(keyword), fullText.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(keyword), fullText.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), fullText.indexOf(keyword), fullText.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fullText.contains(secondKeyword)) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), fullText.indexOf(secondKeyword), fullText.indexOf(secondKeyword) + secondKeyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(secondKeyword), fullText.indexOf(secondKeyword) + secondKeyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), fullText.indexOf(secondKeyword), fullText.indexOf(secondKeyword) + secondKeyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Does nothing if the dialog was never built.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void show() {
        // When AppUtils2.isDeveloperMode() returns true, nothing is shown and a missing dialog is not
        // created.
        if (AppUtils2.isDeveloperMode()){
            return;
        }
        // Rebuilds only if the constructor could not, for example because the activity was
        // finishing then.
        if (dialog == null) {
            createDialog();
        }
        // The null check covers a rebuild that failed, and isShowing prevents showing the dialog
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
