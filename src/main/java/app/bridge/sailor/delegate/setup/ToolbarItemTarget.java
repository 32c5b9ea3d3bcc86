package app.bridge.sailor.delegate.setup;

import app.toolbar.view.CommentToolBar;

/**
 * 工具栏上要指给人看的一项（带红点提示）：经事件总线发给工具栏页面，页面把它记作当前目标，
 * 绑上自己的工具栏；工具栏可见时按它刷新那一项的提示。
 */
public class ToolbarItemTarget {
    /** 工具栏项的编号（ToolbarItem.id）。 */
    public final int itemId;
    /** 这一项是否要显出提示。 */
    public final boolean showTip;
    /** 绑上的工具栏；还没绑时为 null。 */
    public CommentToolBar toolbar;

    public ToolbarItemTarget(int itemId, boolean showTip) {
        this.itemId = itemId;
        this.showTip = showTip;
    }

    /** 按 showTip 刷新那一项的提示；force 为 true 时不管 showTip 都显出。没绑工具栏时什么都不做。 */
    public void updateTarget(boolean force) {
        if (toolbar != null) {
            toolbar.setItemTip(itemId, force || showTip);
        }
    }
}
