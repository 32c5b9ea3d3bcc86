/*
 * Handles a click on the chapter panel's button in one of two ways, depending on the button's
 * current title. A next-chapter title runs the reader's "next_paragraph" action and tells the host
 * launcher. Any other title retries loading the chapter. The retry shows the loading layout and
 * hides the footer, and sets the adapter's flags to match. It re-themes the footer and reports the
 * click. It then asks the controller to load the chapter by id and posts a ViewRefreshTask to run
 * 5000 ms later.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.state.ReaderPage;
import app.reader.stats.event.EventReporter;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;

/**
 * 重新加载监听器
 */
public class ChapterRetryClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final ControlPanelViews holder;
    public final ShiftPageAdapter pageManager;
    public final ReaderController pageSource;
    public final ReaderPage chapter;

    public ChapterRetryClickListener(ShiftPageAdapter ap, ControlPanelViews c, ViewGroup parent, ReaderController src, ReaderPage ch) {
        this.pageManager = ap;
        this.holder = c;
        this.container = parent;
        this.pageSource = src;
        this.chapter = ch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The branch depends only on this exact title text, so changing the label elsewhere sends
        // every click down the retry path.
        if ("前往下章".equals(this.holder.titleView.getText().toString())) {
            ReaderController impl = ReaderHelper.getReader();
            if (impl != null) {
                // The action runs with an empty argument array. If either the reader or the action
                // is missing, there is no navigation, but the host is still notified below.
                Object[] args = new Object[0];
                ReaderAction action = impl.actions.get("next_paragraph");
                if (action != null) {
                    action.execute(args);
                }
            }
            ReaderHost reader = ReaderManager.getInstance(this.container.getContext()).launcher;
            if (reader != null) {
                reader.notifyEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
            }
        } else {
            // These flag settings are the reverse of NoNetworkRetryClickListener: page loading is
            // turned on and loading-shown is turned off.
            this.holder.mainLayout.setVisibility(View.VISIBLE);
            ShiftPageAdapter.setPageLoadingOf(this.pageManager, true);
            this.holder.footerLayout.setVisibility(View.GONE);
            ShiftPageAdapter.setLoadingShownOf(this.pageManager, false);
            // The footer is re-themed while it is hidden, so its icon, text color and button
            // background match the day or night theme in force at the time of the click.
            boolean nightMode = ReaderHelper.isDefaultDarkTheme();
            int iconResId = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView) this.holder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(iconResId);
            int textColorId = nightMode ? R.color.ff999999 : R.color.ff666666;
            ((TextView) this.holder.footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(this.container.getResources().getColor(textColorId));
            int bgResId = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            this.holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgResId);
            EventReporter.reportEvent("", "click", "reader_loading", "reader_loading_refresh", "");
            // The load request uses the chapter's id. The refresh task is posted on the clicked
            // view, so it only runs while that view is attached and handling messages.
            this.pageSource.requestLoad(this.chapter.chapterId);
            v.postDelayed(new ViewRefreshTask(this), 5000L);
            ShiftPageAdapter.resetLoadingState(this.pageManager);
            ReaderHelper.sendPageEvent("click");
        }
    }
}
