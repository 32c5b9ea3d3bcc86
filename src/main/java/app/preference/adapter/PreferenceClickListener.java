package app.preference.adapter;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

/**
 * Callback for a click on a {@link Preference} inside a preference screen.
 */
public interface PreferenceClickListener {
    /**
     * Called when a preference has been clicked.
     *
     * @param preferenceScreen The PreferenceScreen hosting the preference.
     * @param preference The Preference that was clicked.
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference);
}
