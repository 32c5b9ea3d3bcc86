/*
 * Abstract base carrying a single locked flag, false unless set.
 */
package app.novel.data;

public abstract class ChapterFlags {

    public boolean locked;
}
