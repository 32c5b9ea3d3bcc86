package app.ui.dialog.alert.toast.link.runner;

import com.baidu.android.ext.widget.toast.ToastCustom;

/**
 * Declares no members and adds no behaviour to its implementers.
 */
public class ToastRemover implements Runnable {

    public final ToastCustom listContainer;

    public ToastRemover(ToastCustom listContainer){
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        // Each view is removed only while still attached, and its reference is cleared afterwards,
        // so running this again does nothing.
        if (this.listContainer.tickTexts != null) {
            if (this.listContainer.tickTexts.getParent() != null) {
                this.listContainer.tickCount.removeView(this.listContainer.tickTexts);
            }

            this.listContainer.tickTexts = null;
        }

        if (this.listContainer.tickIcons != null) {
            if (this.listContainer.tickIcons.getParent() != null) {
                this.listContainer.tickCount.removeView(this.listContainer.tickIcons);
            }

            this.listContainer.tickIcons = null;
        }
    }
}
