/*
 * Runnable that applies the theme again to the chapter panel and the source panel of a
 * change-chapter menu, using the menu view's context. A panel that is null is skipped on its own,
 * so the other panel is still updated.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;

public class ChapterMenuThemeTask implements Runnable {
    public final ChangeChapterMenuView view;

    public ChapterMenuThemeTask(ChangeChapterMenuView view) {
        this.view = view;
    }

    public void run() {

        if (ChangeChapterMenuView.getChapterPanel(this.view) != null) {

            ChangeChapterMenuView.getChapterPanel(this.view).refreshTheme(this.view.getContext());

        }

        if (ChangeChapterMenuView.getSourcePanel(this.view) != null) {

            ChangeChapterMenuView.getSourcePanel(this.view).updateTheme(this.view.getContext());

        }

    }
}
