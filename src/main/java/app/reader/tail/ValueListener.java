/*
 * Listener that receives one int when a value changes and two ints when a range changes.
 */
package app.reader.tail;

public interface ValueListener {

    void onValueChanged(int i);

    void onRangeChanged(int i, int i2);
}
