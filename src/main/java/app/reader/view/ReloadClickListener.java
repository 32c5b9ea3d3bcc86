/*
 * Handles a click on a reader item by swapping its header for its footer error view. It clears the
 * adapter's page-loading flag, reports the loading view as shown, and marks it shown. It also
 * picks night or light resources for the no-wifi icon, the retry text colour and the retry button
 * background.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

public class ReloadClickListener implements View.OnClickListener {

    public final ShiftPageAdapter activity;

    public final ReaderItemHolder item;

    public final ViewGroup container;

    public ReloadClickListener(ShiftPageAdapter activity, ReaderItemHolder item, ViewGroup container) {
        this.activity = activity;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        ShiftPageAdapter.setPageLoadingOf(activity, false);
        item.header.setVisibility(View.GONE);
        item.footer.setVisibility(View.VISIBLE);
        // The report is made before the shown flag is set.
        ShiftPageAdapter.reportLoadingShown(activity);
        ShiftPageAdapter.setLoadingShownOf(activity, true);
        // This one theme check drives all three resource choices below, so icon and button always
        // share a theme.
        boolean isNight = ReaderHelper.isDefaultDarkTheme();
        int container3 = isNight ? R.drawable.bdreader_no_wifi_night
                : R.drawable.bdreader_no_wifi_light;
        ImageView imageView = (ImageView) item.footer
                .findViewById(R.id.empty_icon);
        imageView.setImageResource(container3);
        int i = isNight ? R.color.ff999999
                : R.color.ff666666;
        item.retryButton.setTextColor(container.getResources().getColor(i));
        int container2 = isNight
                ? R.drawable.bdreader_retry_button_background_night
                : R.drawable.bdreader_retry_button_background;
        item.retryButton
                .setBackgroundResource(container2);
    }
}
