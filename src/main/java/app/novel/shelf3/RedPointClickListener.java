/*
 * Handles a click on a shelf popup menu item. It hides the item's red-point badge if present and
 * records in shared preferences that this item type's red point was clicked. It then passes the
 * item to the menu's callback when one is set and always dismisses the popup.
 */
package app.novel.shelf3;

import android.content.SharedPreferences;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;

public class RedPointClickListener implements View.OnClickListener {
    public final PopMenuItem item;
    public final ShelfEditMenu owner;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BadgeView badgeView = (BadgeView) view.findViewById(R.id.novel_menu_item_red_point);
        if (badgeView != null) {
            badgeView.hide();
        }
        String menuType = item.type.toString();
        // The flag key ends in the item type, so each menu type is recorded separately; apply
        // writes without blocking the click.
        SharedPreferences.Editor edit = NovelSkinUtils.getContext().getSharedPreferences("novel_one_time_flags", 0).edit();
        edit.putBoolean("shelf_menu_item_red_point_clicked_" + menuType, true);
        edit.apply();
        if (owner.callback != null) {
            owner.callback.onBookFreeLoaded(item);
        }
        owner.popupWindow.dismiss();
    }

    public RedPointClickListener(ShelfEditMenu shelfEditMenu, PopMenuItem popMenuItem) {
        owner = shelfEditMenu;
        item = popMenuItem;
    }
}
