package shared.event.bus.observer.callback;

import app.core.ui.widget.Callback;

/**
 * Event-bus subscriber for the reader theme event: each posted event reaches onThemeChange.
 */
public interface ThemeEventSubscriber extends Callback<Object> {
    void onThemeChange(Object event);

    @Override
    default void onEvent(Object event) {
        onThemeChange(event);
    }
}
