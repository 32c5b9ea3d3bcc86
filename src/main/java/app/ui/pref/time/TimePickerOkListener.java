/*
 * Positive-button handler for the dialog built by TimePickerShowListener. It reads the picker's
 * hour and minute and turns them into milliseconds since midnight. If the preference accepts that
 * value, it stores it, shows it as the summary and notifies of the change.
 */
package app.ui.pref.time;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class TimePickerOkListener implements DialogInterface.OnClickListener{
    public final TimePickerShowListener showListener;

    public TimePickerOkListener(TimePickerShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentHour = TimePickerPreference.getDialog(showListener.preference).timePicker.getCurrentHour();
        int currentMinute = TimePickerPreference.getDialog(showListener.preference).timePicker.getCurrentMinute();
        // For example, 7:30 gives 7 * 3600000 + 30 * 60000 = 27000000.
        long value = (currentHour * 3600000L) + (currentMinute * 60000L);

        String timeStr = String.valueOf(value);
        if (TimePickerPreference.shouldChangeTime(showListener.preference,timeStr)) {
            showListener.preference.setTimeValue(timeStr);
            showListener.preference.setSummary(showListener.preference.getTimeValue());
            TimePickerPreference.notifyChanged(showListener.preference);
        }

        // The dialog closes whether or not the value was accepted.
        dialog.dismiss();
    }
}
