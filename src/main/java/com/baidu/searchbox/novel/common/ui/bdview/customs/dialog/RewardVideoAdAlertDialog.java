/*
 * Shows a full-screen dialog for a reward video ad, with a title and a single button. Builder
 * creates the dialog first, wraps its decor view in MessageDialogViews, and fills in the title and
 * button through those views. create copies the cancel, dismiss, show and key settings held in
 * views onto the dialog and applies the colours; show then adds the window. The dialog and its
 * views are made once per Builder, so every create or show call returns the same dialog instance.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

import novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog.MessageDialogViews;

/**
 * 看激励视频广告时的弹窗通知
 */
public class RewardVideoAdAlertDialog extends BaseDialog {

    /**
     * Sets the content view inside the constructor so the decor view already holds the layout when
     * Builder looks up its views.
     */
    public RewardVideoAdAlertDialog(Context context, int theme) {
        super(context, theme);
        initLayout();
    }

    public void attachBuilder(Builder builder) {

    }

    public void initLayout() {
        setContentView(R.layout.novel_reward_video_ad_dialog_layout);
                // Stretches the window to fill the screen in both directions.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public static class Builder {

        public Context context;
        public final MessageDialogViews views;
        public final RewardVideoAdAlertDialog dialog;
        /**
         * Used only by show, where true switches the window type to a system alert. Whether the
         * dialog can be cancelled comes from views.cancelable instead.
         */
        public boolean cancelable;

        public Builder(Context context) {
            cancelable = false;
            // The dialog must exist before MessageDialogViews is built, because the views are
            // looked up in its decor view.
            this.dialog = createDialog(context);
            this.dialog.attachBuilder(this);
            this.views = new MessageDialogViews((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);

        }

        public Builder setTitle(String title) {
            // Makes the message area visible even when title is null; in that case the existing
            // title text stays.
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            if (title != null) {
                views.titleView.setText(title);
            }
            return this;
        }

        public Builder setButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (views != null) {
                views.negativeButton.setVisibility(View.VISIBLE);
                views.negativeButton.setText(text);
                // A tap anywhere in the button container is forwarded to the negative button, so
                // both areas run the same handler.
                views.buttonContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView negativeButton = views.negativeButton;
                        if (negativeButton != null) {
                            negativeButton.performClick();
                        }
                    }
                });
                views.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling the listener, and reports BUTTON_POSITIVE even
                        // though the tapped view is the negative button.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            return this;
        }

        public RewardVideoAdAlertDialog show() {
            final RewardVideoAdAlertDialog dialog = create();
            if (cancelable) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // If the window token is no longer valid, the failure is swallowed and the dialog is
            // still returned, unshown.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException ignored) { // intentional, do nothing.
            }
            return dialog;
        }

        /**
         * Hook that subclasses can override; the constructor calls it before any fields are
         * assigned.
         */
        public RewardVideoAdAlertDialog createDialog(Context context) {
            return new RewardVideoAdAlertDialog(context, R.style.NoTitleDialog);
        }

        public RewardVideoAdAlertDialog create() {
            dialog.setCancelable(views.cancelable);
            // Touching outside is turned off only when the dialog can be cancelled; otherwise
            // setCancelable(false) already blocks it.
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setOnCancelListener(views.cancelListener);
            dialog.setOnDismissListener(views.dismissListener);
            dialog.setOnShowListener(views.showListener);
            // A null key listener is skipped, so any key listener already set stays in place.
            if (views.keyListener != null) {
                dialog.setOnKeyListener(views.keyListener);
            }
            applyStyle();
            dialog.attachBuilder(this);
            return dialog;
        }

        /**
         * Applies the GC3 colour to the title and the rounded-corner background each time create
         * runs.
         */
        public final void applyStyle() {
            int mCurrentBDViewColor = NovelUtils.getColor(R.color.GC3);
            this.views.dialogRoot.setBackground(NovelUtils.loadDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            this.views.titleView.setTextColor(mCurrentBDViewColor);
        }
    }
}
