/*
 * Opens the permission link: each click calls openLink(1) on the binder, which opens
 * packageInfo.filePath.
 */
package app.novel.detail.download;

import android.view.View;

public class PermissionClickListener implements View.OnClickListener {
    public final DetailViewBinder binder;

    public PermissionClickListener(DetailViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        this.binder.openLink(1);
    }
}
