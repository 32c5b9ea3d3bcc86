/*
 * Holds a BubbleTip built with a null argument. The task passed to the constructor is not kept.
 */
package app.reader.menu;

public class MenuViewHolder {
    public BubbleTip menuView;

    public MenuViewHolder(MenuSwitchTask task) {
        this.menuView = new BubbleTip(null);
    }
}
