/*
 * Action holding a DisplayTarget and an int; invoke passes the stored value to setIntValue without
 * reading the AppHolder.
 */
package app.ui.callback;

public class SetIntAction implements Action {
    public final DisplayTarget target;
    public final int value;

    public SetIntAction(DisplayTarget target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setIntValue(value);
    }
}
