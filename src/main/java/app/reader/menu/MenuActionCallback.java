/*
 * Declares three menu callbacks: shown, hidden and reset.
 */
package app.reader.menu;

/**
 * Menu 行为回调
 */
public interface MenuActionCallback {
    void onMenuShown();

    void onMenuHidden();

    void onMenuReset();
}
