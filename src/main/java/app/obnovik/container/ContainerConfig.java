/*
 * Empty class whose only constructor takes a presenter and stores nothing.
 */
package app.obnovik.container;

public class ContainerConfig {

    /** 构造方法 */
    public ContainerConfig(ObnoVikPresenter presenter) {
    }
}
