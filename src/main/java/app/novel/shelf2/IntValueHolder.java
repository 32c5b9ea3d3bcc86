/*
 * Mutable holder of one int value that is also a ReaderItem.
 */
package app.novel.shelf2;

import app.reader.bridge.ReaderItem;

public class IntValueHolder implements ReaderItem {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
