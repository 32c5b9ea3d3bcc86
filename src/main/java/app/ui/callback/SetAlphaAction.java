/*
 * Action holding a DisplayTarget and a float; invoke uses only these two and applies the value as
 * the target's alpha.
 */
package app.ui.callback;

public class SetAlphaAction implements Action {
    public final DisplayTarget target;
    public final float value;

    public SetAlphaAction(DisplayTarget target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setAlpha(value);
    }
}
