package app.preference.adapter;

/**
 * Marker interface.
 */
public interface PreferenceMarker {
}
