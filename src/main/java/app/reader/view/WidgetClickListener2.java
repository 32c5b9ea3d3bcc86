/*
 * Click handler that ignores the clicked view and passes its owner widget to
 * ZLAndroidWidget.drawPageIfAvailable.
 */
package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetClickListener2 implements View.OnClickListener {
    public final ZLAndroidWidget owner;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ZLAndroidWidget.drawPageIfAvailable(this.owner);
    }

    public WidgetClickListener2(ZLAndroidWidget $anonymous0) {
        this.owner = $anonymous0;
    }
}
