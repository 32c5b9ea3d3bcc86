package app.ui.callback;

/**
 * Applies the stored int to its target and ignores the holder argument.
 */
public class SetIntAction implements Action {
    public final DisplayInfo target;
    public final int value;

    public SetIntAction(DisplayInfo target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setIntValue(value);
    }
}
