/*
 * Builds a popup menu of PopMenuItem rows and shows it below an anchor view. The constructor
 * inflates a shadowed container, wraps it in a focusable popup and hooks key events. showAt
 * rebuilds every row from the items field, shows the popup as a drop-down, then moves it to a
 * computed screen position. Each row gets a background chosen by its position, a label with an
 * optional icon, a click listener, an optional red dot and, unless it is last by order, a divider.
 * Row counts come from the items field, matching the list showAt passes to populateItems.
 */
package app.novel.shelf3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import com.example.novelaarmerge.R;

import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;

import java.util.List;

public class ShelfEditMenu {
    public Context context;
    public Resources resources;

    public View anchor;
    public PopupWindow popupWindow;

    public LinearLayout menuLayout;
    public ShadowLayout shadowLayout;
    public int textColor;
    /**
     * Rows to show. showAt passes this list to populateItems and createItemView reads its size, so
     * null or empty yields no rows.
     */
    public List<PopMenuItem> items;

    /**
     * Fixed popup width in pixels; the height wraps the rows.
     */
    public int popupWidth;
    public int itemHeight;

    public BookFreeListener callback;

    @SuppressLint("PrivateResource")
    public ShelfEditMenu(View anchor) {
        this.context = anchor.getContext();

        this.anchor = anchor;
        // Must run after context is set, since inflation uses it, and before the popup is built
        // around shadowLayout.
        inflateLayout();

        resources = context.getResources();

        popupWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_168dp);
        itemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_39dp);
        textColor = NovelUtils.getColor(R.color.GC1);

        popupWindow = new PopupWindow(shadowLayout, popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Makes the content view focusable so key events reach the listener attached below.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color
                .novel_transparent)));
        popupWindow.setFocusable(true);
        popupWindow.getContentView().setOnKeyListener(new PopMenuKeyListener(this));
    }

    public final void inflateLayout() {
        shadowLayout = (ShadowLayout) LayoutInflater.from(context)
                .inflate(R.layout.novel_bookshelf_edit_menu_layout, null, false);
        menuLayout = (LinearLayout) shadowLayout
                .findViewById(R.id.shelf_edit_menu_layout_container);
    }

    /**
     * Example with 5dp as 15px and 3.5dp as 10px: an anchor at (100, 400) with height 60 and zero
     * popup offsets gives x 115 and y 450. The popup then sits 10px up into the anchor's bottom
     * edge and 15px right of its left edge.
     */
    public void updatePosition() {
        // 使弹出框显示在锚点视图的下方
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int offset = -resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);
        int x = location[0] + resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp)
                + popupWindow.getXOffset();
        int y = location[1] + anchor.getHeight() + offset + popupWindow.getYOffset();
        popupWindow.update(x, y, -1, -1);
    }

    public final void populateItems(List<PopMenuItem> items) {
        // 清空之前的布局
        menuLayout.removeAllViews();
        GradientDrawable background = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
        background.setColor(NovelUtils.getColor(R.color.GC13));
        menuLayout.setBackgroundDrawable(background);

        // Position codes are -1 for the first row, 1 for the last and 0 for the middle. i == 0 is
        // tested first, so a lone row gets -1, and two rows get -1 and 1.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                int position;
                if (i == 0) {
                    position = -1;
                } else if (i == items.size() - 1) {
                    position = 1;
                } else {
                    position = 0;
                }
                LinearLayout itemView = createItemView(items.get(i), position);
                menuLayout.addView(itemView);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public final LinearLayout createItemView(PopMenuItem item, int position) {
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.VERTICAL);
        // Counts the items field, not the list given to populateItems. With exactly one row, a
        // plain rounded background replaces the pressed-state selector and position is ignored.
        int total = items == null || items.isEmpty() ? 0 : items.size();
        if (total == 1) {
            GradientDrawable bg = (GradientDrawable) NovelUtils.getDrawable(R.drawable
                    .novel_bg_shelf_edit_menu);
            bg.setColor(NovelUtils.getColor(R.color.GC13));
            v.setBackground(bg);
        } else {
            StateListDrawable bg = (StateListDrawable) NovelUtils.getDrawable(R.drawable
                    .novel_shelf_edit_menu_item_selector);
            // First and last rows take their own first-item and last-item drawables. The pressed
            // state is added before the empty state set because a StateListDrawable uses the first
            // matching entry and the empty set matches everything.
            if (position < 0) {
                GradientDrawable pressDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable
                        .novel_bg_shelf_edit_menu_first_item_pressed);
                pressDrawable.setColor(NovelUtils.getColor(R.color.GC72));
                GradientDrawable normalDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable
                        .novel_bg_shelf_edit_menu_first_item);
                normalDrawable.setColor(NovelUtils.getColor(R.color.GC13));
                bg.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                bg.addState(new int[]{}, normalDrawable);
            } else if (position > 0) {
                GradientDrawable pressDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                pressDrawable.setColor(NovelUtils.getColor(R.color.GC72));
                GradientDrawable normalDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item);
                normalDrawable.setColor(NovelUtils.getColor(R.color.GC13));
                bg.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                bg.addState(new int[]{}, normalDrawable);
            } else {
                // Middle rows use flat color drawables for the pressed and normal states.
                bg.addState(new int[]{android.R.attr.state_pressed}, NovelUtils.getDrawable(R.color.GC72));
                bg.addState(new int[]{}, NovelUtils.getDrawable(R.color.GC13));
            }
            v.setBackground(bg);
        }
        // The size is already in pixels, hence COMPLEX_UNIT_PX below to avoid scaling it a second
        // time.
        float textSize = resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        int textPadLeft = resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
        int textPadRight = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
        int textDrawablePadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);

        TextView itemText = new TextView(context);
        itemText.setText(item.title);
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemText.setGravity(Gravity.CENTER_VERTICAL);
        itemText.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent));
        itemText.setPadding(textPadLeft, 0, textPadRight, 0);
        itemText.setEnabled(item.enabled);
        // setCompoundDrawables draws with the drawable's current bounds, so bounds are set to the
        // intrinsic size first or the icon may not show.
        if (item.getIcon() != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            itemText.setCompoundDrawables(item.getIcon(), null, null, null);
            itemText.setCompoundDrawablePadding(textDrawablePadding);
        }
        itemText.setTextColor(textColor);

        // The whole row, not only the label, receives clicks.
        v.setOnClickListener(new RedPointClickListener(this, item));
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);

        itemParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        v.addView(itemText, itemParams);

        // The red dot shows only for selected items whose per-type flag in the
        // novel_one_time_flags preferences is still false. The key ends with the item type's
        // toString value.
        if (item.selected) {
            String key = item.type.toString();
            SharedPreferences sp = NovelSkinUtils.getContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            boolean clicked = sp.getBoolean("shelf_menu_item_red_point_clicked_" + key, false);
            if (!clicked) {
                BadgeView badgeView = AdHelper.createBadgeView(context,
                        BadgeView.BadgeType.DOT, 5, 10, 0, 0);
                badgeView.setId(R.id.novel_menu_item_red_point);
                // The badge is attached to the label, not the row container.
                badgeView.setTargetView(itemText);
            }
        }

        // A divider goes under every row except the one whose order equals the last index, so it
        // depends on item.order, not list position. With three items, order 2 gets none.
        int totalItems = items == null || items.isEmpty() ? 0 : items.size();
        if (item.order != totalItems - 1) {
            View view = new View(context);
            view.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
            // One pixel high, full row width.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            v.addView(view, lineParams);
        }
        return v;
    }

    /**
     * Rows are rebuilt on each call, so changes to items appear on the next show. The animation
     * style and the repositioning run only if the popup is showing after showAsDropDown.
     */
    public void showAt(int offsetX, int offsetY) {
        populateItems(items);
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        if (popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.novel_shelf_popup_menu
            );
            updatePosition();
        }

    }
}
