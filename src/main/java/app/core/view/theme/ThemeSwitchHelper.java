/*
 * Keeps a night-mode flag in shared preferences and notifies callbacks, which are keyed by their
 * owner's hashCode. isReady reads the flag back, giving false when the preferences or the key are
 * missing. setState writes the flag and can notify the callbacks.
 */
package app.core.view.theme;

import android.content.SharedPreferences;
import android.util.SparseArray;

import app.search.skin.callback.SwitchCallback;
import app.search.skin.prefs.SearchBoxSkinPrefs;
import app.search.skin.store.SkinStore;

/**
 * Skin store that keeps the night mode flag in preferences and notifies registered callbacks.
 */
public class ThemeSwitchHelper implements SkinStore {

    private static final String PREFS_NIGHT_MODE = "PREFS_NIGHT_MODE";

    public SparseArray<SwitchCallback> listeners;

    @Override
    public boolean isReady() {
        SharedPreferences sp = SearchBoxSkinPrefs.getInstance().mSp;
        return sp != null && sp.getBoolean(PREFS_NIGHT_MODE, false);
    }

    @Override
    public void setState(boolean isSwitch, boolean needNotify) {
        //记录当前的状态
        SharedPreferences sp = SearchBoxSkinPrefs.getInstance().mSp;
        if (sp != null) {
            // apply() writes to disk in the background but updates the in-memory value at once, so
            // a following isReady already sees it.
            sp.edit().putBoolean(PREFS_NIGHT_MODE, isSwitch).apply();
        }

        // Callbacks are notified even when preferences are unavailable, in ascending key order.
        if (needNotify && listeners != null) {
            int size = listeners.size();
            for (int index = 0; index < size; index++) {
                int key = listeners.keyAt(index);
                SwitchCallback callback = listeners.get(key);
                if (callback != null) {
                    callback.onSwitchChanged(isSwitch);
                }
            }
        }
    }

    @Override
    public void registerCallback(Object sign, SwitchCallback callback) {
        if (listeners == null) {
            listeners = new SparseArray<>();
        }

        // Owners with equal hashCode share one slot, so a later registration replaces the earlier
        // one.
        int key = sign.hashCode();
        listeners.put(key, callback);
    }

    @Override
    public void put(Object owner) {
        if (listeners == null) {
            return;
        }

        // Removes the callback registered under this owner's hashCode, and does nothing for an
        // owner that was never registered.
        int key = owner.hashCode();
        listeners.remove(key);
    }

}
