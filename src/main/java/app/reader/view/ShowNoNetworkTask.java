/*
 * Runnable that switches a page to its load-failure state, but only once the controlling layout's
 * worker has stopped. It hides the header, clears the page-loading flag and shows the footer. It
 * then reports the loading view and marks it as shown, and styles the error icon and retry button
 * for the current day or night theme.
 */
package app.reader.view;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

public class ShowNoNetworkTask implements Runnable {
    public final LoadingRetryClickListener controller;

    public ShowNoNetworkTask(LoadingRetryClickListener controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.controlLayout.workerStopped) {
            controller.pageHolder.header.setVisibility(View.GONE);
            ShiftPageAdapter.setPageLoadingOf(controller.controlLayout, false);
            controller.pageHolder.footer.setVisibility(View.VISIBLE); // 显示加载失败布局
            ShiftPageAdapter.reportLoadingShown(controller.controlLayout);
            ShiftPageAdapter.setLoadingShownOf(controller.controlLayout, true);
            // The dark-theme flag is read once and drives all three resource choices, so the icon,
            // text color and button background always match.
            boolean isNight = ReaderHelper.isDefaultDarkTheme();
            int iconRes = isNight ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ImageView errorIcon = (ImageView) controller.pageHolder.footer.findViewById(R.id.empty_icon);
            errorIcon.setImageResource(iconRes);
            int textColorRes = isNight ? R.color.ff999999 : R.color.ff666666;
            controller.pageHolder.retryButton.setTextColor(controller.container.getResources().getColor(textColorRes));
            int retryBgRes = isNight ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            controller.pageHolder.retryButton.setBackgroundResource(retryBgRes);
        }
    }
}
