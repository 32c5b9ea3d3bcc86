/*
 * Action holding a DisplayTarget and a float; invoke uses only these two and applies the value as
 * the target's text size.
 */
package app.ui.callback;

public class SetFloatAction implements Action {
    public final DisplayTarget target;
    public final float value;

    public SetFloatAction(DisplayTarget target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setTextSize(value);
    }
}
