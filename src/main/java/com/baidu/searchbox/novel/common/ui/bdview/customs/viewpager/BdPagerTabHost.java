/*
 * Hosts a tab bar above a ViewPager, with an indicator line and a divider, all inflated from one
 * of two layouts chosen by the scrollable flag. A tap on a tab moves the pager. The page-change
 * listener handed to the indicator moves the tab selection back and reports to an
 * OnTabChangeListener, so the bar and the pager follow each other both ways. Setters pass colours,
 * sizes and backgrounds on to the child views, and most of them skip quietly when a view is
 * missing. The flags scrollable, indicatorVisible and autoRegister take effect only if they are
 * set before init runs.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import com.hz.wzsdk.common.widget.NoScrollViewPager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

import app.browser.model.ReaderHelper;
import app.search.skin.callback.SwitchCallback;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.discovery.ui.widget.pager.tab.item.model.PagerTabItem;
import app.novel.widget.pager.BasePagerAdapter;

import app.novel.reader.util.NovelUtils;

public class BdPagerTabHost
        extends FrameLayout
{
    /**
     * Child views are looked up once in init and shared by every method below; several methods use
     * them without a null check and so rely on the inflated layout containing them.
     */
    public NovelBdPagerTabBar tabBar;
    public FrameLayout tabBarContainer;
    public ViewPager viewPager;
    public View divider;
    public NovelDrawablePageIndicator indicator;
    public OnTabChangeListener tabChangeListener;
    /**
     * Read in init to choose between the scrolling and the non-scrolling root layout.
     */
    public boolean scrollable = true;
    /**
     * Both onAttachedToWindow and onDetachedFromWindow check this flag. If it changes while the
     * view is attached, the matching unregister call can be skipped.
     */
    public boolean autoRegister = true;
    public boolean indicatorVisible = true;
    /**
     * Set during a tab bar gesture once a horizontal drag passes the touch slop. It is cleared on
     * ACTION_UP, so the tap-to-select logic ignores drags.
     */
    public boolean isScrolling;
    /**
     * The x and y where the current tab bar gesture went down; ACTION_MOVE measures drag distance
     * from this point.
     */
    public int downX;
    public int downY;
    /**
     * When true, the indicator's touch listener swallows every event, so the indicator does not
     * react to touches.
     */
    public boolean touchLocked = false;
    public RelativeLayout settingLayout;
    /**
     * When true, dispatchTouchEvent swallows every ACTION_MOVE before it reaches a child, while
     * DOWN and UP still pass through.
     */
    public boolean consumeMove = false;

    public BdPagerTabHost(Context context)
    {
        super(context);
        init(context);
    }

    public BdPagerTabHost(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public BdPagerTabHost(Context context,
                          AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * The fields are assigned before init because init reads them to pick the layout, hide the
     * indicator and choose the touch handling. The other constructors keep the default of true for
     * all three.
     */
    public BdPagerTabHost(Context context,
                          boolean scrollable, boolean indicatorVisible,
                          boolean autoRegister)
    {
        super(context);
        this.scrollable = scrollable;
        this.indicatorVisible = indicatorVisible;
        this.autoRegister = autoRegister;
        init(context);
    }

    public NovelBdPagerTabBar getTabBar()
    {
        return this.tabBar;
    }

    /**
     * Changes only the tab bar's selection; the pager page stays where it is. Use setCurrentItem
     * to move both.
     */
    public void selectTab(int index)
    {
        if (this.tabBar != null) {
            this.tabBar.setSelectedPosition(index);
        }
    }

    public void refreshTabs()
    {
        this.tabBar.refreshTabsNow();
    }

    public int getSelectedTabIndex()
    {
        return this.tabBar.getSelectedPosition();
    }

    public void applyColors() {
        if (this.viewPager != null) {
            this.viewPager
                    .setBackgroundColor(NovelUtils.getColor(R.color.novel_white));
        }
        if (this.divider != null) {
            this.divider
                    .setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        }
    }

    /**
     * Each call appends one more tab and returns the host, so calls can be chained.
     */
    public BdPagerTabHost setTabStyle(PagerTabItem style)
    {
        this.tabBar.addTab(style);
        return this;
    }

    /**
     * The indicator is bound to the pager at the starting index before it is linked to the tab
     * bar, and the tab bar is then selected to match. This binding is skipped when there is no
     * pager.
     */
    public void setAdapter(BasePagerAdapter adapter, int index)
    {
        if (this.viewPager != null) {
            this.viewPager.setAdapter(adapter);
            this.indicator.setViewPager(this.viewPager, index);
            this.indicator.setPagerTabBar(this.tabBar);
        }
        selectTab(index);
    }

    public void setBoldWhenSelect(boolean bold) {
        if (this.tabBar != null) {
            this.tabBar.setBoldWhenSelect(bold);
        }
    }

    /**
     * Moves both the tab bar and the page, but does nothing at all when the tab bar is missing.
     */
    public void setCurrentItem(int index) {
        if (this.tabBar != null) {
            this.tabBar.setSelectedPosition(index);
            if (this.viewPager != null) {
                this.viewPager.setCurrentItem(index);
            }
        }
    }

    public void setDividerColor(int color) {
        if (this.divider != null) {
            this.divider.setBackgroundColor(color);
        }
    }

    /**
     * Colour of the indicator line under the selected tab: the indicator draws a plain line of
     * this colour until a drawable replaces it.
     */
    public void setIndicatorColor(int color) {
        if (this.indicator != null) {
            this.indicator.setIndicatorDrawable(new android.graphics.drawable.ColorDrawable(color));
        }
    }

    /**
     * Shadow under the tab bar: the bar container is raised by radius pixels, and from Android 9 on
     * its shadow takes color at the given opacity (0..1).
     */
    public void setTabBarShadow(int color, float alpha, float radius) {
        View target = this.tabBarContainer != null ? this.tabBarContainer : this.tabBar;
        if (target == null) {
            return;
        }
        // The alpha is clamped to 0..1 and scaled to 0..255. For example, alpha 0.5 gives
        // round(127.5) = 128 = 0x80, and alpha 1.7 clamps to 255.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        // The clamped alpha replaces the top byte of color while its RGB is kept. For example,
        // color 0xFF112233 with alpha 0.5 becomes 0x80112233.
        int shadowColor = (a << 24) | (color & 0x00FFFFFF);
        // Shadow colours exist only from API 28; the elevation below applies on every level.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            target.setOutlineAmbientShadowColor(shadowColor);
            target.setOutlineSpotShadowColor(shadowColor);
        }
        target.setElevation(radius);
    }

    /** True while the tab styles are being changed one by one; they are applied when it ends. */
    public boolean styleBatch;

    /**
     * Brackets a run of style calls (colours, size, indicator): true starts it, false ends it and
     * applies the collected styles to the tabs at once.
     */
    public void setStyleBatch(boolean begin) {
        this.styleBatch = begin;
        if (!begin && this.tabBar != null) {
            this.tabBar.refreshTabsNow();
        }
    }

    /**
     * Writes the height into the divider's existing layout params, so the divider must already
     * have params from the layout.
     */
    public void setDividerHeight(int height) {
        if (this.divider != null) {
            ViewGroup.LayoutParams layoutParams = this.divider.getLayoutParams();
            layoutParams.height = height;
            this.divider.setLayoutParams(layoutParams);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (this.divider != null) {
            // A hidden divider takes no space.
            this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIndicatorDrawableRes(int resId) {
        if (this.indicator != null) {
            this.indicator.setIndicatorDrawable(NovelUtils
                    .getDrawable(resId));
        }
    }

    public void setOffscreenPageLimit(int limit) {
        this.viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * Only a NoScrollViewPager can turn paging off; with a plain ViewPager this call has no
     * effect.
     */
    public void setViewPagerNoScroll(boolean noScroll)
    {
        if ((this.viewPager != null) && ((this.viewPager instanceof NoScrollViewPager)))
            ((NoScrollViewPager)this.viewPager).setNoScroll(noScroll);
    }

    public void setParams(AdSetupParams params)
    {
    }

    public void setTabBarBackgroundColor(int color)
    {
        if (this.tabBar != null)
            this.tabBar.setBackgroundColor(color);
    }

    public void setTabBarBackgroundRes(int resId)
    {
        if (this.tabBar != null)
            this.tabBar.setBackground(getResources().getDrawable(
                    resId));
    }

    public void setTabBarBackground(Drawable drawable)
    {
        if (this.tabBar != null)
            this.tabBar.setBackground(drawable);
    }

    public void setTabBarBackgroundResource(int resId)
    {
        if (this.tabBar != null)
            this.tabBar.setBackground(getResources().getDrawable(
                    resId));
    }

    /**
     * Looks the container up by id, not through the tabBarContainer field. It returns without
     * change when the view or its params are missing, then asks the host for a new layout.
     */
    public void setTabBarContainerHeight(int height)
    {
        View view = findViewById(R.id.pager_tab_bar_container);
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        requestLayout();
    }

    public void setTabChangeListener(OnTabChangeListener listener)
    {
        this.tabChangeListener = listener;
    }

    public void setTextColorList(ColorStateList colors)
    {
        if (this.tabBar != null)
            this.tabBar.setTextColorList(colors);
    }

    public void setTextSize(int size)
    {
        if (this.tabBar != null)
            this.tabBar.setTabTextSize(size);
    }

    public void setTouchLocked(boolean locked)
    {
        this.touchLocked = locked;
    }

    public ViewPager getViewPager()
    {
        return this.viewPager;
    }

    /**
     * Registers this view as the key for a switch callback that reapplies the fixed pager and
     * divider colours whenever the switch changes.
     */
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (!this.autoRegister)
            return;
        ServiceRegistry.forwardCallback(this, new SwitchCallback() {
            @Override
            public void onSwitchChanged(boolean newState) {
                applyColors();
            }
        });
    }

    /**
     * Unregisters by the same key used on attach, so the callback cannot outlive the view's time
     * in the window.
     */
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (!this.autoRegister)
            return;
        ServiceRegistry.unregisterCallback(this);
    }

    public int getCurrentItem()
    {
        return this.viewPager.getCurrentItem();
    }

    /**
     * Lets code outside the host drive the indicator's movement from its own page scroll events.
     */
    public void onPageScrolled(int position, float positionOffset, float offset)
    {
        if (this.indicator != null)
            this.indicator.onPageScrolled(position, positionOffset, offset);
    }

    public RelativeLayout getSettingLayout()
    {
        if (this.settingLayout != null)
            return this.settingLayout;
        return null;
    }

    public FrameLayout getTabBarContainer()
    {
        if (this.tabBarContainer != null)
            return this.tabBarContainer;
        return null;
    }

    // Hook run after a tap on the tab bar switched the page; does nothing here.
    private void onTabSelected()
    {
    }

    public final void init(Context context)
    {
        context.getApplicationContext();
        int i;
        if (this.scrollable)
            i = R.layout.novel_pager_tab_root;
        else
            i = R.layout.novel_pager_tab_root_no_scroll;
        // Inflates into this view, so the host itself holds the layout's views.
        View view = LayoutInflater.from(context).inflate(i, this);
        this.tabBar = ((NovelBdPagerTabBar)view.findViewById(R.id.pager_tab_bar));
        // In the layout editor preview the tab click handling is left out.
        if (!isInEditMode())
            this.tabBar.setTabListener(new NovelBdPagerTabBar.OnTabChangeListener() {
                // 点 tab 翻到它的页；点当前页的 tab 告诉监听者重选了
                @Override
                public void onTabClick(int position) {
                    if (viewPager == null) {
                        return;
                    }
                    if (viewPager.getCurrentItem() == position) {
                        if (tabChangeListener != null) {
                            tabChangeListener.onTabReselected(position);
                        }
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            }
            );
        this.viewPager = ((ViewPager)view.findViewById(R.id.viewpager));
        this.divider = view.findViewById(R.id.tabhost_divider);
        // Keeps up to three pages on each side of the current one alive while the user pages.
        this.viewPager.setOffscreenPageLimit(3);
        this.indicator = ((NovelDrawablePageIndicator)view.findViewById(R.id.indicator));
        // GONE keeps the hidden indicator from taking any space.
        if (!this.indicatorVisible)
            this.indicator.setVisibility(View.GONE);
        this.indicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchLocked) {
                    return true;
                }
                // A fresh click listener is set at the start of each
                // gesture. Returning false still lets the indicator handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    indicator.setTabClickListener(
                            new NovelDrawablePageIndicator.OnTabClickListener() {
                            }
                    );
                }
                return false;
            }
        }
        );
        // Without the indicator, the bar's own touch listener selects a page by its slot. For
        // example, a width of 1080 with 4 pages gives slots of 270, so a tap at x = 600 picks page
        // 2.
        if (!this.indicatorVisible) {
            // Without the indicator, a tap on the tab bar selects the page under the touch x position.
            this.tabBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        int dx = (int) (event.getX() - downX);
                        int dy = (int) (event.getY() - downY);
                        // Only a mostly horizontal drag longer than the system touch slop counts
                        // as scrolling. A vertical or short move still ends as a tap.
                        if ((Math.abs(dx) > Math.abs(dy)) && (Math.abs(dx) > mTouchSlop)) {
                            isScrolling = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isScrolling && viewPager.getAdapter() != null
                                && viewPager.getAdapter().getCount() > 0) {
                            int itemWidth = viewPager.getAdapter().getCount();
                            // Integer division gives each page an equal slot of the host width.
                            int width = getWidth() / itemWidth;
                            int index = (int) (event.getX() / width);
                            if (index != viewPager.getCurrentItem()) {
                                viewPager.setCurrentItem(index);
                                onTabSelected();
                                // Returning true consumes the UP event once the page has changed.
                                // A tap on the current page falls through and returns false.
                                return true;
                            }
                        }
                        isScrolling = false;
                        break;
                    }

                    return false;
                }
            }
            );
        }
        // The indicator passes page selection here, so a swipe updates the tab bar first and then
        // tells the listener.
        this.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(position);
                }
            }
        });
        this.tabBarContainer = ((FrameLayout)view.findViewById(R.id.pager_tab_bar_container));
        this.settingLayout = ((RelativeLayout)view.findViewById(R.id.setting_layout));
        ImageView imageView = (ImageView) view.findViewById(R.id.setting_image);
        int colors[] = {NovelUtils.getColor(R.color.NC1),
                NovelUtils.getColor(R.color.GC4)};
        // ColorStateList uses the first state set that matches, and the empty set matches any
        // state. Selected tabs therefore get NC1 and all others GC4, and the order of the two rows
        // matters.
        int[][] states = {{android.R.attr.state_selected},{}};
        ColorStateList csl = new ColorStateList(states, colors);

        setTextColorList(csl);
        // The dimension is cut down to whole pixels.
        setTextSize((int)getResources().getDimension(R.dimen.pager_tab_item_textsize));
        // Sets the starting colours that the switch callback later reapplies.
        applyColors();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The move is marked as handled without calling super, so neither the pager nor the tab
        // bar sees the drag.
        if (consumeMove && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public static abstract interface AdSetupParams
    {
    }

    /**
     * onTabChanged fires after a swipe or a tap on another tab selects a new page; onTabReselected
     * fires when the tab of the page already shown is tapped again.
     */
    public static abstract interface OnTabChangeListener
    {
        public abstract void onTabChanged(int index);

        public abstract void onTabReselected(int index);
    }

    /** 标签栏上的标签数，没有标签栏时为 0 */
    public int getTabCount() {
        return this.tabBar != null ? this.tabBar.getTabCount() : 0;
    }

    /** 选中标签下的指示线（浮线）用给定的图，如选择器 */
    public void setIndicatorDrawable(Drawable drawable) {
        if (this.indicator != null) {
            this.indicator.setIndicatorDrawable(drawable);
        }
    }
}
