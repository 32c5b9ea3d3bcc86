package sdk.base.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.question.answer.TaskStageAdapter;

import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.List;

/**
 * Result popup of a task step: icon, title, reward, a tip, optionally the reward timeline and a
 * recommended entry, and the confirm button (plus an optional second button).
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Context context) {
        super(context);
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, CharSequence value, float sp, String color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * @param cancelable     whether back / outside touch closes it
     * @param titleIcon      drawable shown on top
     * @param showStages     whether the timeline list is shown (when stages are given)
     * @param showEntryTop   whether the recommended entry goes above the reward instead of below
     * @param entry          recommended entry opened by tapping it, may be null
     * @param buttonText     confirm button text; "" keeps "知道了"
     * @param buttonListener runs on confirm before the dialog closes, may be null
     * @param showClose      whether a close text is shown on top
     * @param secondText     text of a second button, null for none
     * @param secondListener runs on the second button before the dialog closes
     */
    public static RewardDialog show(final Activity activity, boolean cancelable, int titleIcon, String title, String reward,
                                    String tip, List<Stage> stages, boolean showStages, boolean showEntryTop,
                                    final HomeEntryBean entry, String buttonText, final View.OnClickListener buttonListener,
                                    boolean showClose, String secondText, final View.OnClickListener secondListener) {
        final RewardDialog dialog = new RewardDialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(activity, 18);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(activity, 12));
        root.setBackground(bg);

        if (showClose) {
            TextView close = text(activity, "×", 20, "#999999");
            close.setGravity(Gravity.END);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (titleIcon != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(titleIcon);
            root.addView(icon, new LinearLayout.LayoutParams(dp(activity, 64), dp(activity, 64)));
        }
        View entryView = null;
        if (entry != null && !TextUtils.isEmpty(entry.title)) {
            entryView = text(activity, entry.title, 14, "#FF5A3C");
            entryView.setPadding(0, dp(activity, 8), 0, dp(activity, 8));
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.launch(activity);
                    dialog.dismiss();
                }
            });
            if (showEntryTop) {
                root.addView(entryView);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(activity, title, 18, "#333333"));
        }
        if (!TextUtils.isEmpty(reward)) {
            root.addView(text(activity, reward, 24, "#FF5A3C"));
        }
        if (!TextUtils.isEmpty(tip)) {
            root.addView(text(activity, tip, 13, "#999999"));
        }
        if (showStages && stages != null && !stages.isEmpty()) {
            ListView listView = new ListView(activity);
            listView.setAdapter(new TaskStageAdapter(stages));
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 160)));
        }
        if (entryView != null && !showEntryTop) {
            root.addView(entryView);
        }

        TextView confirm = text(activity, TextUtils.isEmpty(buttonText) ? "知道了" : buttonText, 16, "#FFFFFF");
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FF5A3C"));
        buttonBg.setCornerRadius(dp(activity, 22));
        confirm.setBackground(buttonBg);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 44));
        confirmParams.topMargin = dp(activity, 14);
        root.addView(confirm, confirmParams);

        if (secondText != null) {
            TextView second = text(activity, secondText, 14, "#666666");
            second.setPadding(0, dp(activity, 10), 0, 0);
            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondListener != null) {
                        secondListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            root.addView(second);
        }

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
