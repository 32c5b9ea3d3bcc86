/*
 * Shows a voice tone menu as a popup over the top activity's content view, with a VIP charge view
 * placed above the menu body. onThemeChanged creates a ToneMenuPopup once and keeps it.
 * ToneMenuPopup.createMenuView builds a BaseToneMenuPopupWindow and stores it in popupWindow, and
 * the static getters reach the multi-role view and the charge view through it. On each show, the
 * charge view's click handling is bound to the multi-role view, this view is tagged with the
 * menu's content view, and then the menu is shown. Dismissing the popup reports a close event to
 * the tracker.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.novel.reader.ui.activity.util.Utility;
import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;
import novel.menu.popup.BaseMenuPopup;
import app.novel.tts.dialog.ThemedDialog;
import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import app.reader.tts.TtsReaderTracker;

public class ToneMenuView extends View implements ThemedDialog {
    public ToneMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public final Context context;
    /**
     * Null until the first onThemeChanged call; after that, every later show, hide and state query
     * uses this popup.
     */
    public ToneMenuPopup popup;

    @Override
    public void onThemeChanged() {
        final View contentView = Utility.getTopActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);

        if (popup == null) {
            popup = new ToneMenuPopup(context, contentView);
        }

        // Hook the VIP charge view up to the multi-role view before showing
        BaseToneMenuPopupWindow baseToneMenuPopup = ToneMenuPopup.getPopupWindow(popup);
        // Depends on popupWindow having been set by createMenuView; while it is still null,
        // getPopupWindow returns null and this chained call throws.
        BaseToneMenuPopupWindow.getMultiRoleView(baseToneMenuPopup).bindVipChargeView(BaseToneMenuPopupWindow.getVipChargeView(baseToneMenuPopup));

        // The cast holds only because createMenuView returns a BaseToneMenuPopupWindow.
        setTag(((BaseToneMenuPopupWindow) popup.menuView).getContentView());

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

    /**
     * Builds the tone menu body. It inflates the tone layout, tags its multi-role and tone-select
     * children, sets a fixed cancel label and places a new NovelVipChargeView as the top view.
     */
    static class BaseToneMenuPopupWindow extends BaseMenuView {
        public final MultiRoleView multiRoleView;
        public final NovelVipChargeView vipChargeView;

        public BaseToneMenuPopupWindow(Context context) {
            super(context, null, 0);
            View contentView = LayoutInflater.from(context).inflate(R.layout.bdreader_tone_menu_layout, null);
            multiRoleView = contentView.findViewById(R.id.multi_role_view);
            multiRoleView.setTag("multi_role_view");
            View toneSelectView = contentView.findViewById(R.id.tone_select_view);
            toneSelectView.setTag("tone_select_view");
            // The inflated body fills the menu in both directions.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            setContentView(contentView, layoutParams);
            cancelButton.setText("关闭");
            // The charge view is created in code, not inflated. It is placed as the top view at
            // full width and wrapped height, and it is also stored as the content view's tag.
            vipChargeView = new NovelVipChargeView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            setTopView(vipChargeView, lp);
            contentView.setTag(vipChargeView);
        }

        /**
         * Static accessors that take the instance as an argument; ToneMenuView.onThemeChanged uses
         * them to reach the two final fields set in the constructor.
         */
        public static MultiRoleView getMultiRoleView(BaseToneMenuPopupWindow baseToneMenuPopup) {
            return baseToneMenuPopup.multiRoleView;
        }

        public static NovelVipChargeView getVipChargeView(BaseToneMenuPopupWindow baseToneMenuPopup) {
            return baseToneMenuPopup.vipChargeView;
        }
    }

    static class ToneMenuPopup extends BaseMenuPopup {
        /**
         * Set only by createMenuView; it holds the same object as the inherited menuView but with
         * its specific type.
         */
        public BaseToneMenuPopupWindow popupWindow;

        public ToneMenuPopup(Context context, View anchorView) {
            super(context, anchorView);
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only the close event is reported here, on every dismissal.
                    TtsReaderTracker.getInstance().reportToneMenuClose();
                }
            });
        }

        @Override
        public BaseMenuView createMenuView() {
            // Keeps a typed reference so that getPopupWindow can hand it out without a cast.
            popupWindow = new BaseToneMenuPopupWindow(context);
            return popupWindow;
        }

        public static BaseToneMenuPopupWindow getPopupWindow( ToneMenuPopup toneMenuPopup ) {
            return toneMenuPopup.popupWindow;
        }
    }
}
