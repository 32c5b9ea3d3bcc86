/*
 * Callback that receives a clicked toolbar view together with its matching item.
 */
package app.toolbar.view;

import android.view.View;

public interface ItemClickListener {
    boolean onItemClick(View view, ToolbarItem item);
}
