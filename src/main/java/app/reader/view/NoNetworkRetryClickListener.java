/*
 * When clicked, this switches the panel to its footer state. The main layout is hidden and the
 * footer shown, and the adapter reports that the loading view is shown, sets that flag, and turns
 * page loading off. The footer's icon, reload text color and button background are then chosen for
 * the night or day theme.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

/**
 * 网络断开按钮监听器
 */
public class NoNetworkRetryClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final ControlPanelViews holder;
    public final ShiftPageAdapter pageManager;

    public NoNetworkRetryClickListener(ShiftPageAdapter ap, ControlPanelViews c, ViewGroup parent) {
        this.pageManager = ap;
        this.holder = c;
        this.container = parent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.holder.mainLayout.setVisibility(View.GONE);
        this.holder.footerLayout.setVisibility(View.VISIBLE);
        // The report call comes before the loading-shown flag is set to true.
        ShiftPageAdapter.reportLoadingShown(this.pageManager);
        ShiftPageAdapter.setLoadingShownOf(this.pageManager, true);
        ShiftPageAdapter.setPageLoadingOf(this.pageManager, false);
        // A single night-mode check chooses all three footer resources, so they always switch
        // together.
        boolean nightMode = ReaderHelper.isDefaultDarkTheme();
        int iconResId = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) this.holder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(iconResId);
        int textColorId = nightMode ? R.color.ff999999 : R.color.ff666666;
        ((TextView) this.holder.footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(this.container.getResources().getColor(textColorId));
        int bgResId = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        this.holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgResId);
    }
}
