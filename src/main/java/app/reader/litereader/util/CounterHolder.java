/*
 * Holds one public mutable int counter, starting at zero.
 */
package app.reader.litereader.util;

public class CounterHolder {
    public int counter = 0;
}
