/*
 * Shows the listening catalog as a popup menu over the content view of the top activity. The popup
 * is built lazily and kept in a field, so later calls to onThemeChanged reuse it, reload the
 * chapters and show it again. isNightMode here reports whether that popup exists and is showing.
 * CatalogMenuPopup sizes the menu and reports to the tracker when it closes, and
 * BaseCatalogMenuView supplies the menu content with a title, a divider and a cancel button.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.tts.dialog.ThemedDialog;
import app.reader.tts.TtsReaderTracker;
import novel.menu.popup.BaseMenuPopup;

public class CatalogMenuView implements ThemedDialog {

    /**
     * Stays null until the first onThemeChanged call, so isNightMode and dismiss both check for
     * null.
     */
    public CatalogMenuPopup popup;

    public final Context context;

    public CatalogMenuView(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNightMode() {
        return popup != null && popup.isShowing();
    }

    /**
     * The popup is created on the first call and reused afterwards. Each call reloads the catalog
     * and shows the menu again. NovelShelfUtils.getTopActivity() must return an activity with a
     * window.
     */
    @Override
    public void onThemeChanged() {
        Window window = NovelShelfUtils.getTopActivity().getWindow();
        View decorView = window.getDecorView();
        // The popup is attached to the activity's content frame, not to the context passed to the
        // constructor.
        View parent = decorView.findViewById(android.R.id.content);

        if (popup == null) {
            popup = new CatalogMenuPopup(context, parent);
        }
        // Reads the menu view kept by createMenuView; the cast needs the view with id
        // catalog_container to be a CatalogView.
        CatalogView view = (CatalogView) CatalogMenuPopup.getCatalogMenuView(popup).findViewById(R.id.catalog_container);

        // If the container is missing, the menu is still shown, but no chapters are loaded.
        if (view != null) {
            view.loadChapters();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popup.hideMenu(true);
                }
            });
        }

        popup.showMenu();
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.hideMenu(true);
        }
    }

    static class CatalogMenuPopup extends BaseMenuPopup {
        public BaseCatalogMenuView catalogMenuView;

        public CatalogMenuPopup(Context context, View parent) {
            super(context, parent);
            // The cast needs the menu view's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuView.getLayoutParams();
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            NovelSkinUtils.getContext();
            // 43 dp is converted to pixels so the menu starts that far below the top of its
            // parent.
            params.topMargin = DisplayUtils.dpToPx(43.0F);
            menuView.setLayoutParams(params);
            // Runs whenever the popup closes, so the tracker hears of it whether the menu was
            // closed by a tap or by dismiss.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsReaderTracker.getInstance().reportCatalogOff();
                }
            });
        }

        @Override
        public BaseMenuView createMenuView() {
            // The reference is kept so getCatalogMenuView can find the catalog container later.
            catalogMenuView = new BaseCatalogMenuView(context);
            return catalogMenuView;
        }

        public static BaseCatalogMenuView getCatalogMenuView(CatalogMenuPopup popup) {
            return popup.catalogMenuView;
        }
    }

    static class BaseCatalogMenuView extends BaseMenuView {
        public BaseCatalogMenuView(Context context) {
            super(context, null, 0);
            // Inflated without a parent, then added full width with weight 1 so it fills the space
            // left in the menu.
            View mMenuView = LayoutInflater.from(context).inflate(R.layout.bdreader_catalog_menu_layout, null);
            TextView catalog = (TextView) mMenuView.findViewById(R.id.tts_catalog_title);
            catalog.setTextColor(NovelUtils.getColor(R.color.NC3));
            View line = mMenuView.findViewById(R.id.tts_catalog_line);
            line.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            setContentView(mMenuView, param);
            cancelButton.setText("关闭");
        }
    }
}
