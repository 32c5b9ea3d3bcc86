/*
 * A ViewSelfBase whose self() returns itself and keeps the captured parent view.
 */
package shelf.layout.base;

public class SelfHolder extends ViewSelfBase {
    @Override
    public ViewSelfBase self() {
        return this;
    }
}
