/*
 * On any value change, rebuilds the preference's time picker dialog, wiring its positive button to
 * TimePickerOkListener and leaving the negative button with no handler.
 */
package app.ui.pref.time;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;
import app.novel.common.config.listener.OnValueChangedListener;

public class TimePickerShowListener implements OnValueChangedListener {

    public final TimePickerPreference preference;

    public TimePickerShowListener(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onValueChanged(boolean newVal) {
        // A dialog still showing is dismissed first, so it is not left on screen once its
        // reference is replaced.
        if (TimePickerPreference.getDialog(preference) != null && TimePickerPreference.getDialog(preference).isShowing()) {
            TimePickerPreference.getDialog(preference).dismiss();
        }

        // No show call is made here; the new dialog is only built and stored on the preference.
        TimePickerPreference.setDialog(preference, (TimePickerDialog) new TimePickerDialog.Builder(TimePickerPreference.getContext(preference)).setTitle(preference.getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new TimePickerOkListener(this)).build());
    }
}
