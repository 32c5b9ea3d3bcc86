package app.menu.view.listener;

/**
 * The interface that responds to the click event of the menu
 */
public interface ClickAware {
}
