/*
 * Holds a final reference to the ObnoVikPresenter2 given at construction.
 */
package app.obnovik.container;

public class PresenterHolder {

    /**
     * ObnoVikPresenter2
     */
    public final ObnoVikPresenter2 presenter;

    public PresenterHolder(ObnoVikPresenter2 presenter) {
        this.presenter = presenter;
    }
}
