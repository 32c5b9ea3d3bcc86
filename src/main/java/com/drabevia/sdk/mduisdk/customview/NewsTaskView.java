package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The reward panel of the news reading task: the reward (amount and unit) and the time left to
 * claim it; shown at the top of the page, its button confirms.
 */
public class NewsTaskView {

    private final Activity activity;
    private final TextView priceText;
    private final TextView unitText;
    private final TextView timeText;
    private final PopupWindow popup;

    public NewsTaskView(Activity activity, final Callbacks.ActionCallback callback) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        root.setPadding(40, 30, 40, 30);
        LinearLayout priceRow = new LinearLayout(activity);
        priceText = text(priceRow, 22, "#FFD800");
        unitText = text(priceRow, 14, "#FFD800");
        root.addView(priceRow);
        timeText = text(root, 13, "#FFFFFF");
        TextView button = text(root, 15, "#FFFFFF");
        button.setText("领取奖励");
        popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    private TextView text(ViewGroup parent, int sp, String color) {
        TextView view = new TextView(activity);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        parent.addView(view);
        return view;
    }

    public void setPriceText(String amount, String unit) {
        priceText.setText(amount);
        unitText.setText(unit);
    }

    public void setTimeText(String time) {
        timeText.setText("剩余时间 " + time);
    }

    /** Shows the panel at the top centre of the page, moved by the offsets. */
    public void showAt(int x, int y) {
        if (activity.isFinishing() || popup.isShowing()) {
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, Math.max(0, y + anchor.getHeight() / 4));
    }
}
