/*
 * Builds and shows a configurable alert dialog. A Builder holds the title, message, icon, custom
 * view, buttons, close-button placement, margins, backgrounds and listeners, and the dialog reads
 * it in onCreate. onCreate inflates the layout and sizes and dims the window. Then bindViews looks
 * up the child views, applyTheme sets default colors and backgrounds, and setupButtons copies each
 * builder setting onto those views. setupButtons and its helpers write into fields that bindViews
 * fills, so that order must hold. show() catches BadTokenException, and attaching or detaching the
 * window adds or removes a dismiss callback with AdStateHolder.ServiceRegistry.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.core.base.dialog.DialogTokenChecker;
import app.core.base.text.LinkTouchMovementMethod;
import app.bridge.sailor.state.AdStateHolder;
import app.ui.dialog.alert.toast.link.listener.AlertLinkTouchListener;
import app.ui.dialog.alert.toast.link.listener.DismissCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BdAlertDialog extends Dialog {
    /**
     * Must be assigned by the caller before the dialog is created. onCreate reads it back through
     * getBuilder and dismisses the dialog when it is null.
     */
    public Builder builder;
    /**
     * Root of the inflated layout. applyTheme and setupButtons set its background without a null
     * check, so the layout must contain the bd_alert_dialog view.
     */
    public RelativeLayout rootLayout;
    public BdBaseImageView bottomCloseButton;
    public BdBaseImageView rightCloseButton;
    /**
     * Holds the single button row built by setupButtons. Its old children are removed before each
     * new row is added.
     */
    public FrameLayout buttonContainer;
    /**
     * Separator taken from the layout and shown together with the button row. It is separate from
     * the per-button dividers made by createDivider.
     */
    public View divider;
    /**
     * More than this many buttons stack vertically, and one or two sit side by side. For example,
     * three buttons give a vertical stack separated by full-width, one-pixel-high dividers.
     */
    public final int verticalButtonThreshold = 2;
    public TextView titleView;
    public TextView messageView;
    public ImageView icon;
    /**
     * Panel holding the custom content. setupButtons applies the builder's four margins to it, and
     * setCustomView passes the bd_dialog_bg_corners dimension to it through setIcon when buttons
     * exist.
     */
    public RoundAngleFrameLayout customPanel;
    public FrameLayout customContent;
    public LinearLayout titlePanel;
    public LinearLayout messageContainer;

    /**
     * Copy of the builder's button list, refilled on every setupButtons call. setCustomView reads
     * its size, so it must be filled before setCustomView runs.
     */
    public ArrayList<ButtonItem> buttons = new ArrayList<ButtonItem>();
    /**
     * When true, show() notifies DialogTokenChecker before the window is added.
     */
    public boolean tokenCheckEnabled = DialogTokenChecker.tokenCheckDefault;

    /**
     * Returns the bound message view, which stays null until bindViews has run in onCreate.
     */
    public static TextView getMessageView(BdAlertDialog dialog) {
        return dialog.messageView;
    }

    public BdAlertDialog(Context context) {
        super(context);
    }

    /**
     * Builds a one-pixel separator colored GC34. For a VERTICAL button stack it spans the full
     * width with height 1. Otherwise it is one pixel wide and fills the row's height, so it sits
     * between side-by-side buttons.
     */
    public final View createDivider(int orientation) {
        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.GC34));

        if (orientation == LinearLayout.VERTICAL) {
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(dividerParams);
        } else {
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    1, LinearLayout.LayoutParams.MATCH_PARENT);
            divider.setLayoutParams(dividerParams);
        }
        return divider;
    }

    /**
     * Inflates one button item without attaching it and picks its background by position. A lone
     * button gets the bottom shape, and a pair gets the left and right shapes. In a stack of three
     * or more, only the last gets the bottom shape and the rest use the plain selector. A size of
     * 0 sets no background.
     */
    public final LinearLayout createButtonView(ButtonItem buttonItem, LinearLayout linearLayout,
                                               int i, int size) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_bd_dialog, linearLayout, false);
        if (itemView == null) {
            return null;
        }

        // The view actually returned. It is inflated with linearLayout as parent for layout params
        // but not attached, so the caller must add it.
        LinearLayout convertView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_bd_dialog, linearLayout, false);
        if (size == 1) {
            convertView.setBackground(getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_bottom_selector));
        } else if (size == 2) {
            if (i == 0) {
                convertView.setBackground(getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_left_selector));
            }
            if (i == 1) {
                convertView.setBackground(getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_right_selector));
            }
        } else if (size >= 2) {
            if (i == size - 1) {
                convertView.setBackground(getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_bottom_selector));
            } else {
                convertView.setBackground(getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_selector));
            }
        }

        // Holder caches the item's text and subtext views for this button.
        ButtonHolder holder = new ButtonHolder(convertView, this);
        if (buttonItem != null) {
            Objects.requireNonNull(holder.text);
            throw null;
        }
        return convertView;
    }

    /**
     * Copies builder settings onto the bound views in a fixed order: button list, title, icon,
     * message, custom view, button row, button-bar hiding, close button, panel margins,
     * background, then listeners. Returns without touching any view when no builder is set.
     */
    public final void setupButtons() {
        if (builder == null) return;
        if (builder == null) {
            return;
        }

        List<ButtonItem> buttonItems = builder.getButtons();
        // Cleared first so a repeated call does not append the builder's buttons a second time.
        buttons.clear();
        if (buttonItems != null) {
            buttons.addAll(buttonItems);
        }

        this.setTitle(builder.getTitle());
        this.setIcon(builder.getIcon());
        // The message is applied before setCustomView. applyMessage shows the message container
        // whenever text is present, and a custom view then hides it again.
        this.applyMessage(builder.getMessage(), builder.isMessageBold(), builder.getMessageColor(), builder.isTitleMode());

        // Runs after buttons is filled, because setCustomView moves the button container and sets
        // the corner dimension only when buttons exist.
        this.setCustomView(builder.getCustomView());
        if (buttons != null && buttons.size() > 0) {
            if (buttonContainer != null) {
                buttonContainer.setVisibility(View.VISIBLE);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
            // A fresh row is built on each call. It matches the container's width and wraps its
            // content height.
            LinearLayout buttonLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.setLayoutParams(layoutParams);

            if (buttons.size() > verticalButtonThreshold) {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i) != null) {
                    final ButtonItem buttonItem = buttons.get(i);
                    throw null;
                }

                LinearLayout linearLayout = createButtonView(buttons.get(i), buttonLayout,
                        i, buttons.size());
                buttonLayout.addView(linearLayout);
                // A divider goes after every button except the last, so n buttons yield n-1
                // dividers. The divider's shape follows the same threshold as the row orientation.
                if (i < buttons.size() - 1) {
                    View divider = buttons.size() > verticalButtonThreshold
                            ? createDivider(LinearLayout.VERTICAL)
                            : createDivider(LinearLayout.HORIZONTAL);
                    buttonLayout.addView(divider);
                }
            }

            // Clearing the container first keeps only the newly built row inside it.
            if (buttonContainer != null) {
                buttonContainer.removeAllViews();
            }
            if (buttonContainer != null) {
                buttonContainer.addView(buttonLayout);
            }
        }

        // Checked after the row is built, so hiding the bar overrides the VISIBLE set above. A
        // null value counts as not hidden.
        Boolean hideButtonBar = builder.getHideButtonBar();
        if (buttonContainer != null && hideButtonBar != null && hideButtonBar) {
            buttonContainer.setVisibility(View.GONE);
        }
        // Configures the close button after the rows, using the builder's panel background for
        // whichever close button becomes visible.
        setCloseButton(builder.getCloseButtonPosition(), builder.getPanelBackground());

        if (builder.getMargins() != null) {
            if (builder.getMargins() != null) {
                // Margins apply only with exactly four values, in left, top, right, bottom order
                // as setMargins takes them, and only when the panel sits in a RelativeLayout.
                if (builder.getMargins().length == 4) {
                    if (customPanel != null && customPanel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = customPanel != null ? (RelativeLayout.LayoutParams) customPanel.getLayoutParams() : null;
                        if (layoutParams != null) {
                        } else {
                            // Returning here also skips the background and listener setup below.
                            return;
                        }
                        layoutParams = customPanel != null ? (RelativeLayout.LayoutParams) customPanel.getLayoutParams() : null;
                        if (layoutParams != null) {
                            layoutParams.setMargins(builder.getMargins()[0], builder.getMargins()[1], builder.getMargins()[2], builder.getMargins()[3]);
                            customPanel.setLayoutParams(layoutParams);
                        }
                    }
                }
            } else {
            }
        }

        // Runs after applyTheme, so a builder background replaces the default white one, and a
        // null background keeps it.
        if (builder.getBackground() != null) {
            rootLayout.setBackground(builder.getBackground());
        }

        // Each listener is set only when non-null, so a listener set on this dialog earlier is
        // kept when the builder has none.
        if (builder.getShowListener() != null) {
            this.setOnShowListener(builder.getShowListener());
        }
        if (builder.getDismissListener() != null) {
            this.setOnDismissListener(builder.getDismissListener());
        }
        if (builder.getCancelListener() != null) {
            this.setOnCancelListener(builder.getCancelListener());
        }
        if (builder.getKeyListener() != null) {
            this.setOnKeyListener(builder.getKeyListener());
        }
    }

    /**
     * Shows the icon view only for a non-null drawable. A null drawable hides it with GONE, so it
     * takes no space.
     */
    public final void setIcon(Drawable icon) {
        if (this.icon != null) {
            this.icon.setImageDrawable(icon);
        }
        if (this.icon != null) {
            this.icon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the message text and style. Bold applies only when isBold is true, and a color only
     * when it is a positive resource id, so the builder's default of -1 keeps applyTheme's GC3.
     * Title mode restyles the message as a heading: GC1 unless a color id is given, title-sized
     * text, title margins on its container, and a 12-line cap instead of 8. Either cap is replaced
     * by a positive builder maxLines.
     */
    public final void applyMessage(CharSequence text, Boolean isBold, Integer messageColor, Boolean titleMode) {
        Resources resources = getContext().getResources();
        if (messageView != null) {
            messageView.setText(text);
        }
        if (isBold != null && isBold) {
            if (messageView != null) {
                messageView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        if (messageColor != null && messageColor > 0) {
            if (messageView != null) {
                messageView.setTextColor(resources.getColor(messageColor));
            }
        }

        if (titleMode != null && titleMode) {
            if (messageColor != null && messageColor > 0) {
                if (messageView != null) {
                    messageView.setTextColor(resources.getColor(messageColor));
                }
            } else {
                if (messageView != null) {
                    messageView.setTextColor(resources.getColor(R.color.GC1));
                }
            }

            if (messageContainer != null && messageContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = messageContainer != null ? (RelativeLayout.LayoutParams) messageContainer.getLayoutParams() : null;
                if (layoutParams != null) {
                } else {
                    // Returning here also skips the text size, line cap, link setup and container
                    // visibility below.
                    return;
                }

                layoutParams = messageContainer != null ? (RelativeLayout.LayoutParams) messageContainer.getLayoutParams() : null;
                if (layoutParams != null) {
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.bd_dialog_message_is_title_top_margin);
                    layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.bd_dialog_message_is_title_bottom_margin);
                    messageContainer.setLayoutParams(layoutParams);
                }
            }

            if (messageView != null) {
                // The size unit is pixels, so the pixel dimension read from resources is applied
                // without being scaled for density a second time.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.bd_dialog_title_size));
            }

            if (builder != null && builder.getMaxLines() > 0) {
                if (messageView != null) {
                    messageView.setMaxLines(builder.getMaxLines());
                }
            } else {
                if (messageView != null) {
                    // With titleMode on and maxLines left at -1, the message is capped at 12
                    // lines. Without titleMode, the cap below is 8.
                    messageView.setMaxLines(12);
                }
            }
        } else {
            if (builder != null && builder.getMaxLines() > 0) {
                if (messageView != null) {
                    messageView.setMaxLines(builder.getMaxLines());
                }
            } else {
                if (messageView != null) {
                    messageView.setMaxLines(8);
                }
            }
        }
        if (messageView != null) {
            messageView.setLinkTextColor(resources.getColorStateList(R.color.link_text_bg_selector));
        }
        if (messageView != null) {
            // A transparent highlight means touching a link paints no colored box behind it.
            messageView.setHighlightColor(Color.TRANSPARENT);
        }
        // A new movement method and link listener are created on each call, so calling again
        // replaces the previous link handling.
        LinkTouchMovementMethod movement = new LinkTouchMovementMethod();
        movement.linkListener = new AlertLinkTouchListener(this, resources);

        if (messageView != null) {
            messageView.setMovementMethod(movement);
        }

        // The container hides for null or empty text, so an empty message takes no space.
        // setCustomView may hide it again afterwards.
        if (messageContainer != null) {
            messageContainer.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For BOTTOM or TOP_RIGHT, shows that close button, hides the other and makes the visible one
     * dismiss the dialog on click. A null position leaves both buttons as the layout and
     * applyTheme set them. A given background replaces the applyTheme selector on the visible
     * button only.
     */
    public final void setCloseButton(CloseButtonPosition position, Drawable background) {
        if (position != null) {
            if (position == CloseButtonPosition.BOTTOM) {
                if (bottomCloseButton != null) {
                    bottomCloseButton.setVisibility(View.VISIBLE);
                }
                if (rightCloseButton != null) {
                    rightCloseButton.setVisibility(View.GONE);
                }
                if (bottomCloseButton != null) {
                    bottomCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdAlertDialog.this.dismiss();
                        }
                    });
                }

                if (background != null) {
                    if (bottomCloseButton != null) {
                        bottomCloseButton.setBackground(background);
                    }
                }
            } else if (position == CloseButtonPosition.TOP_RIGHT) {
                if (bottomCloseButton != null) {
                    bottomCloseButton.setVisibility(View.GONE);
                }
                if (rightCloseButton != null) {
                    rightCloseButton.setVisibility(View.VISIBLE);
                }
                // The right margin changes only for a positive builder value, so the default of -1
                // keeps the layout's margin. It also changes only when the button has FrameLayout
                // params.
                if (builder != null && builder.getCloseButtonMargin() > 0) {
                    if ((rightCloseButton != null ? rightCloseButton.getLayoutParams() : null) != null) {
                        if (rightCloseButton != null && rightCloseButton.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams layoutParams = rightCloseButton != null ? (FrameLayout.LayoutParams) rightCloseButton.getLayoutParams() : null;
                            if (layoutParams != null) {
                            } else {
                                // Returning here also skips the background and the click listener
                                // for the right button.
                                return;
                            }
                            layoutParams.rightMargin = builder != null ? builder.getCloseButtonMargin() : null;
                            if (rightCloseButton != null) {
                                rightCloseButton.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
                if (background != null) {
                    if (rightCloseButton != null) {
                        rightCloseButton.setBackground(background);
                    }
                }
                if (rightCloseButton != null) {
                    rightCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdAlertDialog.this.dismiss();
                        }
                    });
                }
            } else {
            }
        } else {
        }
    }

    /**
     * Hides the whole title panel for null or empty text, then sets the text either way.
     */
    public final void setTitle(final String title) {
        if (titlePanel != null) {
            titlePanel.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Replaces the custom content with view, or only clears it when view is null. A non-null view
     * hides the message container, so a custom view and a message never show together. When
     * buttons exist, the button container is placed below the custom panel and the corner
     * dimension is passed to the panel. Nothing happens when customContent was not found.
     */
    public final void setCustomView(View view) {
        if (customContent != null) {
            if (customContent != null) {
                customContent.removeAllViews();
            }
            if (view != null) {
                if (messageContainer != null) {
                    messageContainer.setVisibility(View.GONE);
                }
                if (customContent != null) {
                    customContent.addView(view);
                }

                if (buttons != null && buttons.size() > 0) {
                    if (buttonContainer != null && buttonContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = buttonContainer != null ? (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams() : null;
                        if (layoutParams != null) {
                        } else {
                            // Returning here also skips passing the corner dimension to the panel.
                            return;
                        }

                        layoutParams = buttonContainer != null ?
                                (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams() : null;
                        if (layoutParams != null) {
                            // In the RelativeLayout, this puts the button row under the custom
                            // panel, not at its layout position.
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
                            buttonContainer.setLayoutParams(layoutParams);
                        }
                    }
                    float bg_corners = getContext().getResources().getDimension(R.dimen.bd_dialog_bg_corners);
                    if (customPanel != null) {
                        customPanel.setIcon(bg_corners);
                    }
                } else {
                    if (builder != null && builder.getBackground() == null) {
                        rootLayout.setBackground(builder.getBackground());
                    }

                }
            } else {

            }
        } else {

        }
    }

    public Builder getBuilder() {
        return this.builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, whose findViewById calls search this
        // layout.
        this.setContentView(R.layout.bd_dialog_activity);
        builder = getBuilder();
        // Without a builder there is nothing to configure, so the dialog dismisses itself before
        // any view is touched.
        if (builder == null) {
            this.dismiss();
            return;
        }

        // 仅有自定义视图且没有按钮时铺满宽度
        boolean fullWidth = builder != null && builder.getCustomView() != null &&
                (builder.getButtons() == null || builder.getButtons().isEmpty());

        if (!fullWidth) {
            // The window takes 80% of the screen width. For example, a 1080-pixel-wide display
            // gives 864 pixels, truncated to int when passed to setLayout.
            float width = getContext().getResources().getDisplayMetrics().widthPixels * 0.8f;
            if (getWindow() != null) {
                getWindow().setLayout((int) width,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
            }
        } else {
            if (getWindow() != null) {
                getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
            }
        }

        // Night mode dims the content behind the dialog more, at 0.65 instead of 0.5.
        if (AdStateHolder.ServiceRegistry.isNightMode()) {
            if (getWindow() == null) {
            } else
                getWindow().setDimAmount(0.65f);
        } else {
            if (getWindow() == null) {
            } else {
                getWindow().setDimAmount(0.5f);
            }
        }

        // A null value leaves the Dialog's own setting. The builder's default is false, so
        // touching outside does not cancel unless that field is changed.
        if (builder.getCanceledOnTouchOutside() != null) {
            setCanceledOnTouchOutside(builder.getCanceledOnTouchOutside());
        }

        // The order matters: views are bound first, then given default theme colors, then
        // setupButtons overrides those defaults with builder values.
        bindViews();
        applyTheme();
        this.setupButtons();
    }

    /**
     * Looks up each child view from the layout set in onCreate. An id missing from the layout
     * leaves its field null, which most setters check before use.
     */
    public final void bindViews() {
        titlePanel = (LinearLayout) findViewById(R.id.title_panel);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageContainer = (LinearLayout) findViewById(R.id.dialog_message_content);
        customContent = (FrameLayout) findViewById(R.id.dialog_custom_content);
        icon = (ImageView) findViewById(R.id.dialog_icon);
        rootLayout = (RelativeLayout) findViewById(R.id.bd_alert_dialog);
        customPanel = (RoundAngleFrameLayout) findViewById(R.id.dialog_customPanel);

        buttonContainer = (FrameLayout) findViewById(R.id.hv_btn_content);
        bottomCloseButton = (BdBaseImageView) findViewById(R.id.bottom_close_bt);
        rightCloseButton = (BdBaseImageView) findViewById(R.id.right_close_bt);
        divider = findViewById(R.id.hv_divider);
        getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
    }

    /**
     * Sets defaults: GC1 title text, GC3 message text, a white dialog background, selector
     * backgrounds for both close buttons, and a GC34 divider. applyMessage, setCloseButton and
     * setupButtons may override these afterwards.
     */
    public final void applyTheme() {
        Resources resources = getContext().getResources();
        int titleColor = resources.getColor(R.color.GC1);
        int messageColor = resources.getColor(R.color.GC3);
        rootLayout.setBackground(resources.getDrawable(R.drawable.bd_dialog_bg_white_bg));
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
        if (messageView != null) {
            messageView.setTextColor(messageColor);
        }
        if (rightCloseButton != null) {
            rightCloseButton.setBackground(resources.getDrawable(R.drawable.bd_dialog_close_button_white_bg_selector));
        }
        if (bottomCloseButton != null) {
            bottomCloseButton.setBackground(resources.getDrawable(R.drawable.bd_dialog_bottom_close_button_bg_selector));
        }
        if (divider != null) {
            divider.setBackgroundColor(resources.getColor(R.color.GC34));
        }
    }

    /**
     * Plain holder of dialog settings read by the dialog, and the Context argument is not kept. A
     * value of -1 in messageColor, maxLines or closeButtonMargin means unset, since the dialog
     * applies each only when it is positive.
     */
    public static final class Builder {
        public String title;
        public CharSequence message;
        public boolean messageBold;
        public boolean titleMode;
        public int messageColor = -1;
        public Drawable background;
        public Drawable panelBackground;
        public int maxLines = -1;
        public DialogInterface.OnKeyListener keyListener;
        /**
         * Boxed flags. The dialog treats a null hideButtonBar as not hidden and skips a null
         * canceledOnTouchOutside.
         */
        public Boolean hideButtonBar = false;
        public Boolean canceledOnTouchOutside = false;
        /**
         * Final list returned directly by getButtons, so buttons are added to it in place.
         * setupButtons copies its entries into the dialog.
         */
        public final List<ButtonItem> buttons = new ArrayList<ButtonItem>();
        public Drawable icon;
        public View customView;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnShowListener showListener;
        /**
         * Left, top, right, bottom margins for the custom panel, ignored unless there are exactly
         * four entries.
         */
        public int[] margins;
        public int closeButtonMargin = -1;
        /**
         * A null value leaves both close buttons untouched.
         */
        public CloseButtonPosition closeButtonPosition;

        public Builder(Context context) {
        }

        public final View getCustomView() {
            return this.customView;
        }

        public final Boolean getCanceledOnTouchOutside() {
            return this.canceledOnTouchOutside;
        }

        public final Boolean getHideButtonBar() {
            return this.hideButtonBar;
        }

        public final DialogInterface.OnCancelListener getCancelListener() {
            return this.cancelListener;
        }

        public final int getMessageColor() {
            return this.messageColor;
        }

        public final DialogInterface.OnDismissListener getDismissListener() {
            return this.dismissListener;
        }

        public final int getCloseButtonMargin() {
            return this.closeButtonMargin;
        }

        public final int[] getMargins() {
            return this.margins;
        }

        public final Drawable getPanelBackground() {
            return this.panelBackground;
        }

        public final String getTitle() {
            return this.title;
        }

        public final CharSequence getMessage() {
            return this.message;
        }

        public final Drawable getIcon() {
            return this.icon;
        }

        public final Drawable getBackground() {
            return this.background;
        }

        public final DialogInterface.OnKeyListener getKeyListener() {
            return this.keyListener;
        }

        public final DialogInterface.OnShowListener getShowListener() {
            return this.showListener;
        }

        public final CloseButtonPosition getCloseButtonPosition() {
            return this.closeButtonPosition;
        }

        public final boolean isMessageBold() {
            return this.messageBold;
        }

        public final boolean isTitleMode() {
            return this.titleMode;
        }

        public final List<ButtonItem> getButtons() {
            return this.buttons;
        }

        public final int getMaxLines() {
            return this.maxLines;
        }
    }

    public static abstract class ButtonItem {
    }

    /**
     * Selects which of the two close buttons setCloseButton shows.
     */
    public enum CloseButtonPosition {
        BOTTOM,
        TOP_RIGHT
    }

    /**
     * Caches the text and subtext views of one inflated button item. A null view leaves every
     * field null.
     */
    public final class ButtonHolder {
        public LinearLayout container;
        public TextView text;
        public TextView subText;

        public ButtonHolder(View convertView, BdAlertDialog dialog) {
            if (convertView != null) {
                text = (TextView) convertView.findViewById(R.id.bd_btn_text);
                subText = (TextView) convertView.findViewById(R.id.bd_btn_subtext);
                container = (LinearLayout) convertView;
            }
        }
    }

    /**
     * When tokenCheckEnabled is set, the token checker is notified before the window is added. A
     * BadTokenException from adding the window, such as when its window token is no longer valid,
     * is printed and swallowed, so show() does not throw to the caller.
     */
    @Override
    public void show() {
        try {
            if (tokenCheckEnabled) {
                DialogTokenChecker.notifyDialogShow(this);
            }
            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a DismissCallback for this dialog with the service registry while the window is
     * attached. onDetachedFromWindow removes it, so the registration lasts only as long as the
     * window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdStateHolder.ServiceRegistry.forwardCallback(this, new DismissCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdStateHolder.ServiceRegistry.unregisterCallback(this);
    }
}
