/*
 * An empty interface that declares no members or behaviour.
 */
package app.cache2;

public interface Marker {
}
