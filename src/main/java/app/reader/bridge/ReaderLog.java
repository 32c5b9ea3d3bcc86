/*
 * Holds an int and two String fields, with no behavior of its own.
 */
package app.reader.bridge;

public class ReaderLog {
    public int rootFlag;
    public String tickCount;
    public String tickTexts;
}
