/*
 * Dialog button handler that encodes the picker's hour and minute as milliseconds since midnight.
 * If shouldSaveTime accepts the value, it stores it, shows it as the summary and persists it.
 */
package app.ui.pref.time;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class TimePickerSaveListener implements DialogInterface.OnClickListener {

    public final TimePickerPreference preference;

    public TimePickerSaveListener(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentHour = TimePickerPreference.getDialog(preference).timePicker.getCurrentHour();
        int currentMinute = TimePickerPreference.getDialog(preference).timePicker.getCurrentMinute();
        // For example, 23:59 gives 82800000 + 3540000 = 86340000.
        long value = (currentHour * 3600000L) + (currentMinute * 60000L);

        String timeStr = String.valueOf(value);
        if (TimePickerPreference.shouldSaveTime(preference,timeStr)) {
            preference.setTimeValue(timeStr);
            preference.setSummary(preference.getTimeValue());
            TimePickerPreference.persistValue(preference);
        }

        // The dialog closes even when the value is rejected.
        dialog.dismiss();
    }
}
