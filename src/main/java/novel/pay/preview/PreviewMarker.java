/*
 * Declares an empty interface with no methods for types to implement.
 */
package novel.pay.preview;

public interface PreviewMarker {
}
