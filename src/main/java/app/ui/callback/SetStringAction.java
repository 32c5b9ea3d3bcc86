/*
 * Action holding a DisplayTarget and a string; invoke passes the stored value to setStringValue
 * without reading the AppHolder.
 */
package app.ui.callback;

public class SetStringAction implements Action {
    public final DisplayTarget target;
    public final String value;

    public SetStringAction(DisplayTarget target, String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setStringValue(value);
    }
}
