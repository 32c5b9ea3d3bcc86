/*
 * Centred loading overlay for the reader: the constructor inflates the layout once, and show
 * attaches it to the container, centred and tinted for the current theme. showInternal does the
 * work, and with isDelay true it also posts message 1 to handler 5000 ms later. hide hides the
 * layout and removes that pending message. When ads are enabled, showInternal returns before doing
 * anything. The public methods synchronize on the instance.
 */
package app.reader.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.litereader.adapter.ReaderSourceHolder;
import app.reader.view.ShiftPageViewController;

import com.example.novelaarmerge.R;

public class ReaderLoadingView {
    /**
     * Receives the delayed message 1 posted by showInternal; hide cancels it.
     */
    public ReaderMessageHandler handler = new ReaderMessageHandler(this);

    /**
     * 屏幕中间的loading view
     */
    public LinearLayout loadingLayout;
    public Context context;
    public ViewGroup container;
    public TextView messageView;
    public ReaderSourceHolder currentSource;

    public ReaderLoadingView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        // 初始化loadingview的时候就inflate view
        inflateLayout();
    }

    /**
     * 显示loading view
     */
    public synchronized void show(ActionListener confirmListener, ReaderSourceHolder source) {
        showInternal(false, confirmListener, source);
    }

    /**
     * 隐藏loading view
     */
    public synchronized void hide() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        handler.removeMessages(1);
    }

    /**
     * inflate loadingView
     */
    public final void inflateLayout() {
        if (loadingLayout == null) {
            loadingLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdreader_main_loading_layout_pirated, null, false);
            messageView = loadingLayout.findViewById(R.id.message);

            // Clickable, so taps on the overlay are consumed instead of reaching the views beneath
            // it.
            loadingLayout.setClickable(true);
        }
    }

    public synchronized void showInternal(boolean isDelay, ActionListener confirmListener, ReaderSourceHolder source) {

        if (ShiftPageViewController.isAdEnabled()) {
            return;
        }

        if (loadingLayout != null && messageView != null && container != null) {
            // Removing first lets a repeated show re-add the same view without it already having a
            // parent; removing a view that is not a child does nothing.
            container.removeView(loadingLayout);
            // Updated only when all three views exist.
            currentSource = source;
            if (ReaderHelper.isDefaultDarkTheme()) {
                messageView.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else {
                messageView.setTextColor(context.getResources().getColor(R.color.ffffff));
            }

            RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(loadingLayout, loadingLayoutParams);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        // The delayed message is posted even when the views above were missing.
        if (isDelay) {
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }
}
