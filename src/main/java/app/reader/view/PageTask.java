/*
 * Abstract unit of page work that carries a cancellation flag. Subclasses define execute and the
 * priority accessors.
 */
package app.reader.view;

public abstract class PageTask {
    public boolean cancelled;

    public abstract void execute();

    public abstract int getPriority();

    public abstract void setPriority(int i);

    public PageTask(PageBitmapCache cache, PageDirectionSwitchMap animationMap) {
    }
}
