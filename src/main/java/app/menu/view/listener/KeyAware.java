package app.menu.view.listener;

/**
 * Menu key response interface
 */
public interface KeyAware {
}
