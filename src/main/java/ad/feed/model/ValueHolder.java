/*
 * A mutable box around one int whose value callers may change.
 */
package ad.feed.model;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
