package app.novel.toast;

/**
 * Toast 可点击事件
 */
public interface ClickAction {

    /**
     * Invoked when the toast's link area is clicked, before the toast is dismissed.
     */
    void perform();
}
