/*
 * Holds the selection's start and end text positions. Comparisons truncate both ends to char 0 of
 * their element, and a null start means nothing is selected.
 */
package app.reader.state;

/**
 * 文本选择
 * 用于管理文本选择信息
 */
public class TextSelection implements Comparable {

    /** Which end of the selection is being dragged; None while no handle is held. */
    public enum Mode {
        None
    }

    public TextPosition start;
    public TextPosition end;

    public final AdConfig2 model;

    public TextSelection(AdConfig2 model) {
        Mode mode = Mode.None;
        this.model = model;
    }

    /**
     * True only when the selection is non-empty, the page has both bounds set, the page starts
     * before the selection's end element and the page ends after its start element.
     */
    public boolean overlaps(ReaderPage page) {
        return !isEmpty() && !page.start.isUnset() && !page.end.isUnset()
                && page.start.compareTo(new SimplePosition(end.paragraphIndex, end.elementIndex, 0)) < 0
                && page.end.compareTo(getStartPosition()) > 0;
    }

    @Override
    public int compareTo(Object other) {
        // Both selections must be non-empty. They are ordered by start element and then by end
        // element, and char offsets never count.
        TextSelection stat = (TextSelection)other;
        int cmp = getStartPosition().compareTo(stat.getStartPosition());
        if (cmp != 0) {
            return cmp;
        }
        return new SimplePosition(end.paragraphIndex, end.elementIndex, 0)
                .compareTo(new SimplePosition(stat.end.paragraphIndex, stat.end.elementIndex, 0));
    }

    public ElementPosition getStartPosition() {
        // Returns null for an empty selection. Otherwise the start is reduced to char 0 of its
        // element.
        if (isEmpty()) {
            return null;
        } else {
            return new SimplePosition(start.paragraphIndex, start.elementIndex, 0);
        }
    }

    public boolean isEmpty() {
        // Only start is checked, so end may still hold a value while the selection is empty.
        return start == null;
    }
}
