/*
 * Mutable holder pairing a string key with a long timestamp.
 */
package app.novel.shelf3;

public final class KeyedTimestamp {
    public String key;
    public long timestamp;
}
