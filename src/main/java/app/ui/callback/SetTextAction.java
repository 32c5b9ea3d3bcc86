/*
 * Action holding a DisplayTarget and a string; invoke sets it as the target's text and does not
 * read the AppHolder.
 */
package app.ui.callback;

public class SetTextAction implements Action {
    public final DisplayTarget target;
    public final String value;

    public SetTextAction(DisplayTarget target, String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.setText(value);
    }
}
