/*
 * Forwards events to a TtsController and then to each listener in its list. Range changes also
 * store the value as the role count and pass a flag to saveRoleTimeLeft.
 */
package app.reader.ui;

import app.reader.tail.ValueListener;

public class AnimationListener implements ValueListener {

    public final TtsController owner;

    @Override
    public void onRangeChanged(int key, int value) {
        // Once the owner is cancelled, range changes are dropped: nothing is stored and no
        // listener hears them.
        if (owner.cancelled) {
            return;
        }

        owner.roleCount = value;
        owner.saveRoleTimeLeft(key == 102, value);
        for (ValueListener listener : owner.listeners) {
            listener.onRangeChanged(key, value);
        }
    }

    public AnimationListener(TtsController ttsController) {
        owner = ttsController;
    }

    @Override
    public void onValueChanged(int value) {
        // Unlike range changes, value changes are not gated on cancelled, and the time saved is
        // always 0.
        if (102 == value) {
            owner.saveRoleTimeLeft(true, 0);
        } else {
            owner.saveRoleTimeLeft(false, 0);
        }

        for (ValueListener listener : owner.listeners) {
            listener.onValueChanged(value);
        }
    }
}
