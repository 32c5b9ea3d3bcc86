/*
 * Base for parsed section data; subclasses set parsed to true only after their own JSON parse
 * succeeds.
 */
package app.novel.lastpage;

public abstract class BaseNovelData {
    /* 是否已解析 */
    public boolean parsed = false;

}
