/*
 * A horizontally scrolling tab strip: a HorizontalScrollView holding one horizontal
 * AdapterLinearLayout, whose children come from a TabAdapter of PagerTabItem models. Callers add
 * tabs and set style fields, then call refreshTabs or refreshTabsNow. That copies the styles onto
 * every tab, recomputes item widths from the bar's current width, and notifies the adapter so item
 * views are rebound. Each item is a PagerTabBarItem title or a PagerNewTipsTabBarItem that adds a
 * dot or badge, and selection recolours and can bold the title. Taps reach OnTabChangeListener
 * through the layout's tap callback, and dispatchDraw overlays gradient edges when showArrows is
 * on and content runs past a side.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;
import app.browser.model.ReaderHelper;
import app.novel.discovery.ui.widget.pager.tab.item.model.PagerTabItem;

public class NovelBdPagerTabBar extends HorizontalScrollView {
    /**
     * Shared by both edge drawables; the left one runs LEFT_RIGHT and the right one RIGHT_LEFT, so
     * in each the first colour sits at the bar's outer edge.
     */
    public static final int[] gradientColors = new int[]{-1717986919, 11184810, 11184810};
    /**
     * The only scroll child; every tab view is added inside it by the adapter.
     */
    public AdapterLinearLayout tabLayout;
    public boolean showArrows;
    public Drawable leftEdgeDrawable;
    public Drawable rightEdgeDrawable;
    public OnTabChangeListener tabListener;
    /**
     * Kept alongside tabLayout's adapter; getTabCount and getTab read this field while getAdapter
     * asks tabLayout, and setAdapter updates both together.
     */
    public Adapter adapter;
    /**
     * A value of -1 leaves colours unset: applyTabStyles copies it to each tab, and
     * PagerTabBarItem applies its normal and selected colours only when neither is -1.
     */
    public int normalColor;
    public int selectedColor;
    public ColorStateList textColorList;
    public int textSize;
    public int itemBackgroundRes;
    /**
     * Pixel lower bound handed to TabAdapter.updateWidths; the constructor converts its 50 dp
     * default, but setMinTabWidth stores its argument unconverted.
     */
    public int minTabWidth;
    public boolean boldWhenSelect;

    public NovelBdPagerTabBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public NovelBdPagerTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelBdPagerTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.showArrows = false;
        this.tabLayout = null;
        this.leftEdgeDrawable = null;
        this.rightEdgeDrawable = null;
        this.tabListener = null;
        this.adapter = null;
        this.normalColor = -1;
        this.selectedColor = -1;
        this.textColorList = null;
        this.textSize = -1;
        this.itemBackgroundRes = 0;
        this.minTabWidth = 50;
        this.minTabWidth = DisplayUtils.dpToPx(this.minTabWidth);
        // initTabBar creates tabLayout before calling setAdapter, which dereferences it, so that
        // order inside initTabBar must be kept.
        this.initTabBar(context);
    }

    // Static accessors used by helper classes of this tab bar.
    public static OnTabChangeListener getTabListener(NovelBdPagerTabBar bar) {
        return bar.tabListener;
    }

    public static void refreshTabStyles(NovelBdPagerTabBar bar) {
        bar.applyTabStyles();
    }

    public static AdapterLinearLayout getTabLayout(NovelBdPagerTabBar bar) {
        return bar.tabLayout;
    }

    public final void initTabBar(Context context) {
        this.tabLayout = new AdapterLinearLayout(context);
        this.tabLayout.setGravity(Gravity.CENTER);
        this.tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A default TabAdapter is installed so addTab and applyTabStyles work without the caller
        // supplying an adapter.
        this.setAdapter(new NovelBdPagerTabBar.TabAdapter(this.getContext()));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(this.tabLayout, lp);
        this.leftEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        this.rightEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
        // Fill-viewport stretches the layout to at least the bar's width, so a few tabs can spread
        // across the bar instead of bunching at the start.
        this.setFillViewport(true);
        this.setTabTextSize((int) this.getResources().getDimension(R.dimen.pager_tab_item_textsize));
    }

    public void setBoldWhenSelect(boolean bold) {
        this.boldWhenSelect = bold;
    }

    public void setShowArrows(boolean showArrows) {
        this.showArrows = showArrows;
    }

    public void setMinTabWidth(int minTabWidth) {
        this.minTabWidth = minTabWidth;
    }

    public void setTabTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Null tabs are dropped, and tabs are also dropped when the current adapter is not a
     * TabAdapter; TabAdapter.addTab does not notify, while refreshTabs does.
     */
    public void addTab(PagerTabItem tab) {
        if (tab != null) {
            // This resource size is later overwritten by the bar's textSize when applyTabStyles
            // runs.
            tab.textSize = (int) this.getResources().getDimension(R.dimen.pager_tab_item_textsize);
            Adapter adapter = this.getAdapter();
            if (adapter instanceof NovelBdPagerTabBar.TabAdapter) {
                ((NovelBdPagerTabBar.TabAdapter) adapter).addTab(tab);
            }

        }
    }

    @TargetApi(11)
    @SuppressLint({"NewApi"})
    public void setDividerDrawable(Drawable drawable) {
        if (this.tabLayout != null) {
            this.tabLayout.setDividerDrawable(drawable);
        }

    }

    public void setTextColorList(ColorStateList textColorList) {
        this.textColorList = textColorList;
    }

    public void setDividerSize(int size) {
        if (this.tabLayout != null) {
            this.tabLayout.setDividerSize(size);
        }

    }

    public void setTabPadding(int padding) {
        if (this.tabLayout != null) {
            this.tabLayout.setDividerPadding(padding);
        }

    }

    public void setTabListener(OnTabChangeListener tabListener) {
        this.tabListener = tabListener;
        // Replaces the layout's tap listener on each call; the callback reads the field at tap
        // time, so passing null here stops tap delivery.
        this.tabLayout.setListener(new AdapterLinearLayout.OnItemTapListener() {
            @Override
            public void onItemTap(int position) {
                if (NovelBdPagerTabBar.this.tabListener != null) {
                    NovelBdPagerTabBar.this.tabListener.onTabClick(position);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        this.tabLayout.setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return this.tabLayout.getAdapter();
    }

    public void setSelectedPosition(int position) {
        if (this.tabLayout != null) {
            this.tabLayout.setSelectedPosition(position);
        }

    }

    public int getTabCount() {
        // Returns 0 when no adapter is set.
        return this.adapter != null ? this.adapter.getCount() : 0;
    }

    public int getSelectedPosition() {
        return this.tabLayout.getSelectedPosition();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each fade is 45 dp converted with screen density; at density 2.0 that is 90 px wide.
        int edgeWidth = (int) (this.getResources().getDisplayMetrics().density * 45.0F);
        this.leftEdgeDrawable.setBounds(0, 0, edgeWidth, h);
        // Bounds are relative to the visible area; dispatchDraw shifts the canvas by the scroll
        // offset so they stay fixed on screen while content scrolls.
        this.rightEdgeDrawable.setBounds(w - edgeWidth, 0, w, h);
    }

    // Draws fading edges on the sides where more tabs can be scrolled into view.
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.showArrows) {
            if (this.getChildCount() == 0) {
                return;
            }

            int width = this.getWidth();
            int scrollPos = this.getScrollX();
            int childWidth = this.tabLayout.getMeasuredWidth();
            // The left fade shows as soon as the strip has been scrolled away from its start.
            boolean drawLeft = scrollPos > 0;
            // The right fade needs content wider than the bar with its end still hidden; for width
            // 400 and content 1000, scroll 500 gives 900 < 1000 so it draws, and at scroll 600 it
            // stops.
            boolean drawRight = childWidth > width && width + scrollPos < childWidth;
            if (drawLeft || drawRight) {
                canvas.save();
                // While scrolled, the canvas origin is the content's start, so translating by
                // scrollX puts the edge bounds over the visible viewport.
                canvas.translate((float) scrollPos, 0.0F);
                if (drawLeft) {
                    this.leftEdgeDrawable.draw(canvas);
                }

                if (drawRight) {
                    this.rightEdgeDrawable.draw(canvas);
                }

                canvas.restore();
            }
        }

    }

    public void setItemBackgroundRes(int res) {
        this.itemBackgroundRes = res;
    }

    public void refreshTabsNow() {
        this.refreshTabs(false);
    }

    /**
     * Posting delays the work until queued layout runs, when getWidth may be known; a synchronous
     * call before the first layout sees width 0 and falls back to weighted widths.
     */
    public void refreshTabs(boolean async) {
        if (async) {
            this.post(this::applyTabStyles);
        } else {
            this.applyTabStyles();
        }

    }

    /**
     * Overwrites every tab's colours, text size, bold flag and background with the bar's fields,
     * discarding per-tab values. It then recomputes widths and notifies. It does nothing when the
     * adapter is not a TabAdapter.
     */
    public final void applyTabStyles() {
        Adapter adapter = this.getAdapter();
        if (adapter instanceof NovelBdPagerTabBar.TabAdapter) {
            NovelBdPagerTabBar.TabAdapter tabAdapter = (NovelBdPagerTabBar.TabAdapter) adapter;
            ArrayList tabs = tabAdapter.tabs;
            if (tabs != null) {
                Iterator iterator = tabs.iterator();

                while (iterator.hasNext()) {
                    PagerTabItem tab = (PagerTabItem) iterator.next();
                    tab.textColors = this.textColorList;
                    tab.normalColor = this.normalColor;
                    tab.selectedColor = this.selectedColor;
                    tab.textSize = this.textSize;
                    tab.boldWhenSelect = this.boldWhenSelect;
                    tab.backgroundRes = this.itemBackgroundRes;
                }
            }

            // A width of 0, as before the first layout, makes updateWidths choose equal weights
            // instead of fixed widths.
            tabAdapter.updateWidths(this.minTabWidth, this.getWidth());
            tabAdapter.notifyDataSetChanged();
        }

    }

    public PagerTabItem getTab(int position) {
        int count = this.getTabCount();
        // Out-of-range positions return null rather than throwing; the cast relies on the adapter
        // holding PagerTabItem objects.
        return position >= 0 && position < count && this.adapter != null ? (PagerTabItem) this.adapter.getItem(position) : null;
    }

    /**
     * A tab view with a centred title plus an optional small dot or text badge; NewTipsTabAdapter
     * creates these, and bindTab decides which indicator is visible.
     */
    public static class PagerNewTipsTabBarItem extends RelativeLayout {
        public PagerTabBarItem titleView;
        public ImageView newDot;
        public TextView badgeView;

        public PagerNewTipsTabBarItem(Context context) {
            super(context);
            this.initViews(context);
        }

        public PagerNewTipsTabBarItem(Context context, int minWidth, int maxWidth) {
            super(context);
            this.initViews(context);
            this.titleView.setMinWidth(minWidth);
            this.titleView.setMaxWidth(maxWidth);
        }

        public final void initViews(Context context) {
            this.titleView = new PagerTabBarItem(context);
            // The id is needed because the dot and badge rules below anchor to the title by id.
            this.titleView.setId(R.id.msg_center_tab_title_id);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The title is centred in the item. The rules below place the dot and badge
            // to the right of and above it.
            titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(this.titleView, titleLp);
            Resources resources = context.getResources();
            this.newDot = new ImageView(context);
            RelativeLayout.LayoutParams dotLp = new RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.novel_dimens_7dp), resources.getDimensionPixelSize(R.dimen.novel_dimens_7dp));
            dotLp.addRule(RelativeLayout.RIGHT_OF, this.titleView.getId());
            dotLp.addRule(RelativeLayout.ABOVE, this.titleView.getId());
            dotLp.leftMargin = (int) context.getResources().getDimension(R.dimen.novel_dimens_10dp);
            dotLp.bottomMargin = (int) resources.getDimension(R.dimen.novel_dimens_4dp);
            this.newDot.setVisibility(GONE);
            this.newDot.setImageResource(R.drawable.novel_customs_new_dot);
            this.addView(this.newDot, dotLp);
            this.badgeView = new TextView(context);
            RelativeLayout.LayoutParams badgeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            badgeLp.addRule(RelativeLayout.RIGHT_OF, this.titleView.getId());
            badgeLp.addRule(RelativeLayout.ABOVE, this.titleView.getId());
            badgeLp.leftMargin = (int) resources.getDimension(R.dimen.novel_dimens_10dp);
            // The negative bottom margin pulls the badge down from its place above the title so it
            // overlaps the title's top-right corner.
            badgeLp.bottomMargin = (int) resources.getDimension(R.dimen.novel_dimens_negative_10dp);
            this.badgeView.setVisibility(GONE);
            this.badgeView.setGravity(Gravity.CENTER);
            this.badgeView.setIncludeFontPadding(false);
            this.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            this.badgeView.setBackground(this.getResources().getDrawable(R.drawable.novel_common_badge_default_bg));
            this.badgeView.setTextColor(NovelUtils.getColor(R.color.badge_text_color));
            double textSize = (double) this.badgeView.getTextSize();
            // Padding scales with the badge's pixel text size: half of it on each side and 7% at
            // the bottom. At density 2.0, 9 dp gives 18 px text, so 9 px sides and 1 px bottom
            // after truncation.
            this.badgeView.setPadding((int) (0.5D * textSize), 0, (int) (0.5D * textSize), (int) (0.07D * textSize));
            this.addView(this.badgeView, badgeLp);
        }

        public void setWidthRange(int minWidth, int maxWidth) {
            this.titleView.setMinWidth(minWidth);
            this.titleView.setMaxWidth(maxWidth);
        }

        /**
         * Badge text takes priority over the new dot, and at most one indicator is visible after
         * binding. The badge background and colour are reapplied on every bind.
         */
        public void bindTab(PagerTabItem tab) {
            this.titleView.setBdPagerTab(tab);
            if (!TextUtils.isEmpty(tab.badgeText)) {
                this.badgeView.setVisibility(VISIBLE);
                this.badgeView.setBackground(this.getResources().getDrawable(R.drawable.novel_common_badge_default_bg));
                this.badgeView.setTextColor(NovelUtils.getColor(R.color.badge_text_color));
                this.newDot.setVisibility(GONE);
                this.badgeView.setText(tab.badgeText);
            } else if (tab.showNewDot) {
                this.badgeView.setVisibility(GONE);
                this.newDot.setVisibility(VISIBLE);
                this.newDot.setImageDrawable(this.getResources().getDrawable(R.drawable.novel_customs_new_dot));
            } else {
                this.badgeView.setVisibility(GONE);
                this.newDot.setVisibility(GONE);
            }

        }

        public PagerTabBarItem getTitleView() {
            return this.titleView;
        }
    }

    /**
     * A single-line, centred title that is cut with an ellipsis at the end; its colour and weight
     * follow the selected state.
     */
    public static class PagerTabBarItem extends AppCompatTextView {
        public int normalColor;
        public int selectedColor;
        public boolean boldWhenSelect;

        public PagerTabBarItem(Context context) {
            super(context, (AttributeSet) null, android.R.attr.textViewStyle);
            this.normalColor = -1;
            this.selectedColor = -1;
            this.setGravity(Gravity.CENTER);
            this.setSingleLine(true);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }

        public PagerTabBarItem(Context context, int minWidth, int maxWidth) {
            super(context, (AttributeSet) null, android.R.attr.textViewStyle);
            this.normalColor = -1;
            this.selectedColor = -1;
            this.setGravity(Gravity.CENTER);
            this.setSingleLine(true);
            this.setEllipsize(TextUtils.TruncateAt.END);
            this.setMinWidth(minWidth);
            this.setMaxWidth(maxWidth);
        }

        public void setBoldWhenSelect(boolean boldWhenSelect) {
            this.boldWhenSelect = boldWhenSelect;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Explicit colours apply only when both are set; when a ColorStateList was bound, both
            // stay -1 and the list follows the selected state itself.
            if (-1 != this.selectedColor && -1 != this.normalColor) {
                this.setTextColor(!selected ? this.normalColor : this.selectedColor);
            }

            if (this.boldWhenSelect) {
                // Typeface style 1 is bold and 0 is normal.
                this.setTypeface(Typeface.defaultFromStyle(selected ? 1 : 0));
            }

            this.invalidate();
        }

        /**
         * A ColorStateList wins over separate colours: choosing it stores -1 for both, so
         * setSelected won't override it. Separate colours take effect only on the next setSelected
         * call.
         */
        public void setBdPagerTab(PagerTabItem tab) {
            this.setText(tab.title);
            // The tab's textSize comes from getDimension, so it is applied in pixels.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) tab.textSize);
            this.setBoldWhenSelect(tab.boldWhenSelect);
            int normalColor = -1;
            int selectedColor = -1;
            if (tab.textColors != null) {
                this.setTextColor(tab.textColors);
            } else {
                normalColor = tab.normalColor;
                selectedColor = tab.selectedColor;
            }

            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    public interface OnTabChangeListener {
        /** 点了第 position 个 tab */
        void onTabClick(int position);
    }

    /**
     * A distinct params type lets TabAdapter.getView recognise params it created when reusing a
     * view, so it can set their weight.
     */
    public static class TabLayoutParams extends AdapterLinearLayout.ItemLayoutParams {
        public TabLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Swaps in PagerNewTipsTabBarItem views; the width range is applied to the inner title, not to
     * the whole item.
     */
    public static class NewTipsTabAdapter extends NovelBdPagerTabBar.TabAdapter {
        public NewTipsTabAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(Context context, ViewGroup parent) {
            return new NovelBdPagerTabBar.PagerNewTipsTabBarItem(context, this.minWidth, this.maxWidth);
        }

        @Override
        public void bindItemView(Context context, int position, View itemView) {
            PagerTabItem tab = this.tabs.get(position);
            NovelBdPagerTabBar.PagerNewTipsTabBarItem item = (NovelBdPagerTabBar.PagerNewTipsTabBarItem) itemView;
            item.setWidthRange(this.minWidth, this.maxWidth);
            item.bindTab(tab);
        }
    }

    /**
     * Holds the tab models and the width rule set by updateWidths; getView sizes each item by
     * itemWidth, where 0 means items share the row through equal weights.
     */
    public static class TabAdapter extends BaseAdapter {
        public ArrayList<PagerTabItem> tabs = new ArrayList();
        public Context context;
        public int minWidth;
        public int maxWidth;
        public int itemWidth;

        public TabAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return this.tabs.size();
        }

        public Object getItem(int position) {
            return this.tabs.get(position);
        }

        public long getItemId(int position) {
            // Every id is 0, so ids cannot tell tabs apart.
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Object itemView = null;
            PagerTabItem tab = this.tabs.get(position);
            if (convertView == null) {
                // New views get itemWidth and full height; a width of 0 with weight 1 splits the
                // row evenly across all tabs.
                LinearLayout.LayoutParams lp = new NovelBdPagerTabBar.TabLayoutParams(this.itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                if (this.itemWidth == 0) {
                    lp.weight = 1.0F;
                }

                itemView = this.createItemView(this.context, parent);
                ((View) itemView).setLayoutParams(lp);
                if (tab.backgroundRes != 0) {
                    ((View) itemView).setBackgroundResource(tab.backgroundRes);
                }
            } else {
                itemView = convertView;
                // Reused views take the current itemWidth; weight is assigned only when the params
                // are TabLayoutParams.
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                if (lp != null) {
                    lp.width = this.itemWidth;
                    if (this.itemWidth == 0 && lp instanceof NovelBdPagerTabBar.TabLayoutParams) {
                        ((NovelBdPagerTabBar.TabLayoutParams) lp).weight = 1.0F;
                    }
                }

                // The background changes only for a nonzero resource, so a reused view keeps its
                // earlier background when the tab has none.
                if (tab.backgroundRes != 0) {
                    convertView.setBackgroundResource(tab.backgroundRes);
                }
            }

            this.bindItemView(this.context, position, (View) itemView);
            return (View) itemView;
        }

        public View createItemView(Context context, ViewGroup parent) {
            return new NovelBdPagerTabBar.PagerTabBarItem(context, this.minWidth, this.maxWidth);
        }

        public void bindItemView(Context context, int position, View itemView) {
            PagerTabItem tab = this.tabs.get(position);
            NovelBdPagerTabBar.PagerTabBarItem item = (NovelBdPagerTabBar.PagerTabBarItem) itemView;
            item.setMinWidth(this.minWidth);
            item.setMaxWidth(this.maxWidth);
            item.setBdPagerTab(tab);
        }

        public void addTab(PagerTabItem tab) {
            this.tabs.add(tab);
        }

        /**
         * Example: total 1000, min 150 and 4 tabs give average 250, so maxWidth becomes 250 and
         * itemWidth 0 for equal weights. With 8 tabs the average is 125 < 150, so each item is
         * fixed at 150, giving 1200 px of content that scrolls. A total of 0 sets itemWidth 0 and
         * keeps maxWidth, and no tabs changes neither.
         */
        public void updateWidths(int minWidth, int totalWidth) {
            this.minWidth = minWidth;
            if (totalWidth == 0) {
                this.itemWidth = 0;
            } else {
                int count = this.getCount();
                if (count != 0) {
                    int averageWidth = totalWidth / count;
                    if (averageWidth < minWidth) {
                        this.maxWidth = this.itemWidth = minWidth;
                    } else {
                        this.maxWidth = averageWidth;
                        this.itemWidth = 0;
                    }
                }

            }
        }
    }
}
