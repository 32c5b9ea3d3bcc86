/*
 * Empty abstract base type with only a no-argument constructor and no members.
 */
package app.swipeback.ui;

public abstract class AbstractBaseHolder {
    public AbstractBaseHolder() {
    }
}
