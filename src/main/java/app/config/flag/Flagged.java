package app.config.flag;

/**
 * Marker interface.
 */
public interface Flagged {
}
