/*
 * Shows a speech speed menu as a popup over the top activity's content view, and hides it on
 * request. onThemeChanged builds a SpeedMenuPopup on its first call and reuses it on every later
 * call. It then tags this view with the menu's content view and shows the menu. SpeedMenuPopup
 * supplies a BaseSpeedMenuView through createMenuView and sends tracker reports when it is
 * dismissed. dismiss and isNightMode do nothing useful until onThemeChanged has created the popup.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.reader.ui.activity.util.Utility;
import app.novel.reader.util.NovelUtils;
import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;
import novel.menu.popup.BaseMenuPopup;
import app.novel.tts.dialog.ThemedDialog;
import app.reader.tts.TtsReaderTracker;

public class SpeedMenuView extends View implements ThemedDialog {
    public final Context context;

    /**
     * Null until the first onThemeChanged call; after that, the same popup instance serves every
     * later show, hide and state query.
     */
    public BaseMenuPopup<BaseSpeedMenuView> popup;

    public SpeedMenuView(Context context) {
        super(context, null, 0);
        this.context = context;
    }

    public SpeedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public SpeedMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onThemeChanged() {
        // The top activity is looked up on every call, but its content frame only anchors a newly
        // created popup; an existing popup keeps the anchor it was built with.
        View contentView = Utility.getTopActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);

        if (popup == null) {
            popup = new SpeedMenuPopup(context, contentView);
        }
        // Replaces any earlier tag on this view with the menu's current content view.
        setTag(popup.menuView.getContentView());

        popup.showMenu();
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.hideMenu(true);
        }
    }

    @Override
    public boolean isNightMode() {
        // Answers with the popup's showing state, not a theme setting; before any popup exists the
        // result is false.
        if( popup != null ) {
            return popup.isShowing();
        }
        return false;
    }

    static class SpeedMenuPopup extends BaseMenuPopup {

        public SpeedMenuPopup(Context context, View anchorView) {
            super(context, anchorView);
            // Both tracker reports fire together on every dismissal, whatever caused it.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsReaderTracker.getInstance().reportSpeedOff();
                    TtsReaderTracker.getInstance().reportSpeedSelect();
                }
            });
        }

        @Override
        public BaseMenuView createMenuView() {
            return new BaseSpeedMenuView(context);
        }

    }

    /**
     * Builds the menu body: it inflates the speed layout, recolors the title and divider through
     * NovelUtils and tags the speed container with a string key.
     */
    static class BaseSpeedMenuView extends BaseMenuView {
        public BaseSpeedMenuView(Context context) {
            super(context, null, 0);

            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.novel_tts_speed_menu_layout, null);
            ((TextView) contentView.findViewById(R.id.tts_speed_tv_title))
                    .setTextColor(NovelUtils.toBookInfo(R.color.NC3));
            contentView.findViewById(R.id.tts_speed_view_line).setBackgroundColor(
                    NovelUtils.toBookInfo(R.color.GC34));

            // The content fills the full width, and its height wraps the inflated content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentView.findViewById(R.id.ll_speed_container).setTag("ll_speed_container");
            setContentView(contentView, lp);

            // cancelButton is inherited from BaseMenuView and gets a fixed label here.
            cancelButton.setText("关闭");
        }
    }

}
