/*
 * An empty abstract type; AudioFocusHandler takes one in its constructor.
 */
package app.reader.playback;

public abstract class ReaderServiceLocator {
}
