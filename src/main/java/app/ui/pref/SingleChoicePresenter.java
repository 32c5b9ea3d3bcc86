/*
 * Applies a chosen index to a single-choice preference; reset has an empty body, so it does
 * nothing.
 */
package app.ui.pref;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoicePreference;

public class SingleChoicePresenter {
    public final NovelSingleChoicePreference preference;

    public SingleChoicePresenter(NovelSingleChoicePreference preference) {
        this.preference= preference;
    }

    public void reset(){

    }

    public void selectIndex(int pos) {
        // The index is persisted before any checks, even when the entry value below is skipped or
        // rejected.
        preference.setPersistedIndex(pos);
        if (pos >= 0 && preference.entryValues != null) {
            String value = preference.entryValues[pos].toString();
            // The value is stored only when the change listener accepts it.
            if (NovelSingleChoicePreference.callChangeListener(preference, value)) {
                preference.setValue(value);
            }
        }

    }
}
