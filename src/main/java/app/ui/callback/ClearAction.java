/*
 * Action whose invoke clears the view of the DisplayTarget given at construction, without reading
 * the AppHolder.
 */
package app.ui.callback;

public class ClearAction implements Action {
    public final DisplayTarget target;

    public ClearAction(DisplayTarget target) {
        this.target = target;
    }

    @Override
    public void invoke(AppHolder holder) {
        target.clearView();
    }
}
