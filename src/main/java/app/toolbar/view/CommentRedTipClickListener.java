/*
 * Forwards a click on any view to the click listener taken from the wrapped red-tip layout, and
 * passes the layout itself rather than the clicked view.
 */
package app.toolbar.view;

import android.view.View;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;

public class CommentRedTipClickListener implements View.OnClickListener {
    public final CommentRedTipLayout redTipLayout;

    public CommentRedTipClickListener(CommentRedTipLayout layout) {
        redTipLayout = layout;
    }

    @Override
    public void onClick(View view) {
        CommentRedTipLayout.getClickListener(redTipLayout).onClick(redTipLayout);
    }
}
