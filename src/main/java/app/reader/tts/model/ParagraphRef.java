/*
 * Holds one public mutable int index, read as a paragraph position.
 */
package app.reader.tts.model;

public class ParagraphRef {
    public int index;
}
