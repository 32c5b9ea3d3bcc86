/*
 * A ViewSelfBase whose self() drops the captured parent view before returning itself.
 */
package shelf.layout.base;

public class DetachableView extends ViewSelfBase {
    @Override
    public ViewSelfBase self() {
        this.parentView = null;
        return this;
    }

    public void onAttach() {
    }
}
