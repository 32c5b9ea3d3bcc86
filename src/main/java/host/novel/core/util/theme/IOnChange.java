package host.novel.core.util.theme;

import app.core.ui.widget.Callback;

/**
 * Told when the reader theme changes; registered on the event bus for the theme event class, so
 * each posted event reaches onThemeChanged.
 */
public interface IOnChange extends Callback<Object> {
    void onThemeChanged(Object event);

    @Override
    default void onEvent(Object event) {
        onThemeChanged(event);
    }
}
