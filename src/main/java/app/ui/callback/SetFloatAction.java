package app.ui.callback;

/**
 * Applies the stored float as the target's text size and ignores the holder.
 */
public class SetFloatAction implements Action {
    public final DisplayInfo target;
    public final float value;

    public SetFloatAction(DisplayInfo target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setTextSize(value);
    }
}
