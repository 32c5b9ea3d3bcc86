/*
 * Runnable that calls ReaderHelper.notifyDanmuPage with null. The widget passed to the constructor
 * is not used.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderHelper;

public class WidgetResetTask implements Runnable {

    public WidgetResetTask(ZLAndroidWidget widget) {
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderHelper.notifyDanmuPage(null);
    }
}
