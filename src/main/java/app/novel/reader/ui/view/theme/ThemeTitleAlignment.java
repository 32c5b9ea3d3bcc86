/*
 * Subclass of TitleAlignment that adds nothing, so it behaves exactly like its parent.
 */
package app.novel.reader.ui.view.theme;

import app.download.actionbar.TitleAlignment;

public class ThemeTitleAlignment extends TitleAlignment {
}
