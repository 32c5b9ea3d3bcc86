package app.reader.ui;

import app.reader.util.state.ToggleState;

/**
 * One of the reader's named actions (kept in ReaderController.actions by name). An action may be
 * hidden or disabled; invoke runs it only when it is enabled, execute runs it as it stands.
 */
public abstract class ReaderAction {
    /**
     * The reader the action works on, under both names the actions use for it.
     */
    public final ReaderController controller;
    public final ReaderController rootFlag;

    public ReaderAction(ReaderController controller) {
        this.controller = controller;
        this.rootFlag = controller;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return isVisible();
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    /**
     * Check state for checkable menu items; undefined for plain actions.
     */
    public ToggleState getToggleState() {
        return ToggleState.B3_UNDEFINED;
    }

    /**
     * Runs the action when it is enabled; false when it was not run.
     */
    public final boolean invoke(Object... params) {
        if (isEnabled()) {
            execute(params);
            return true;
        }
        return false;
    }

    public final boolean run(Object... params) {
        return invoke(params);
    }

    public abstract void execute(Object... params);
}
