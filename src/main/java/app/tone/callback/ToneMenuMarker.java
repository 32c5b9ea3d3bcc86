/*
 * Empty marker interface with no members; implementing it adds no behavior.
 */
package app.tone.callback;

public interface ToneMenuMarker {
}
