package app.reader.view;

import android.view.View;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ErrorPageView;

public class HideFooterTask implements Runnable {
    public final ZLAndroidWidget widget;

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing without an error page view. Otherwise it hides the retry button, progress
        // and loading, then the root layout.
        if (ZLAndroidWidget.getErrorView(this.widget) != null) {
            ErrorPageView errorView = ZLAndroidWidget.getErrorView(this.widget);
            errorView.hideRetryButton();
            errorView.hideSiteButtons();
            errorView.hideSubRegionButton();
            errorView.rootLayout.setVisibility(View.GONE);
        }
    }

    public HideFooterTask(final ZLAndroidWidget widget) {
        this.widget = widget;
    }
}
