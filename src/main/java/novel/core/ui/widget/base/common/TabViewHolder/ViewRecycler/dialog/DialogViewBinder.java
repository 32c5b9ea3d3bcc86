/*
 * The contract for a callback that receives a BoxAlertDialog together with its AlertDialogViews
 * holder.
 */
package novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

public interface DialogViewBinder {


    void bindDialog(BoxAlertDialog dialog, AlertDialogViews alertView);
}
