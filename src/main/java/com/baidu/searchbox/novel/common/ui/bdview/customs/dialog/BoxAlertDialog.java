/*
 * Builds and shows a full-screen styled alert dialog. The Builder creates the dialog in its
 * constructor and reaches its child views through AlertDialogViews, wrapped around the window's
 * decor view; each setter either changes those views directly or stores an option in that shared
 * views object. build() copies the stored cancelable flag and listeners onto the dialog, applies
 * theme colors and backgrounds, and lets an optional DialogViewBinder run last; showDialog()
 * builds and then shows. A button click first calls the dialog's onButtonClick hook, then
 * dismisses, then notifies the caller's listener.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog.DialogViewBinder;
import novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog.AlertDialogViews;

/**
 * The content layout is set and the window is stretched at construction; builder links back to the
 * Builder that configured it.
 */
public class BoxAlertDialog extends BaseDialog {
    public Builder builder;

    public BoxAlertDialog(Context context, int theme) {
        super(context, theme);
        setupLayout();
    }

    /**
     * Runs from the constructor, so the layout exists before the Builder wraps the decor view in
     * AlertDialogViews; the window is made MATCH_PARENT in both width and height.
     */
    public void setupLayout() {
        setContentView(R.layout.novel_customs_custom_dialog_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Empty hook called with BUTTON_POSITIVE or BUTTON_NEGATIVE before the dialog is dismissed and
     * before the caller's listener runs; a subclass can override it.
     */
    public void onButtonClick(int buttonId) {

    }

    public static class Builder {

        public final BoxAlertDialog dialog;
        public final AlertDialogViews views;
        public Context context;
        /**
         * Pixel height given to the button panel each time it is re-anchored below the message or
         * the custom content.
         */
        public int buttonsHeight;
        /**
         * When true, showDialog sets the window type to TYPE_SYSTEM_ALERT before showing; nothing
         * in this class sets it.
         */
        public boolean systemWindow = false;

        /**
         * The dialog is created first so that its decor view exists for AlertDialogViews; the
         * back-reference set here is set again in build().
         */
        public Builder(Context context) {
            dialog = createDialog(context);
            dialog.builder = this;
            views = new AlertDialogViews((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            buttonsHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        }

        /**
         * Overridable factory; the default uses the NoTitleDialog style.
         */
        public BoxAlertDialog createDialog(Context context) {
            return new BoxAlertDialog(context, R.style.NoTitleDialog);
        }

        /**
         * Reveals the message area and anchors the button panel below it.
         */
        public Builder setMessage(int message) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            views.messageView.setText(context.getText(message));
            updateMessageLayout();
            return this;
        }
        /**
         * On null the message area is still revealed, but the text and the button layout are left
         * unchanged.
         */
        public Builder setMessage(String message) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            if (message != null) {
                views.messageView.setText(message);
                updateMessageLayout();
            }
            return this;
        }

        /**
         * Reports whether the positive button is visible, not the message; returns false when that
         * view is null.
         */
        public boolean isMessageShowing() {
            return null != views.positiveButton && views.positiveButton.getVisibility() == View.VISIBLE;
        }

        /**
         * Changes only the positive button's label, without making it visible or attaching a click
         * listener.
         */
        public void setMessageText(String text) {
            views.positiveButton.setText(text);
        }


        /**
         * Colors the positive button and stores the value in positiveTextColor, so applyTheme in
         * build() keeps it instead of the default; any value except -1 counts as set.
         */
        public Builder setMessageColor(int color) {
            views.positiveTextColor = color;
            views.positiveButton.setTextColor(color);
            return this;
        }

        public Builder setMessageColorRes(int colorRes) {
            return setMessageColor(NovelUtils.getColor(colorRes));
        }

        public Builder setTitle(int titleId) {
            views.titleView.setText(context.getText(titleId));
            return this;
        }

        /**
         * A null or empty title hides the whole title panel instead of clearing the text, because
         * setTitleVisibility(true) means gone.
         */
        public Builder setTitle(CharSequence title) {
            if (!TextUtils.isEmpty(title)) {
                views.titleView.setText(title);
            } else {
                setTitleVisibility(true);
            }
            return this;
        }

        public Builder setTitleVisibility(boolean gone) {
            views.titlePanel.setVisibility(gone ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * Sets whether the dialog can be canceled.
         *
         * @param cancelable Whether the dialog is cancelable.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            // Only stored here; build() applies it, and a cancelable dialog is also told not to
            // cancel on touches outside it.
            views.cancelable = cancelable;
            return this;
        }


        /**
         * Set a listener to be invoked when the dialog is dismissed.
         *
         * @param onDismissListener The {@link DialogInterface.OnDismissListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            views.dismissListener = onDismissListener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view The view to use as the contents of the Dialog.
         */
        public Builder setCustomView(View view) {
            // Replaces any earlier custom view and anchors the button panel below the custom
            // panel, which overrides the anchor set by setMessage; whichever of the two runs last
            // decides the layout.
            views.customContent.removeAllViews();
            views.customContent.addView(view);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonsHeight);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            views.buttonPanel.setLayoutParams(layoutParams);
            return this;
        }

        /**
         * The resource overloads resolve the string and defer to the CharSequence versions.
         */
        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }


        /**
         * Empty text hides the button and returns without attaching a listener; divider3 is shown
         * only while both buttons are visible. Example: with the negative button visible,
         * setPositiveButton("") hides the positive button and divider3, while
         * setPositiveButton("OK") shows both.
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                views.positiveButton.setVisibility(View.GONE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.GONE);
                }
                return this;
            } else {
                views.positiveButton.setVisibility(View.VISIBLE);
            }
            if (views.negativeButton.getVisibility() == View.VISIBLE) {
                views.divider3.setVisibility(View.VISIBLE);
            }
            views.positiveButton.setText(text);
            // Order on click: the hook, dismiss, then the listener, which receives the dialog and
            // BUTTON_POSITIVE; a null listener only dismisses.
            views.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClick(DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return this;
        }

        /**
         * Enables or disables the positive button without changing its visibility.
         */
        public void setPositiveEnabled(boolean flag) {
            views.positiveButton.setEnabled(flag);
        }

        /**
         * Mirror of setPositiveButton for the negative button, with the same divider3 rule.
         */
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                views.negativeButton.setVisibility(View.GONE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.GONE);
                }
                return this;
            } else {
                views.negativeButton.setVisibility(View.VISIBLE);
            }
            if (views.positiveButton.getVisibility() == View.VISIBLE) {
                views.divider3.setVisibility(View.VISIBLE);
            }
            views.negativeButton.setText(text);
            views.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return this;
        }

        /**
         * Call after the setters. Stored options are copied onto the dialog first, then the theme,
         * then the binder, so the binder's changes override the theme colors. The key listener is
         * set only when non-null; the cancel, dismiss and show listeners are set even when null.
         */
        public BoxAlertDialog build() {

            dialog.setCancelable(views.cancelable);
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setOnCancelListener(views.cancelListener);
            dialog.setOnDismissListener(views.dismissListener);
            dialog.setOnShowListener(views.showListener);
            if (null != views.keyListener) {
                dialog.setOnKeyListener(views.keyListener);
            }
            applyTheme();
            DialogViewBinder callback = views.callback;
            if (callback != null) {
                callback.bindDialog(dialog, views);
            }
            dialog.builder = this;
            return dialog;

        }

        /**
         * Ignores hasRecord and behaves exactly like showDialog.
         */
        @Deprecated
        public BoxAlertDialog show2(boolean hasRecord) {
            return showDialog();
        }

        /**
         * If show() throws BadTokenException, the exception is swallowed and the unshown dialog is
         * still returned.
         */
        public BoxAlertDialog showDialog() {
            BoxAlertDialog myDialog = build();
            if (systemWindow) {
                myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            try {
                myDialog.show();
            } catch (WindowManager.BadTokenException e) {
            }

            return myDialog;
        }


        /**
         * Must run after the button setters, because findSingleButton reads the buttons'
         * visibility. A stored button color other than -1 takes priority over the GC1 default.
         */
        public final void applyTheme() {
            final int titleColor = NovelUtils.getColor(R.color.GC1);
            final int messageColor = NovelUtils.getColor(R.color.GC3);
            int positiveColor = NovelUtils.getColor(R.color.GC1);
            int negativeColor = NovelUtils.getColor(R.color.GC1);
            int dividerColor = NovelUtils.getColor(R.color.novel_color_e6e6e6);

            views.contentPanel.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            views.titleView.setTextColor(titleColor);
            views.messageView.setTextColor(messageColor);

            views.positiveButton.setTextColor(views.positiveTextColor != -1 ? views.positiveTextColor : positiveColor);
            views.negativeButton.setTextColor(views.messageId != -1 ? views.messageId : negativeColor);

            views.neutralButton.setTextColor(negativeColor);

            views.divider2.setBackgroundColor(dividerColor);
            views.divider3.setBackgroundColor(dividerColor);
            views.divider4.setBackgroundColor(dividerColor);

            views.positiveButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_btn_right_corner_bg_selector));
            views.negativeButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_btn_left_corner_bg_selector));
            views.neutralButton.setBackgroundColor(NovelUtils.getColor(R.color.novel_styles_custom_dialog_btn_bg_selector));

            // When exactly one button is visible, it gets the fully rounded background instead of
            // the left-corner or right-corner one.
            TextView singleBtn = findSingleButton();
            if (null != singleBtn) {
                singleBtn.setBackground(NovelUtils.getDrawable(R.drawable.novel_styles_custom_dialog_btn_corner_bg_selector));
            }

        }

        /**
         * Counts the non-null, visible positive, negative and neutral buttons and returns the last
         * one found only when the count is 1. Example: only the negative button visible gives
         * negativeButton; positive and negative both visible give null.
         */
        public TextView findSingleButton() {
            int count = 0;
            TextView singleButton = null;
            if (null != views.positiveButton && views.positiveButton.getVisibility() == View.VISIBLE) {
                count++;
                singleButton = views.positiveButton;
            }
            if (null != views.negativeButton && views.negativeButton.getVisibility() == View.VISIBLE) {
                count++;
                singleButton = views.negativeButton;

            }
            if (null != views.neutralButton && views.neutralButton.getVisibility() == View.VISIBLE) {
                count++;
                singleButton = views.neutralButton;

            }
            return count == 1 ? singleButton : null;
        }

        /**
         * Anchors the button panel below the message content at buttonsHeight; setCustomView
         * anchors it below the custom panel instead.
         */
        public final void updateMessageLayout() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonsHeight);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            views.buttonPanel.setLayoutParams(layoutParams);
        }


        /** 确定按钮（调用方按需换它的样式）。 */
        public TextView getPositiveButton() {
            return views.positiveButton;
        }
    }
}
