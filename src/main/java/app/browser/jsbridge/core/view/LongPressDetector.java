/*
 * Gesture listener for a LightBrowserWebView that leaves single taps unhandled and, on a long
 * press, queries the underlying web view's hit-test result.
 */
package app.browser.jsbridge.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class LongPressDetector extends GestureDetector.SimpleOnGestureListener {

    public final LightBrowserWebView webView;

    public LongPressDetector(LightBrowserWebView ObnoVikWeb) {
        this.webView = ObnoVikWeb;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // A null underlying web view ends in a logged NullPointerException instead of a crash.
        try {
            LightBrowserWebView.getWebView(this.webView).getHitTestResult();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
