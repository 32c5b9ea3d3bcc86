/*
 * Mutable holder for a single int offset that callers can share and update.
 */
package app.reader.bridge;

public class PositionHolder {
    public int offset;
}
