/*
 * When run, switches a reader item from its header view to its footer error view and styles the
 * footer's icon and retry button for the dark or light theme, also updating the adapter's loading
 * flags.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

public class ErrorViewRunnable implements Runnable {

    public final ViewGroup container;
    public final ReaderItemHolder viewHolder;
    public final ShiftPageAdapter reader;

    public ErrorViewRunnable(ShiftPageAdapter reader, ReaderItemHolder viewHolder, ViewGroup container) {
        this.reader = reader;
        this.viewHolder = viewHolder;
        this.container = container;
    }

    @Override
    public void run() {
        // Acts only while the header is still visible, so a repeated run after the swap changes
        // nothing.
        if (viewHolder.header.getVisibility() == View.VISIBLE) {
            // Page loading is cleared before the footer appears, and the shown flag is set only
            // after the display has been reported.
            ShiftPageAdapter.setPageLoadingOf(reader, false);
            viewHolder.header.setVisibility(View.GONE);
            viewHolder.footer.setVisibility(View.VISIBLE);
            ShiftPageAdapter.reportLoadingShown(reader);
            ShiftPageAdapter.setLoadingShownOf(reader, true);
            // The theme is read once and drives the icon, the text colour and the button
            // background, so all three match.
            boolean isNightMode = ReaderHelper.isDefaultDarkTheme();
            int illustrationResId = isNightMode ? R.drawable.bdreader_no_wifi_night :
                    R.drawable.bdreader_no_wifi_light;
            ImageView emptyIcon = (ImageView) viewHolder.footer.findViewById(R.id.empty_icon);
            emptyIcon.setImageResource(illustrationResId);
            int textColor = isNightMode ? R.color.ff999999 : R.color.ff666666;
            viewHolder.retryButton.setTextColor(container.getResources().getColor(textColor));
            int backgroundResId = isNightMode ? R.drawable.bdreader_retry_button_background_night :
                    R.drawable.bdreader_retry_button_background;
            viewHolder.retryButton.setBackgroundResource(backgroundResId);
        }
    }
}
