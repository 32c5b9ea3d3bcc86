/*
 * Reconfigures the home activity's title bar and page background for a bottom-tab name, then
 * records a click event for every tab except vip. All state lives in the NovelHomeActivity given
 * at construction. The handler only calls that activity's instance setters and its static
 * accessors. Each case fetches the title bar through getTitleBar and skips listener and divider
 * setup when it is null, but the activity-level setters still run. The shelf and person cases also
 * trigger more work on the activity after their event is reported.
 */
package app.novel.reader2;

import android.view.View;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util2.DisplayMode;

/**
 * 底部 Tab 切换：免费书城/推荐/VIP/书架/个人 tab 各自的顶部栏显示与点击打点。
 */
public class TabSwitchHandler {

    /**
     * Every call in selectTab reads or changes this activity, so one handler serves exactly one
     * home screen.
     */
    private final NovelHomeActivity activity;

    public TabSwitchHandler(NovelHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Java's switch on a String throws NullPointerException for a null tabName. A name matching no
     * case, such as "Shelf", falls through and changes nothing.
     */
    public void selectTab(String tabName) {
        switch (tabName) {
            case "free":
                activity.setTitleBarVisible(true);
                activity.setTitleBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
                activity.setPageBackgroundRes(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    // The free, recom and vip cases wire only the action listener and leave the
                    // title text and title listener as they were.
                    NovelHomeActivity.getTitleBar(activity).setActionClickListener(NovelHomeActivity.getActionClickListener(activity));
                    if (DisplayMode.TOP == DisplayMode.TOP) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                // Reports with the label "free", which matches the tab name.
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_SOURCE,
                        "click", "shelf", "free",
                        null, null, null);
                break;

            case "recom":
                activity.setTitleBarVisible(true);
                activity.setTitleBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
                activity.setPageBackgroundRes(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    NovelHomeActivity.getTitleBar(activity).setActionClickListener(NovelHomeActivity.getActionClickListener(activity));
                    if (DisplayMode.TOP == DisplayMode.TOP) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                // The recom tab is reported under the label "selected", not its own name, so
                // counts for it must be read from that label.
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_SOURCE,
                        "click", "shelf", "selected",
                        null, null, null);
                break;

            // Configures the bar like free and recom but reports no click event.
            case "vip":
                activity.setTitleBarVisible(true);
                activity.setTitleBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
                activity.setPageBackgroundRes(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    NovelHomeActivity.getTitleBar(activity).setActionClickListener(NovelHomeActivity.getActionClickListener(activity));
                    if (DisplayMode.TOP == DisplayMode.TOP) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                break;

            case "shelf":
                activity.setTitleBarVisible(true);
                // The shelf tab takes its bar styling from the activity's shelf style rather than
                // the fixed GC86 colour, and it does not reset the page background.
                activity.applyTitleBarStyle(NovelHomeActivity.getShelfTitleBarStyle(activity), false);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    // The "书架" title and title listener are set only when a title bar exists.
                    NovelHomeActivity.setTitleText(activity, "书架");
                    NovelHomeActivity.getTitleBar(activity).setTitleClickListener(NovelHomeActivity.getTitleClickListener(activity));
                    if (DisplayMode.TOP == DisplayMode.TOP) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_SOURCE,
                        "click", "shelf",
                        "shelf", null, null, null);
                // These two calls run even when the title bar is null, so the shelf refresh does
                // not depend on the bar.
                activity.refreshShelf();
                NovelHomeActivity.onShelfSelected(activity);
                break;

            case "book_store":
                activity.setTitleBarVisible(true);
                activity.setTitleBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
                activity.setPageBackgroundRes(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    // book_store is the only case that sets a title text and wires both the title
                    // and action listeners.
                    NovelHomeActivity.setTitleText(activity, "免费书城");
                    NovelHomeActivity.getTitleBar(activity).setTitleClickListener(NovelHomeActivity.getTitleClickListener(activity));
                    NovelHomeActivity.getTitleBar(activity).setActionClickListener(NovelHomeActivity.getActionClickListener(activity));
                    if (DisplayMode.TOP == DisplayMode.TOP) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_SOURCE,
                        "click", "shelf",
                        "book_store", null, null, null);
                break;

            case "person":
                // Hides the title bar but still applies the same GC86 colour and transparent page
                // background as the other tabs.
                activity.setTitleBarVisible(false);
                activity.setTitleBarBackgroundColor(NovelUtils.getColor(R.color.GC86));
                activity.setPageBackgroundRes(R.color.novel_color_transparent);
                NovelShelfUtils.reportUserEvent(NovelHomeActivity.STAT_SOURCE,
                        "click", "shelf",
                        "novel_personal", null, null, null);
                // The personal page is shown only after its click event has been reported.
                NovelHomeActivity.showPersonalPage(activity);
                break;
        }
    }
}
