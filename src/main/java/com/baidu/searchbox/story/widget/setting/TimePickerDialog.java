/*
 * An alert dialog whose custom content is a BdTimePicker set to the hour and minute held in its
 * fields. onCreate builds the picker from those fields, so they must be set before the dialog is
 * created; when fullScreen is set it also adds window flags to show over the lock screen and
 * dismiss the keyguard. show restyles the positive button, and the nested Builder overrides the
 * dialog factory so the inherited builder produces this dialog type.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

public class TimePickerDialog extends BoxAlertDialog {

    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown.
     */
    public boolean fullScreen = false;

    /**
     * Copied into the picker once, in onCreate; setting it afterwards does not reach the picker.
     */
    public int hour;
    public BdTimePicker timePicker;
    public int minute;

    public TimePickerDialog(Context context) {
        super(context, R.style.bdreader_NoTitleDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        this.timePicker = new BdTimePicker(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 1;
        this.timePicker.setLayoutParams(layoutParams);
        this.timePicker.setPickersEnabled(true);
        this.timePicker.setHour(this.hour);
        this.timePicker.setMinute(this.minute);
        // The picker becomes the builder's custom view in place of any default content.
        this.builder.setCustomView(this.timePicker);
    }

    @Override
    public void show() {
        TextView positiveButton = builder.getPositiveButton();
        // Not every dialog has a positive button, so the restyle is skipped when there is none.
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(R.drawable.bdreader_dialog_btn_day_bg_all_selector);
        }
        super.show();
    }

    public static class Builder extends BoxAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            // Overriding this factory makes the inherited builder create a TimePickerDialog
            // instead of a plain BoxAlertDialog.
            return new TimePickerDialog(context);
        }
    }
}
