/*
 * Keeps a time-of-day setting whose value is a digit string of milliseconds since midnight.
 * setTimeValue persists that string and mirrors it into a Calendar, which getSummary formats and
 * onRestoreDialogState copies into the picker before showing it. Both constructors call initDialog
 * first, because it creates dialog2 and the calendar that later calls dereference. The picker's
 * show and save paths run through listener objects that reach back in through the static
 * accessors. When the preference is not persistent, the value is kept across instance-state saving
 * by TimePickerSavedState.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import app.ui.pref.time.TimePickerSaveListener;
import app.ui.pref.time.TimePickerShowListener;
import app.novel.reader.util.NovelUtils;
import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import java.util.Calendar;

public class TimePickerPreference extends DialogPreference {
    /**
     * The time string is written after the superclass data and read back in the same order.
     */
    private static class TimePickerSavedState extends Preference.SavedState {

        /**
         * Holds the time value saved by onSaveInstanceState and reapplied by
         * onRestoreInstanceState.
         */
        public String listContainer;

        public TimePickerSavedState(Parcel source) {
            super(source);
            listContainer = source.readString();
        }

        public TimePickerSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(listContainer);
        }

        public static final Creator<TimePickerSavedState> CREATOR = new Creator<TimePickerSavedState>() {
            @Override
            public TimePickerSavedState createFromParcel(Parcel source) {
                return new TimePickerSavedState(source);
            }

            @Override
            public TimePickerSavedState[] newArray(int size) {
                return new TimePickerSavedState[size];
            }
        };
    }

    /**
     * The picker actually shown, separate from the inherited dialog; created by initDialog and
     * replaceable through setDialog.
     */
    public TimePickerDialog dialog2 = null;
    /**
     * Digit string of milliseconds since midnight, e.g. "27000000" for 07:30; null until a value
     * is set.
     */
    public String timeValue;
    /**
     * Only the hour and minute fields are changed; the date part stays whatever
     * Calendar.getInstance() returned.
     */
    public Calendar calendar;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialog(context);
        NovelUtils.bindListener(this, new TimePickerShowListener(this));
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    public void onClick() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showTimePicker();
    }

    public TimePickerPreference(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDialog(context);
    }

    // Static accessors for collaborating classes.
    public static TimePickerDialog getDialog(TimePickerPreference preference) {
        return preference.dialog2;
    }

    public static void notifyChanged(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static void persistValue(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static Context getContext(TimePickerPreference preference) {
        return preference.context;
    }

    public static TimePickerDialog setDialog(TimePickerPreference preference, TimePickerDialog timePickerDialog) {
        preference.dialog2 = timePickerDialog;
        return timePickerDialog;
    }

    /**
     * Both checks defer to callChangeListener, so a change listener returning false vetoes the new
     * value.
     */
    public static boolean shouldChangeTime(TimePickerPreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    public static boolean shouldSaveTime(TimePickerPreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        final String val;
        if (restoreValue) {
            // 从持久化 sp 中读取
            val = getPersistedString(timeValue);
        } else {
            // 直接使用从 AttributeSet xml 中解析到的默认值
            val = (String) defaultValue;
        }
        setTimeValue(val);
        setSummary(getSummary());
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // An exact class match, not instanceof, decides whether the state is ours; null or any
        // other state goes to the superclass.
        if (state == null || !state.getClass().equals(TimePickerSavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        TimePickerSavedState myState = (TimePickerSavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setTimeValue(myState.listContainer);
    }


    @Override
    public void onRestoreDialogState(Bundle state) {
        if(calendar!=null){
            dialog2.hour = calendar.get(Calendar.HOUR_OF_DAY);
            dialog2.minute = calendar.get(Calendar.MINUTE);
        }
        dialog2.show();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            // State of the dialog doesn't matter if the preference is
            // persistent because it will be saved in SharedPreferences.
            return superState;
        }
        // Create instance of custom BaseSavedState.
        final TimePickerSavedState myState = new TimePickerSavedState(superState);
        // Save the time value.
        myState.listContainer = getTimeValue();
        return myState;
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    public void setTimeValue(String value) {
        // The value is persisted before parsing, so a non-numeric string is still saved but leaves
        // the calendar unchanged.
        timeValue = value;
        persistString(timeValue);

        if (timeValue != null && TextUtils.isDigitsOnly(timeValue)) {
            // The value holds milliseconds since midnight.
            long totalMin = 0;
            // A digit string too long for a long throws here and totalMin stays 0, giving
            // midnight.
            try {
                totalMin = Long.parseLong(timeValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: 27000000 gives hour 27000000 / 3600000 = 7 and minute 27000000 / 60000 % 60
            // = 450 % 60 = 30, so 07:30.
            int hour = (int) (totalMin / (60 * 60 * 1000));
            int min = (int) (totalMin / (60 * 1000) % 60);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
        }
    }

    public String getTimeValue() {
        return timeValue;
    }

    @Override
    public View createDialogView() {
        return null;
    }

    @SuppressLint("PrivateResource")
    public final void initDialog(Context context) {
        dialog2 = (TimePickerDialog) new TimePickerDialog.Builder(context).setTitle(getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new TimePickerSaveListener(this)).build();
        calendar = Calendar.getInstance();
    }


    @Override
    public CharSequence getSummary() {
        if (calendar == null) {
            return null;
        }

        return DateFormat.getTimeFormat(getContext()).format(calendar.getTime());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    public void showTimePicker() {
        NovelUtils.showTimePicker(this);
    }
}
