/*
 * Single-method callback that receives a BoxAlertDialog together with its DialogViewHolder.
 */
package app.ui.dialog.alert.toast.link.listener;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

public interface DialogBinderCallback{

    void bindView(BoxAlertDialog dialog, DialogViewHolder viewHolder);

}
