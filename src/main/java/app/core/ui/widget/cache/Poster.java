/*
 * Marker interface with no methods, implemented by the event posters.
 */
package app.core.ui.widget.cache;

public interface Poster {
}
