/*
 * Refreshes AppHolder's layout object, then always returns null as the title.
 */
package app.core.ui.title;

import app.config.flag.AppHolder;

public class TitleProvider {
    public String getTitle() {
        AppHolder.getAdLayout().refresh();
        return null;
    }
}
