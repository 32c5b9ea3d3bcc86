package novel.lib.ui.common.widget.view.menu.popup.model;

/**
 * Parameters a menu view may be bound with. MainMenuView takes it in bindParams and reads
 * nothing from it yet, so it carries no fields.
 */
public class MenuBindParams {
}
