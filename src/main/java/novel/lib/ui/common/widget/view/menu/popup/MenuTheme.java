package novel.lib.ui.common.widget.view.menu.popup;

/**
 * Theme of the common menu panel: NORMAL is the day look, DARK the night look (dark content
 * background and cancel button).
 */
public enum MenuTheme {
    NORMAL,
    DARK
}
