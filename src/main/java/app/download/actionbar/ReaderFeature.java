/*
 * Empty interface with no members; implementing it adds no methods.
 */
package app.download.actionbar;

public interface ReaderFeature {
}
