/*
 * Builds and styles a toolbar whose items are identified by integer ids. createItemView makes the
 * view for each id, and the other methods find those views again through findViewByItemId to
 * restyle, relabel, show or hide them. Most of the handling goes to the comment input (item 10, or
 * a text view nested in item 22), the comment icon with its tip (item 7) and the share icon (item
 * 9). The constructor stores the style and calls applyTheme, which picks the normal or dark
 * drawables and colors. When commentClosed is set, applyTheme ends with the matching close method,
 * so the closed look wins over the theme. setItemVisibility re-runs adjustCommentInputMargin, so
 * the input's right margin follows which icons are shown.
 */
package app.toolbar.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;
import com.baidu.searchbox.toolbar.RedTipImageView;
import com.baidu.searchbox.toolbar.SelectorImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.ui.SelectorTextView;
import com.example.novelaarmerge.R;

import java.util.List;

/**
 * createItemView and every lookup share the same item ids: 1 back, 7 comment icon layout, 9 share,
 * 10 comment input, 18 close, 20 comment image, 21 emotion. Any other id, including 13, gets an
 * empty View.
 */
public class CommentToolBar extends ToolbarLayout {
    /**
     * Read only by resetCommentHint; null or empty means the default hint string is shown instead.
     */
    public String commentHint;
    public String label;
    /**
     * When true, applyTheme finishes with closeComment or closeCommentPhotos, and setCommentText
     * shows the hint instead of any draft text.
     */
    public boolean commentClosed = false;
    public boolean searchEnabled = true;
    /**
     * Read on every applyTheme call, so it can be changed and then re-applied with applyTheme.
     */
    public ToolBarStyle style;
    /**
     * DARK makes applyTheme use applyPhotoTheme; NORMAL, and a null style, make it use
     * applyNormalTheme.
     */
    public static enum ToolBarStyle {
        NORMAL, DARK
    }

    /**
     * Field initializers have already run when applyTheme is called here, so commentClosed is
     * false and the first theme pass never applies a closed look.
     */
    public CommentToolBar(Context context, List<ToolbarItem> items, ToolBarStyle toolBarStyle) {
        super(context, items);
        style = toolBarStyle;
        applyTheme();
        // An empty listener still marks the toolbar clickable, so taps on its blank areas are
        // consumed by the toolbar instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Runs after the theme pass; it only sets accessibility descriptions on items that exist.
        setItemDescriptions();
    }

    @Override
    public View createItemView(int itemId) {
        Object itemView = null;
        // Shared side margin used by the close button (18), the emotion icon (21) and the icon
        // inside the comment layout (7).
        int iconMargin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_icon_margin);
        // Used as both width and height, so each icon item is a square of this size.
        int itemwidth = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_item_width);
        ImageView imageView;
        switch (itemId) {
            case 1://返回
                RedTipImageView redTipImageView = new RedTipImageView(getContext());
                redTipImageView.setIconResource(R.drawable.common_tool_bar_item_back_normal);
                LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                // The back icon is inset from the left edge by the landing margin, mirroring the
                // right margin the share and image icons get.
                backParams.leftMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_landing_margin);
                redTipImageView.setLayoutParams(backParams);
                itemView = redTipImageView;
                break;
            // Item 13 is only a placeholder view with no content.
            case 13:
                itemView = new View(getContext());
                break;
            case 9:
                imageView = new SelectorImageView(getContext());
                imageView.setImageResource(R.drawable.common_tool_bar_item_share_arrow);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                shareParams.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_landing_margin);
                imageView.setLayoutParams(shareParams);
                itemView = imageView;
                break;
            case 18://关闭
                imageView = new BdBaseImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER);//设置成图片的中心点和ImageView的中心点重叠，按照原图显示。
                imageView.setImageResource(R.drawable.common_tool_bar_item_close_btn_normal);
                // Starts GONE, so it takes no room in the row until made visible, for example with
                // setItemVisibility(18, true).
                imageView.setVisibility(View.GONE);
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                closeParams.leftMargin = iconMargin;
                imageView.setLayoutParams(closeParams);
                itemView = imageView;
                break;
            case 10://评论
                SelectorTextView selectorTextView = new SelectorTextView(getContext());
                // Only left padding is set here; the theme methods later replace it with equal
                // left and right padding.
                selectorTextView.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_padding),0, 0, 0);
                selectorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_hint_size));
                selectorTextView.setBackground(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_normal));
                selectorTextView.setText(R.string.common_tool_bar_item_comment_input_text);
                // Single line with an end ellipsis, so a long hint or draft is cut off with an
                // ellipsis instead of growing the toolbar.
                selectorTextView.setSingleLine(true);
                selectorTextView.setEllipsize(TextUtils.TruncateAt.END);
                selectorTextView.setGravity(Gravity.CENTER_VERTICAL);
                // Zero width with weight 1 lets the input take whatever width the fixed-size icons
                // leave over in a horizontal LinearLayout parent.
                LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0,
                        getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_height));
                inputParams.weight = 1;
                inputParams.leftMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_commentinput_left);
                
                inputParams.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_commentinput_right);
                inputParams.gravity = Gravity.CENTER_VERTICAL;
                selectorTextView.setLayoutParams(inputParams);
                itemView = selectorTextView;
                break;
            case 20://评论图片
                imageView = new SelectorImageView(getContext());
                imageView.setImageResource(R.drawable.common_tool_bar_item_comment_image);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                imageParams.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_landing_margin);
                imageView.setLayoutParams(imageParams);
                itemView = imageView;
                break;
            case 21://表情
                imageView = new SelectorImageView(getContext());

                imageView.setImageResource(R.drawable.common_tool_bar_item_comment_emotion);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams emotionParams = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                emotionParams.leftMargin = iconMargin;
                emotionParams.rightMargin = iconMargin;
                imageView.setLayoutParams(emotionParams);

                itemView = imageView;
                break;
            case 7:
                // The icon of this layout is not set here; closeComment and closeCommentPhotos set
                // it, and restoreComment resets it to 0.
                CommentRedTipLayout commentRedTipLayout = new CommentRedTipLayout(getContext());
                // These params go to the icon inside the layout, not to the layout itself. The
                // MATCH_PARENT height is overwritten with itemwidth below, which makes the icon
                // square.
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(itemwidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                iconParams.leftMargin = iconMargin;
                iconParams.rightMargin = iconMargin;
                iconParams.weight = itemwidth;
                iconParams.height = itemwidth;
                commentRedTipLayout.setIconLayoutParams(iconParams);
                itemView = commentRedTipLayout;
                break;
            // Any id without its own case, such as 8, 17 or 22, gets an empty View here.
            default:
                itemView = new View(getContext());
                break;
        }
        return (View) itemView;
    }







    /**
     * Looks for the input as item 10 first, then as the text view inside item 22; if neither
     * exists, nothing changes. Only the left padding is reset, and the other three sides are kept.
     */
    public void resetCommentHint() {
        // Item 10 must be a SelectorTextView or absent, because the cast fails on any other view
        // type.
        TextView inputView = (SelectorTextView)findViewByItemId(10);
        if (inputView == null) {
            View inputLayout = findViewByItemId(22);
            if (inputLayout != null) {
                inputView = (SelectorTextView)inputLayout.findViewById(R.id.toolbar_comment_input_view);
            }
        }
        CharSequence hint;
        if (inputView != null) {
            // For example, a null or empty commentHint shows the default input string, while a
            // hint that is only spaces counts as non-empty and is shown as it is.
            hint = TextUtils.isEmpty(commentHint) ? this.getResources().getText(R.string.common_tool_bar_item_comment_input_text) : commentHint;
            inputView.setText(hint);
            inputView.setPadding(getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_padding), inputView.getPaddingTop(),
                    inputView.getPaddingRight(), inputView.getPaddingBottom());
        }
    }

    /**
     * Only stores the hint and returns this for chaining. The visible text changes on the next
     * resetCommentHint, which setCommentText also calls for empty text or a closed comment.
     */
    public CommentToolBar setCommentHint(String hint) {
        commentHint = hint;
        return this;
    }

    /**
     * Returns the tip text view of the comment icon layout (item 7), not the input of item 10.
     * Returns null when item 7 is absent or is not a CommentRedTipLayout.
     */
    public TextView getCommentInput() {
        View commentView = findViewByItemId(7);
        if ((commentView instanceof CommentRedTipLayout)) {
            return ((CommentRedTipLayout)commentView).getTipTextView();
        }
        return null;
    }

    /**
     * Puts draft text into the comment input, found in the same way as in resetCommentHint. Null
     * or empty text, or a closed comment, shows the hint instead. Returns this in every case.
     */
    public CommentToolBar setCommentText(SpannableString text) {
        String draftHead = null;
        TextView inputView = (SelectorTextView)findViewByItemId(10);
        if (inputView == null) {
            View inputLayout = findViewByItemId(22);
            if (inputLayout != null) {
                inputView = (SelectorTextView)inputLayout.findViewById(R.id.toolbar_comment_input_view);
            }
        }
        if (inputView != null) {
            if ((text == null) || (text.length() == 0) || (commentClosed)) {
                resetCommentHint();
            } else {
                // The draft head is a string resource. If it resolves to empty, the method returns
                // without touching the input.
                draftHead = getResources().getString(R.string.common_toolbar_drafthead);
                if (TextUtils.isEmpty(draftHead)) {
                    return this;
                }
                // Keeps a draft-marked text from being overwritten by unmarked text. For example,
                // with a draft head of "[D]", a current text of "[D]hello" stays when the new text
                // is "hi", but is replaced when the new text is "[D]hi". If the current text is
                // empty, any new text is set.
                if ((!TextUtils.isEmpty(inputView.getText().toString()))
                        && (inputView.getText().toString().contains(draftHead))
                        && (!text.toString().contains(draftHead))) {
                    return this;
                }
                inputView.setText(text);
            }
        }
        return this;
    }

    /**
     * A null listener or an absent share item (9) is ignored, so no listener is added in either
     * case.
     */
    public void addShareLayoutListener(OnLayoutChangeListener listener) {
        View shareView = findViewByItemId(9);
        if ((listener != null) && (shareView != null)) {
            shareView.addOnLayoutChangeListener(listener);
        }
    }

    /**
     * Returns the icon view inside item 7, which the close and restore methods change. Returns
     * null when item 7 is absent or has another type.
     */
    public RedTipImageView getCommentRedTip() {
        View commentView = findViewByItemId(7);
        if ((commentView instanceof CommentRedTipLayout)) {
            return ((CommentRedTipLayout)commentView).getRedTipImageView();
        }
        return null;
    }

    /**
     * Returns null unless item 9 exists and is an ImageView, as createItemView makes it.
     */
    public ImageView getShareImageView() {
        View shareView = findViewByItemId(9);
        if ((shareView instanceof ImageView)) {
            return (ImageView)shareView;
        }
        return null;
    }

    /**
     * Shows or hides the red dot of the item with this id; a null id, an absent item or an item
     * that is not a RedTipImageView is left alone.
     */
    public void setItemTip(Integer id, boolean show) {
        if (id == null) {
            return;
        }
        View view = findViewByItemId(id);
        if (view instanceof RedTipImageView) {
            ((RedTipImageView) view).setTipType(show ? TipType.DOT_TIP : TipType.NO_TIP);
        }
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    /**
     * Returns this without changing anything; syncStarState calls it with the star item's tagged
     * state.
     */
    public CommentToolBar setTipEnabled(boolean enabled) {
        return this;
    }

    public boolean isCommentClosed() {
        return commentClosed;
    }

    /**
     * Only sets the flag. The views change on the next applyTheme, which then calls the matching
     * close method.
     */
    public void setCommentClosed(boolean closed) {
        commentClosed = closed;
    }

    /**
     * Sets the flag, then greys out item 7 and item 10 for the normal theme. The icon is disabled,
     * swapped for the closed icon at 40% opacity, and its tip is cleared. The input is disabled,
     * given the closed background and text color, and equal side padding. The input nested in item
     * 22 is not changed here.
     */
    public void closeComment() {
        commentClosed = true;
        View itemView = findViewByItemId(7);
        if ((itemView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout commentLayout = (CommentRedTipLayout)itemView;
            commentLayout.getRedTipImageView().setEnabled(false);
            commentLayout.getRedTipImageView().setIconEnabled(false);
            commentLayout.getRedTipImageView().setIconResource(R.drawable.common_tool_bar_item_comment_close);
            commentLayout.getRedTipImageView().setIconAlpha(0.4F);
            // Clears any dot or text tip, so a disabled icon never shows a pending count.
            commentLayout.updateTip(this, TipType.NO_TIP, "");
        }
        itemView = findViewByItemId(10);
        if ((itemView instanceof TextView)) {
            itemView.setEnabled(false);
            itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_close_comment));
            ((TextView)itemView).setTextColor(this.getResources().getColor(R.color.toolbar_comment_input_text_color_close_comment_normal));
            itemView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    /**
     * Dark-theme counterpart of closeComment. It uses the photo closed icon and text color, but
     * keeps the icon's opacity and the input's background as the photo theme set them.
     */
    public void closeCommentPhotos() {
        commentClosed = true;
        View itemView = findViewByItemId(7);
        if ((itemView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout commentLayout = (CommentRedTipLayout)itemView;
            commentLayout.getRedTipImageView().setEnabled(false);
            commentLayout.getRedTipImageView().setIconEnabled(false);
            commentLayout.getRedTipImageView().setIconResource(R.drawable.common_tool_bar_item_comment_close_photos);
            commentLayout.updateTip(this, TipType.NO_TIP, "");
        }
        itemView = findViewByItemId(10);
        if ((itemView instanceof TextView)) {
            itemView.setEnabled(false);
            ((TextView)itemView).setTextColor(getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color_close_comment_photos));
            itemView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    public void restoreComment() {
        // The flag is cleared before applyTheme below. Otherwise applyTheme would call a close
        // method again and undo this restore.
        commentClosed = false;
        View itemView = findViewByItemId(7);
        if ((itemView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout commentLayout = (CommentRedTipLayout)itemView;
            commentLayout.getRedTipImageView().setEnabled(true);
            commentLayout.getRedTipImageView().setIconEnabled(true);
            // Neither theme sets item 7's icon, so the closed icon and its 40% opacity are undone
            // here, back to the empty icon createItemView gives it.
            commentLayout.getRedTipImageView().setIconResource(0);
            commentLayout.getRedTipImageView().setIconAlpha(1.0F);
        }
        itemView = findViewByItemId(10);
        // Only re-enables the input; its colors, background and padding come back through
        // applyTheme.
        if (itemView != null) {
            itemView.setEnabled(true);
        }
        // Repaints every themed item for the current style, which replaces the closed background
        // and text color on item 10.
        applyTheme();
    }

    public View getBackView() {
        return findViewByItemId(1);
    }

    public View getMoreView() {
        return findViewByItemId(17);
    }

    /**
     * visibility is a View visibility constant. Nothing happens when item 1 is absent.
     */
    public void setBackVisibility(int visibility) {
        View backView = findViewByItemId(1);
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }

    /**
     * Sets accessibility descriptions for back (1), voice (4), share (9), home (2), more (17),
     * star (8) and close (18). Ids that are absent are skipped.
     */
    public final void setItemDescriptions() {
        View itemView = findViewByItemId(1);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_back_text));
        }
        itemView = findViewByItemId(4);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_voice));
        }
        itemView = findViewByItemId(9);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_share_text));
        }
        itemView = findViewByItemId(2);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_home_text));
        }
        itemView = findViewByItemId(17);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_more_text));
        }
        itemView = findViewByItemId(8);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_star_text));
        }
        itemView = findViewByItemId(18);
        if (itemView != null) {
            itemView.setContentDescription(getResources().getString(R.string.common_tool_item_close_text));
        }
    }

    /**
     * Maps the text to a tip type on the comment icon layout (item 7). For example, null gives
     * NO_TIP, "  " gives DOT_TIP, and " 3 " gives STRING_TIP with " 3 " untrimmed. Returns this
     * even when item 7 is absent.
     */
    public CommentToolBar setTipText(String tipText) {
        TipType tipType;
        if (tipText == null) {
            tipType = TipType.NO_TIP;
        } else if (TextUtils.isEmpty(tipText.trim())) {
            tipType = TipType.DOT_TIP;
        } else {
            tipType = TipType.STRING_TIP;
        }
        View commentView = findViewByItemId(7);
        if ((commentView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout commentLayout = (CommentRedTipLayout)commentView;
            // NO_TIP and DOT_TIP always get an empty string, so blank text is never drawn beside a
            // dot.
            if (tipType != TipType.STRING_TIP) {
                tipText = "";
            }
            commentLayout.updateTip(this, tipType, tipText);
        }
        return this;
    }

    /**
     * Sets the input's right margin from which icons are visible. It applies to item 10, or else
     * to item 22, and only when the layout params are LinearLayout params. For example, with 7
     * hidden, 8 visible and 9 visible, the second branch applies. With 7 hidden, 8 visible and 9
     * hidden, the last branch gives right_2.
     */
    public final void adjustCommentInputMargin() {
        SelectorTextView inputView = (SelectorTextView)findViewByItemId(10);
        LinearLayout.LayoutParams inputParams;
        if (inputView != null) {
            if ((inputView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                inputParams = (LinearLayout.LayoutParams)inputView.getLayoutParams();
                // With neither comment icon (7) nor star (8) showing, only a visible share icon
                // changes the margin. If 9 is hidden too, the margin stays as it was.
                if ((!isItemVisible(7)) && (!isItemVisible(8))) {
                    if (isItemVisible(9)) {
                        inputParams.rightMargin = getResources().getDimensionPixelSize(
                                R.dimen.common_toolbar_commentinput_right_2);
                        inputView.setLayoutParams(inputParams);
                    }
                } else if ((isItemVisible(7)) || (isItemVisible(9))) {
                    inputParams.rightMargin = (wideMargin
                            ? getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_margin_right)
                            : getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right));
                } else if (isItemVisible(8)) {
                    inputParams.rightMargin = getResources().getDimensionPixelSize(
                            R.dimen.common_toolbar_commentinput_right_2);
                }
                inputView.setLayoutParams(inputParams);
            }
        } else {
            // Same three rules as above, applied to the item 22 container when there is no item
            // 10.
            View inputLayout = findViewByItemId(22);
            if ((inputLayout != null)
                    && ((inputLayout.getLayoutParams() instanceof LinearLayout.LayoutParams))) {
                inputParams = (LinearLayout.LayoutParams)inputLayout.getLayoutParams();
                if ((!isItemVisible(7)) && (!isItemVisible(8))) {
                    if (isItemVisible(9)) {
                        inputParams.rightMargin = getResources().getDimensionPixelSize(
                                R.dimen.common_toolbar_commentinput_right_2);
                    }
                } else if ((isItemVisible(7)) || (isItemVisible(9))) {
                    inputParams.rightMargin = (wideMargin
                            ? getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_margin_right)
                            : getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right));
                } else if (isItemVisible(8)) {
                    inputParams.rightMargin = getResources().getDimensionPixelSize(
                            R.dimen.common_toolbar_commentinput_right_2);
                }
                inputLayout.setLayoutParams(inputParams);
            }
        }
    }

    /**
     * Does nothing, not even the margin pass, when the item is absent.
     */
    public void setItemVisibility(int itemId, boolean visible) {
        View itemView = findViewByItemId(itemId);
        if (itemView == null) {
            return;
        }
        int visibility;
        // The inputs turn INVISIBLE instead of GONE, so they keep their space and the icons beside
        // them do not shift.
        if ((itemId == 10) || (itemId == 22)) {
            visibility = visible ? View.VISIBLE : View.INVISIBLE;
        } else {
            visibility = visible ? View.VISIBLE : View.GONE;
        }
        itemView.setVisibility(visibility);
        // Run after every change, because the input's right margin depends on which of items 7, 8
        // and 9 are visible.
        adjustCommentInputMargin();
    }

    /**
     * Only VISIBLE counts. INVISIBLE, GONE and an absent item all return false.
     */
    public boolean isItemVisible(int itemId) {
        View itemView = findViewByItemId(itemId);
        if (itemView != null) {
            boolean visible;
            if (itemView.getVisibility() == View.VISIBLE) {
                visible = true;
            } else {
                visible = false;
            }
            return visible;
        }
        return false;
    }

    /**
     * Read only inside adjustCommentInputMargin when item 7 or 9 is visible.
     */
    public boolean wideMargin = false;

    public void setLabel(String text) {
        label = text;
    }

    /**
     * Takes effect on the next adjustCommentInputMargin call, for example through
     * setItemVisibility; it does not re-layout by itself.
     */
    public void setWideMargin(boolean wide) {
        wideMargin = wide;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Reads item 8's tag as the star state and hands it to setTipEnabled. A missing tag or a
     * non-Boolean tag counts as false, and an absent item 8 skips the call.
     */
    public final void syncStarState() {
        Object localObject = findViewByItemId(8);
        if (localObject != null) {
            localObject = ((View)localObject).getTag();
            boolean starred = false;
            if (localObject != null) {
                if ((localObject instanceof Boolean)) {
                    starred = ((Boolean)localObject).booleanValue();
                }
            }
            setTipEnabled(starred);
        }
    }

    /**
     * Sets the normal drawables and colors on each themed item that exists and has the expected
     * view type. Then it runs the applyNormalExtras hook, and last closeComment when the flag is
     * set.
     */
    public final void applyNormalTheme() {
        setBackground(getResources().getDrawable(R.drawable.common_tool_bar_bg_normal));
        View itemView = findViewByItemId(1);
        if ((itemView instanceof RedTipImageView)) {
            ((RedTipImageView)itemView).setIconResource(R.drawable.common_tool_bar_item_back_normal);
        }
        syncStarState();
        boolean moreIsImage = findViewByItemId(17) instanceof ImageView;
        itemView = findViewByItemId(9);
        if ((itemView instanceof ImageView)) {
            ((ImageView)itemView).setImageDrawable(getResources()
                    .getDrawable(R.drawable.common_tool_bar_item_share_arrow));
        }
        itemView = findViewByItemId(10);
        if ((itemView instanceof TextView)) {
            ((TextView)itemView).setTextColor(getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color));
            itemView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.toolbar_item_comment_input_bg_normal));
            itemView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
        // The input nested in item 22 gets the same styling as item 10, so either form of the
        // input looks the same.
        itemView = findViewByItemId(22);
        if (itemView != null) {
            itemView = itemView.findViewById(R.id.toolbar_comment_input_view);
            if ((itemView instanceof TextView)) {
                ((TextView)itemView).setTextColor(this.getResources().getColor(
                        R.color.common_tool_bar_comment_input_text_color));
                itemView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_normal));
                itemView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                        (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
            }
        }
        itemView = findViewByItemId(21);
        if ((itemView instanceof ImageView)) {
            ((ImageView)itemView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_comment_emotion));
        }
        itemView = findViewByItemId(20);
        if ((itemView instanceof ImageView)) {
            ((ImageView)itemView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_comment_image));
        }
        itemView = findViewByItemId(18);
        if ((itemView instanceof ImageView)) {
            ((ImageView)itemView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_close_btn_normal));
        }
        applyNormalExtras();
        itemView = findViewByItemId(14);
        // Must come after the input styling above; otherwise the normal background and text color
        // would replace the closed look.
        if (commentClosed) {
            closeComment();
        }
    }

    /**
     * Dark counterpart of applyNormalTheme. It also switches the inputs to their dark mode. The
     * close (18), emotion (21) and image (20) icons keep whatever drawables they already have.
     */
    public final void applyPhotoTheme() {
        setBackground(getResources().getDrawable(R.drawable.common_tool_bar_bg_photo));
        View itemView = findViewByItemId(1);
        if ((itemView instanceof RedTipImageView)) {
            ((RedTipImageView)itemView).setIconResource(R.drawable.common_tool_bar_item_back_normal_photos);
        }
        syncStarState();
        boolean moreIsImage = findViewByItemId(17) instanceof ImageView;
        itemView = findViewByItemId(9);
        if ((itemView instanceof ImageView)) {
            ((ImageView)itemView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_share_arrow_photos));
        }
        itemView = findViewByItemId(10);
        // Requires a SelectorTextView here, unlike the normal theme's plain TextView check,
        // because setDarkMode is called on it.
        if ((itemView instanceof SelectorTextView)) {
            SelectorTextView inputView = (SelectorTextView)itemView;
            inputView.setTextColor(this.getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color_photo));
            itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_dark));
            itemView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
            inputView.setDarkMode(true);
        }
        itemView = findViewByItemId(22);
        if (itemView != null) {
            itemView = itemView.findViewById(R.id.toolbar_comment_input_view);
            if ((itemView instanceof SelectorTextView)) {
                SelectorTextView inputView = (SelectorTextView)itemView;
                inputView.setTextColor(this.getResources().getColor(
                        R.color.common_tool_bar_comment_input_text_color_photo));
                itemView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_dark));
                itemView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                        (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
                inputView.setDarkMode(true);
            }
        }
        applyPhotoExtras();
        // Comes last for the same reason as in the normal theme, so the closed input color wins
        // over the photo color.
        if (commentClosed) {
            closeCommentPhotos();
        }
    }

    /**
     * Called by the constructor and by restoreComment. It can be called again after changing style
     * or commentClosed to repaint the toolbar.
     */
    public void applyTheme() {
        if (style == ToolBarStyle.DARK) {
            applyPhotoTheme();
        } else {
            applyNormalTheme();
        }
    }

    /**
     * Both hooks run after their theme's item styling and before the closed-state step, so a
     * closed comment still overrides whatever they set.
     */
    public void applyPhotoExtras() {
    }

    public void applyNormalExtras() {
    }

    public void setInputEnabled(boolean enabled) {
    }

    public void setVoiceEnabled(boolean enabled) {
    }

    public void setShareEnabled(boolean enabled) {
    }
}
