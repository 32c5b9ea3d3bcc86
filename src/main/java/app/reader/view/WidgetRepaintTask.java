/*
 * Flags the widget's animation provider for a refresh, hides its loading overlay, and asks the
 * reader activity obtained through the library singleton to repaint; each step is skipped when its
 * target is null.
 */
package app.reader.view;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.library.ReaderLibrary;

public class WidgetRepaintTask implements Runnable {
    public final ZLAndroidWidget widget;
    public WidgetRepaintTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }
    @Override
    public void run() {
        if (ZLAndroidWidget.getAnimationProvider(widget) != null) {
            ZLAndroidWidget.getAnimationProvider(widget).refreshPending = true;
        }
        if (ZLAndroidWidget.getLoadingOverlay(widget) != null) {
            ZLAndroidWidget.getLoadingOverlay(widget).hideLoading();
        }
        // The cast throws ClassCastException if the library instance is not a ReaderLibrary.
        ReaderLibrary zlLibrary = (ReaderLibrary) ZLibrary.Instance();
        if (zlLibrary != null) {
            FBReader fbReader = zlLibrary.getFBReader();
            if (fbReader != null) {
                fbReader.repaint();
            }
        }
    }
}
