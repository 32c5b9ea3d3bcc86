package engine.core.book.data.page;

/**
 * One line of a laid-out page, with the group of elements it draws.
 */
public class TextLine {
    public ElementGroup group;

    public TextLine(ElementGroup group) {
        this.group = group;
    }
}
