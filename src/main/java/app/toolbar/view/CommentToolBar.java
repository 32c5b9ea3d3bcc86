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

public class CommentToolBar extends ToolbarLayout {
    public String commentHint;
    public String label;
    public boolean commentClosed = false;
    public boolean searchEnabled = true;
    public ToolBarStyle style;
    public static enum ToolBarStyle {
        NORMAL, DARK
    }

    public CommentToolBar(Context paramContext, List<ToolbarItem> paramList, ToolBarStyle paramStyle) {
        super(paramContext, paramList);
        // style must be assigned before applyTheme, which branches on it.
        style = paramStyle;
        applyTheme();
        // Setting a listener, even an empty one, makes the toolbar clickable. Taps on its
        // background are then consumed here and do not reach views underneath.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        setItemDescriptions();
    }

    @Override
    public View createItemView(int paramInt) {
        Object localObject = null;
        int mirgin = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_icon_margin);
        int itemwidth = getResources().getDimensionPixelOffset(R.dimen.common_toolbar_item_width);
        ImageView imageView;
        switch (paramInt) {
            case 1://返回
                RedTipImageView redTipImageView = new RedTipImageView(getContext());
                redTipImageView.setIconResource(R.drawable.common_tool_bar_item_back_normal);
                // This is a square item, common_toolbar_item_width on each side, with the landing
                // margin on its left edge.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_landing_margin);
                redTipImageView.setLayoutParams(layoutParams);
                localObject = redTipImageView;
                break;
            case 13:
                // Item 13 and any unknown id get an empty View, so every id still yields a
                // non-null child.
                localObject = new View(getContext());
                break;
            case 9:
                imageView = new SelectorImageView(getContext());
                imageView.setImageResource(R.drawable.common_tool_bar_item_share_arrow);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams paramsymcomment = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                paramsymcomment.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_landing_margin);
                imageView.setLayoutParams(paramsymcomment);
                localObject = imageView;
                break;
            case 18://关闭
                imageView = new BdBaseImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER);//设置成图片的中心点和ImageView的中心点重叠，按照原图显示。
                imageView.setImageResource(R.drawable.common_tool_bar_item_close_btn_normal);
                // The close item starts hidden and appears only when a caller makes it visible.
                imageView.setVisibility(View.GONE);
                LinearLayout.LayoutParams paramsymcomment1 = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                paramsymcomment1.leftMargin = mirgin;
                imageView.setLayoutParams(paramsymcomment1);
                localObject = imageView;
                break;
            case 10://评论
                SelectorTextView selectorTextView = new SelectorTextView(getContext());
                selectorTextView.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_padding),0, 0, 0);
                // getDimensionPixelSize already returns pixels, so the size is applied as
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                selectorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_hint_size));
                selectorTextView.setBackground(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_normal));
                selectorTextView.setText(R.string.common_tool_bar_item_comment_input_text);
                selectorTextView.setSingleLine(true);
                selectorTextView.setEllipsize(TextUtils.TruncateAt.END);
                selectorTextView.setGravity(Gravity.CENTER_VERTICAL);
                // Zero width with weight 1 lets the input fill whatever horizontal space the
                // fixed-width icons leave.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                        getResources().getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_height));
                layoutParams2.weight = 1;
                layoutParams2.leftMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_commentinput_left);
                
                layoutParams2.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_commentinput_right);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                selectorTextView.setLayoutParams(layoutParams2);
                localObject = selectorTextView;
                break;
            case 20://评论图片
                imageView = new SelectorImageView(getContext());
                imageView.setImageResource(R.drawable.common_tool_bar_item_comment_image);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams paramsymcomment2 = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                paramsymcomment2.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.common_toolbar_landing_margin);
                imageView.setLayoutParams(paramsymcomment2);
                localObject = imageView;
                break;
            case 21://表情
                imageView = new SelectorImageView(getContext());

                imageView.setImageResource(R.drawable.common_tool_bar_item_comment_emotion);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams paramsymcomment3 = new LinearLayout.LayoutParams(itemwidth, itemwidth);
                paramsymcomment3.leftMargin = mirgin;
                paramsymcomment3.rightMargin = mirgin;
                imageView.setLayoutParams(paramsymcomment3);

                localObject = imageView;
                break;
            case 7:
                CommentRedTipLayout commentRedTipLayout = new CommentRedTipLayout(getContext());
                // These params go to the icon inside the layout, not to the layout itself. The -1
                // (MATCH_PARENT) height is overwritten with itemwidth below, which makes the icon
                // square.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(itemwidth, -1);
                layoutParams3.leftMargin = mirgin;
                layoutParams3.rightMargin = mirgin;
                layoutParams3.weight = itemwidth;
                layoutParams3.height = itemwidth;
                commentRedTipLayout.setIconLayoutParams(layoutParams3);
                localObject = commentRedTipLayout;
                break;
            default:
                localObject = new View(getContext());
                break;
        }
        return (View) localObject;
    }







    /**
     * Falls back to the input view inside item 22 when item 10 is absent. A null or empty
     * commentHint shows the default input text. Only the left padding is reset; the other sides
     * keep their current values.
     */
    public void resetCommentHint() {
        // The cast requires item 10 to be a SelectorTextView, which createItemView guarantees.
        TextView localSelectorTextView = (SelectorTextView)findViewByItemId(10);
        if (localSelectorTextView == null) {
            View localView = findViewByItemId(22);
            if (localView != null) {
                localSelectorTextView = (SelectorTextView)localView.findViewById(R.id.toolbar_comment_input_view);
            }
        }
        CharSequence str;
        if (localSelectorTextView != null) {
            str = TextUtils.isEmpty(commentHint) ? this.getResources().getText(R.string.common_tool_bar_item_comment_input_text) : commentHint;
            localSelectorTextView.setText(str);
            localSelectorTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_padding), localSelectorTextView.getPaddingTop(),
                    localSelectorTextView.getPaddingRight(), localSelectorTextView.getPaddingBottom());
        }
    }

    public CommentToolBar setCommentHint(String paramString) {
        commentHint = paramString;
        return this;
    }

    /**
     * Returns the tip text view of item 7, or null when item 7 is absent or is not a
     * CommentRedTipLayout.
     */
    public TextView getCommentInput() {
        View localView = findViewByItemId(7);
        if ((localView instanceof CommentRedTipLayout)) {
            return ((CommentRedTipLayout)localView).getTipTextView();
        }
        return null;
    }

    public CommentToolBar setCommentText(SpannableString paramSpannableString) {
        String display = null;
        TextView localSelectorTextView = (SelectorTextView)findViewByItemId(10);
        if (localSelectorTextView == null) {
            View layout = findViewByItemId(22);
            if (layout != null) {
                localSelectorTextView = (SelectorTextView)layout.findViewById(R.id.toolbar_comment_input_view);
            }
        }
        if (localSelectorTextView != null) {
            // Null text, empty text, or any text while comments are closed all fall back to the
            // hint. A closed toolbar therefore never shows draft text through this method.
            if ((paramSpannableString == null) || (paramSpannableString.length() == 0) || (commentClosed)) {
                resetCommentHint();
            } else {
                display = getResources().getString(R.string.common_toolbar_drafthead);
                // With an empty draft head string, every non-empty update is dropped and the
                // current text stays.
                if (TextUtils.isEmpty(display)) {
                    return this;
                }
                // A draft already on screen is kept when the new text lacks the
                // common_toolbar_drafthead string, so draft-marked text is replaced only by other
                // draft-marked text, or cleared through resetCommentHint. Example: if the view
                // shows the draft head followed by "hi", passing "hello" leaves it unchanged.
                if ((!TextUtils.isEmpty(localSelectorTextView.getText().toString()))
                        && (localSelectorTextView.getText().toString().contains(display))
                        && (!paramSpannableString.toString().contains(display))) {
                    return this;
                }
                localSelectorTextView.setText(paramSpannableString);
            }
        }
        return this;
    }

    /**
     * The listener is attached only when both it and item 9 exist; a null listener is ignored.
     */
    public void addShareLayoutListener(OnLayoutChangeListener paramOnLayoutChangeListener) {
        View localView = findViewByItemId(9);
        if ((paramOnLayoutChangeListener != null) && (localView != null)) {
            localView.addOnLayoutChangeListener(paramOnLayoutChangeListener);
        }
    }

    /**
     * Returns null when item 7 is absent or is not a CommentRedTipLayout.
     */
    public RedTipImageView getCommentRedTip() {
        View localView = findViewByItemId(7);
        if ((localView instanceof CommentRedTipLayout)) {
            return ((CommentRedTipLayout)localView).getRedTipImageView();
        }
        return null;
    }

    /**
     * Returns null when item 9 is absent or is not an ImageView.
     */
    public ImageView getShareImageView() {
        View localView = findViewByItemId(9);
        if ((localView instanceof ImageView)) {
            return (ImageView)localView;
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

    public CommentToolBar setTipEnabled(boolean paramBoolean) {
        return this;
    }

    public boolean isCommentClosed() {
        return commentClosed;
    }

    public void setCommentClosed(boolean paramBoolean) {
        commentClosed = paramBoolean;
    }

    public void closeComment() {
        // The flag is set first so that later setCommentText calls show the hint instead of draft
        // text.
        commentClosed = true;
        View localView = findViewByItemId(7);
        if ((localView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout localCommentRedTipLayout = (CommentRedTipLayout)localView;
            localCommentRedTipLayout.getRedTipImageView().setEnabled(false);
            localCommentRedTipLayout.getRedTipImageView().setIconEnabled(false);
            localCommentRedTipLayout.getRedTipImageView().setIconResource(R.drawable.common_tool_bar_item_comment_close);
            // The disabled icon is drawn at 40% opacity.
            localCommentRedTipLayout.getRedTipImageView().setIconAlpha(0.4F);
            localCommentRedTipLayout.updateTip(this, TipType.NO_TIP, "");
        }
        // Item 10 is disabled as well, so it no longer reacts to clicks.
        localView = findViewByItemId(10);
        if ((localView instanceof TextView)) {
            localView.setEnabled(false);
            localView.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_close_comment));
            ((TextView)localView).setTextColor(this.getResources().getColor(R.color.toolbar_comment_input_text_color_close_comment_normal));
            localView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    /**
     * This is the photo-theme counterpart of closeComment. It keeps the current background and
     * icon opacity and changes only the icon, the tip and the text color.
     */
    public void closeCommentPhotos() {
        commentClosed = true;
        View localView = findViewByItemId(7);
        if ((localView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout localCommentRedTipLayout = (CommentRedTipLayout)localView;
            localCommentRedTipLayout.getRedTipImageView().setEnabled(false);
            localCommentRedTipLayout.getRedTipImageView().setIconEnabled(false);
            localCommentRedTipLayout.getRedTipImageView().setIconResource(R.drawable.common_tool_bar_item_comment_close_photos);
            localCommentRedTipLayout.updateTip(this, TipType.NO_TIP, "");
        }
        localView = findViewByItemId(10);
        if ((localView instanceof TextView)) {
            localView.setEnabled(false);
            ((TextView)localView).setTextColor(getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color_close_comment_photos));
            localView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    public void restoreComment() {
        // The flag must be cleared before applyTheme, because both theme methods end by
        // re-applying the closed styling whenever commentClosed is still true.
        commentClosed = false;
        View localView = findViewByItemId(7);
        if ((localView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout localCommentRedTipLayout = (CommentRedTipLayout)localView;
            localCommentRedTipLayout.getRedTipImageView().setEnabled(true);
            localCommentRedTipLayout.getRedTipImageView().setIconEnabled(true);
        }
        localView = findViewByItemId(10);
        // Unlike item 7, item 10 is re-enabled whatever its view type.
        if (localView != null) {
            localView.setEnabled(true);
        }
        applyTheme();
    }

    public View getBackView() {
        return findViewByItemId(1);
    }

    public View getMoreView() {
        return findViewByItemId(17);
    }

    /**
     * paramInt is a View visibility constant. Nothing happens when item 1 is absent.
     */
    public void setBackVisibility(int paramInt) {
        View localView = findViewByItemId(1);
        if (localView != null) {
            localView.setVisibility(paramInt);
        }
    }

    /**
     * Each description is set only for items that exist, so a toolbar built from a partial item
     * list skips the rest.
     */
    public final void setItemDescriptions() {
        View localView = findViewByItemId(1);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_back_text));
        }
        localView = findViewByItemId(4);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_voice));
        }
        localView = findViewByItemId(9);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_share_text));
        }
        localView = findViewByItemId(2);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_home_text));
        }
        localView = findViewByItemId(17);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_more_text));
        }
        localView = findViewByItemId(8);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_star_text));
        }
        localView = findViewByItemId(18);
        if (localView != null) {
            localView.setContentDescription(getResources().getString(R.string.common_tool_item_close_text));
        }
    }

    /**
     * The tip type comes from the string. Null gives NO_TIP, empty or whitespace-only gives
     * DOT_TIP, and anything else gives STRING_TIP with the untrimmed string. Example: "  " shows a
     * dot, while " 3" shows " 3".
     */
    public CommentToolBar setTipText(String paramString) {
        TipType localTipType;
        if (paramString == null) {
            localTipType = TipType.NO_TIP;
        } else if (TextUtils.isEmpty(paramString.trim())) {
            localTipType = TipType.DOT_TIP;
        } else {
            localTipType = TipType.STRING_TIP;
        }
        View localView = findViewByItemId(7);
        if ((localView instanceof CommentRedTipLayout)) {
            CommentRedTipLayout localCommentRedTipLayout = (CommentRedTipLayout)localView;
            // Only STRING_TIP carries text. The other types pass "", so the layout never receives
            // null or a whitespace string.
            if (localTipType != TipType.STRING_TIP) {
                paramString = "";
            }
            localCommentRedTipLayout.updateTip(this, localTipType, paramString);
        }
        return this;
    }

    /**
     * This sets the right margin of item 10, or of item 22 when item 10 is absent. If neither 7
     * nor 8 is visible, right_2 is used only when 9 is visible; otherwise the margin is left as it
     * is. If 7 or 9 is visible, wideMargin picks margin_right over commentinput_right. If only 8
     * is visible, right_2 is used.
     */
    public final void adjustCommentInputMargin() {
        SelectorTextView localSelectorTextView = (SelectorTextView)findViewByItemId(10);
        LinearLayout.LayoutParams localLayoutParams;
        if (localSelectorTextView != null) {
            if ((localSelectorTextView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                localLayoutParams = (LinearLayout.LayoutParams)localSelectorTextView.getLayoutParams();
                if ((!isItemVisible(7)) && (!isItemVisible(8))) {
                    if (isItemVisible(9)) {
                        localLayoutParams.rightMargin = getResources().getDimensionPixelSize(
                                R.dimen.common_toolbar_commentinput_right_2);
                        localSelectorTextView.setLayoutParams(localLayoutParams);
                    }
                } else if ((isItemVisible(7)) || (isItemVisible(9))) {
                    // wideMargin is read only here, so setWideMargin takes effect at the next call
                    // to this method or to setItemVisibility.
                    localLayoutParams.rightMargin = (wideMargin
                            ? getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_margin_right)
                            : getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right));
                } else if (isItemVisible(8)) {
                    localLayoutParams.rightMargin = getResources().getDimensionPixelSize(
                            R.dimen.common_toolbar_commentinput_right_2);
                }
                localSelectorTextView.setLayoutParams(localLayoutParams);
            }
        } else {
            View localView = findViewByItemId(22);
            if ((localView != null)
                    && ((localView.getLayoutParams() instanceof LinearLayout.LayoutParams))) {
                localLayoutParams = (LinearLayout.LayoutParams)localView.getLayoutParams();
                if ((!isItemVisible(7)) && (!isItemVisible(8))) {
                    if (isItemVisible(9)) {
                        localLayoutParams.rightMargin = getResources().getDimensionPixelSize(
                                R.dimen.common_toolbar_commentinput_right_2);
                    }
                } else if ((isItemVisible(7)) || (isItemVisible(9))) {
                    localLayoutParams.rightMargin = (wideMargin
                            ? getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_margin_right)
                            : getResources().getDimensionPixelSize(R.dimen.common_toolbar_commentinput_right));
                } else if (isItemVisible(8)) {
                    localLayoutParams.rightMargin = getResources().getDimensionPixelSize(
                            R.dimen.common_toolbar_commentinput_right_2);
                }
                localView.setLayoutParams(localLayoutParams);
            }
        }
    }

    public void setItemVisibility(int paramInt, boolean paramBoolean) {
        View localView = findViewByItemId(paramInt);
        if (localView == null) {
            return;
        }
        int visibility;
        // Items 10 and 22 become INVISIBLE rather than GONE, so the weighted comment input keeps
        // its slot and the icons beside it do not shift. Other items collapse.
        if ((paramInt == 10) || (paramInt == 22)) {
            visibility = paramBoolean ? View.VISIBLE : View.INVISIBLE;
        } else {
            visibility = paramBoolean ? View.VISIBLE : View.GONE;
        }
        localView.setVisibility(visibility);
        // Every visibility change re-runs the margin rules, since the input's right margin depends
        // on which of items 7, 8 and 9 are showing.
        adjustCommentInputMargin();
    }

    /**
     * Only VISIBLE counts. INVISIBLE, GONE and a missing item all report false.
     */
    public boolean isItemVisible(int paramInt) {
        View localView = findViewByItemId(paramInt);
        if (localView != null) {
            boolean bool;
            if (localView.getVisibility() == View.VISIBLE) {
                bool = true;
            } else {
                bool = false;
            }
            return bool;
        }
        return false;
    }

    public boolean wideMargin = false;

    public void setLabel(String paramString) {
        label = paramString;
    }

    public void setWideMargin(boolean paramBoolean) {
        wideMargin = paramBoolean;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only a Boolean tag on item 8 is read. No tag, or a tag of any other type, counts as false.
     */
    public final void syncStarState() {
        Object localObject = findViewByItemId(8);
        if (localObject != null) {
            localObject = ((View)localObject).getTag();
            boolean val = false;
            if (localObject != null) {
                if ((localObject instanceof Boolean)) {
                    val = ((Boolean)localObject).booleanValue();
                }
            }
            setTipEnabled(val);
        }
    }

    public final void applyNormalTheme() {
        setBackground(getResources().getDrawable(R.drawable.common_tool_bar_bg_normal));
        View localView = findViewByItemId(1);
        if ((localView instanceof RedTipImageView)) {
            ((RedTipImageView)localView).setIconResource(R.drawable.common_tool_bar_item_back_normal);
        }
        syncStarState();
        boolean moreIsImage = findViewByItemId(17) instanceof ImageView;
        localView = findViewByItemId(9);
        if ((localView instanceof ImageView)) {
            ((ImageView)localView).setImageDrawable(getResources()
                    .getDrawable(R.drawable.common_tool_bar_item_share_arrow));
        }
        localView = findViewByItemId(10);
        if ((localView instanceof TextView)) {
            ((TextView)localView).setTextColor(getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color));
            localView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.toolbar_item_comment_input_bg_normal));
            localView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
        }
        localView = findViewByItemId(22);
        if (localView != null) {
            localView = localView.findViewById(R.id.toolbar_comment_input_view);
            if ((localView instanceof TextView)) {
                ((TextView)localView).setTextColor(this.getResources().getColor(
                        R.color.common_tool_bar_comment_input_text_color));
                localView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_normal));
                localView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                        (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
            }
        }
        localView = findViewByItemId(21);
        if ((localView instanceof ImageView)) {
            ((ImageView)localView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_comment_emotion));
        }
        localView = findViewByItemId(20);
        if ((localView instanceof ImageView)) {
            ((ImageView)localView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_comment_image));
        }
        localView = findViewByItemId(18);
        if ((localView instanceof ImageView)) {
            ((ImageView)localView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_close_btn_normal));
        }
        applyNormalExtras();
        localView = findViewByItemId(14);
        // This runs last so that the closed look of items 7 and 10 overrides the normal
        // background, color and padding set above.
        if (commentClosed) {
            closeComment();
        }
    }

    public final void applyPhotoTheme() {
        setBackground(getResources().getDrawable(R.drawable.common_tool_bar_bg_photo));
        View localView = findViewByItemId(1);
        if ((localView instanceof RedTipImageView)) {
            ((RedTipImageView)localView).setIconResource(R.drawable.common_tool_bar_item_back_normal_photos);
        }
        syncStarState();
        boolean moreIsImage = findViewByItemId(17) instanceof ImageView;
        localView = findViewByItemId(9);
        if ((localView instanceof ImageView)) {
            ((ImageView)localView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_share_arrow_photos));
        }
        localView = findViewByItemId(10);
        // Dark mode is switched on only when the view is a SelectorTextView; other TextViews are
        // left as they are.
        if ((localView instanceof SelectorTextView)) {
            SelectorTextView localSelectorTextView = (SelectorTextView)localView;
            localSelectorTextView.setTextColor(this.getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color_photo));
            localView.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_dark));
            localView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
            localSelectorTextView.setDarkMode(true);
        }
        localView = findViewByItemId(22);
        if (localView != null) {
            localView = localView.findViewById(R.id.toolbar_comment_input_view);
            if ((localView instanceof SelectorTextView)) {
                SelectorTextView localSelectorTextView = (SelectorTextView)localView;
                localSelectorTextView.setTextColor(this.getResources().getColor(
                        R.color.common_tool_bar_comment_input_text_color_photo));
                localView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_dark));
                localView.setPadding((int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0,
                        (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
                localSelectorTextView.setDarkMode(true);
            }
        }
        applyPhotoExtras();
        // The same ordering applies to the photo theme. closeCommentPhotos keeps the dark
        // background and changes only the icon, the tip and the text color.
        if (commentClosed) {
            closeCommentPhotos();
        }
    }

    /**
     * Any style other than DARK, including null, gets the normal theme.
     */
    public void applyTheme() {
        if (style == ToolBarStyle.DARK) {
            applyPhotoTheme();
        } else {
            applyNormalTheme();
        }
    }

    /**
     * These hooks run after the base styling and before the closed-comment styling is re-applied,
     * so an override cannot undo the closed look.
     */
    public void applyPhotoExtras() {
    }

    public void applyNormalExtras() {
    }

    public void setInputEnabled(boolean paramBoolean) {
    }

    public void setVoiceEnabled(boolean paramBoolean) {
    }

    public void setShareEnabled(boolean paramBoolean) {
    }
}
