/*
 * An abstract point in chapter text that subclasses locate through five getters: chapter offset,
 * chapter length, and paragraph, element and char indexes. Ordering uses only the three indexes.
 * Equality and hashing also use the chapter offset and length, so two positions in different
 * chapters can compare as 0 yet not be equal.
 */
package app.reader.state;

import app.common.util.text.ChapterSourceStrings;

public abstract class ElementPosition implements Comparable<ElementPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    public abstract int getChapterOffset();

    public abstract int getChapterLength();

    @Override
    public int compareTo(ElementPosition ip) {
        // Compares paragraph, then element, then char index, and the first index that differs
        // decides the result. For example, (2,0,9) sorts before (3,0,0) whatever the char index.
        if (this.getParagraphIndex() != ip.getParagraphIndex()) {
            return this.getParagraphIndex() < ip.getParagraphIndex() ? -1 : 1;
        } else if (this.getElementIndex() != ip.getElementIndex()) {
            return this.getElementIndex() < ip.getElementIndex() ? -1 : 1;
        } else if (this.getCharIndex() != ip.getCharIndex()) {
            return this.getCharIndex() < ip.getCharIndex() ? -1 : 1;
        } else {
            return 0;
        }
    }

    /**
     * Equal only when all five getters match, including the chapter offset and length that
     * compareTo ignores.
     */
    public boolean sameAs(ElementPosition position) {
        return this.getChapterOffset() == position.getChapterOffset() && this.getChapterLength() == position.getChapterLength() && this.getParagraphIndex() == position.getParagraphIndex() && this.getElementIndex() == position.getElementIndex() && this.getCharIndex() == position.getCharIndex();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            return !(obj instanceof ElementPosition) ? false : this.sameAs((ElementPosition) obj);
        }
    }

    @Override
    public int hashCode() {
        // Each field is shifted and summed, so the bit ranges overlap. With zero chapter values,
        // paragraph 1, element 2 and char 3 give 4096 + 32 + 3 = 4131. Equal positions share all
        // five fields, so they always hash alike.
        return (this.getChapterOffset() << 26) + (this.getChapterLength() << 20) + (this.getParagraphIndex() << 12) + (this.getElementIndex() << 4) + this.getCharIndex();
    }

    @Override
    public String toString() {
        return ChapterSourceStrings.getString(" chapterOffset:")
                .append(this.getChapterOffset()).append(" chapterLength:").append(this.getChapterLength())
                .append(" paragraphIndex:").append(this.getParagraphIndex()).append(" elementIndex:")
                .append(this.getElementIndex()).append(" charIndex:").append(this.getCharIndex()).toString();
    }
}
