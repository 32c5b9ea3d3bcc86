/*
 * Detaches a ToastCustom's current view and frame view from its window manager, then clears both
 * fields. Each view is removed only while it still has a parent, so a second run, or a run after
 * the view was already detached, skips removeView. Each field is set to null either way.
 */
package app.ui.dialog.alert.toast.link.runner;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

public class ToastRemover implements Runnable {

    public final ToastCustom listContainer;

    public ToastRemover(ToastCustom listContainer){
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        if (this.listContainer.currentView != null) {
            if (this.listContainer.currentView.getParent() != null) {
                this.listContainer.windowManager.removeView(this.listContainer.currentView);
            }

            this.listContainer.currentView = null;
        }

        if (this.listContainer.frameView != null) {
            if (this.listContainer.frameView.getParent() != null) {
                this.listContainer.windowManager.removeView(this.listContainer.frameView);
            }

            this.listContainer.frameView = null;
        }
    }
}
