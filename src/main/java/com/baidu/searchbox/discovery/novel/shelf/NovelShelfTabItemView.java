/*
 * Draws one tab of the novel shelf's tab bar: a title, a normal icon, a checked icon and an
 * optional loading icon, and switches between them by fading their alpha. bindItem must run first;
 * it inflates the layout, stores the TabItem and creates the lazy icon holders that setChecked,
 * runAnimator and the theme callback all read. Touches are handled in onTouchEvent, which either
 * clicks or, after a one-second hold, fires LongPressRunnable. While attached, the view listens
 * for day/night switches and then reapplies text colors and icons and drops its cached animators.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import app.novel.util.ConfigValues;
import app.novel.reader.util.NovelUtils;
import app.search.skin.callback.SwitchCallback;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.shelf3.LoadingViewProvider;
import app.novel.shelf3.TabIconProvider;
import app.novel.shelf3.TabSelectImageSupplier;
import app.browser.model.ReaderHelper;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.TabItem;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.Lazy;

public class NovelShelfTabItemView extends TabItemViewLayout {

    public Context context;
    /**
     * Distance in pixels a finger may drift past the view's edges during a press before the press
     * is cancelled.
     */
    public int touchSlop;
    public TextView titleView;
    public TabItem tabItem;
    public Lazy<ImageView> loadingView;
    /**
     * Badge state kept next to the badge view; visibility is checked before each night-mode
     * refresh, and textVisible decides whether hideBadge touches the view itself.
     */
    protected abstract class TabBadgeHolder {
        public int visibility;
        public boolean textVisible;
        public BadgeView badgeView;

        @SuppressLint("PrivateResource")
        public abstract void updateBadge();
    }
    public TabBadgeHolder badge;
    public Lazy<ImageView> normalIcon;
    public Lazy<ImageView> checkedIcon;

    /**
     * True from ACTION_DOWN until the finger lifts, leaves the slop area or the gesture ends;
     * LongPressRunnable acts only while it is still set.
     */
    public boolean pressed;

    /**
     * Set once the long-press runnable has fired, so the following ACTION_UP does not click a
     * second time.
     */
    public boolean longPressTriggered;
    public LongPressRunnable longPressRunnable;

    /**
     * The animator started last by runAnimator; cancelled and, for the checked or loading
     * animator, settled to its end state before the next one starts.
     */
    public Animator currentAnimator;
    public AnimatorSet checkedAnimator;
    public AnimatorSet uncheckedAnimator;
    public AnimatorSet loadingAnimator;
    public AnimatorSet pressAnimator;


    public NovelShelfTabItemView(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Read once per view from the system settings for this context so the slop scales with
        // screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public void initPressAnimator() {
    }

    /**
     * Fades the normal icon out and the checked icon in together; both use zero duration, so
     * starting the set acts as an instant swap.
     */
    public void createCheckedAnimator() {

        ObjectAnimator iconAnimator1 = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", new float[] {1, 0});
        iconAnimator1.setDuration(0);

        ObjectAnimator iconAnimator2 = ObjectAnimator.ofFloat(checkedIcon.get(), "alpha", new float[] {0, 1});
        iconAnimator2.setDuration(0);

        checkedAnimator = new AnimatorSet();
        checkedAnimator.playTogether(iconAnimator1, iconAnimator2);
    }

    public void createUncheckedAnimator() {
        ObjectAnimator iconAnimator1 = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", new float[] {0, 1});
        iconAnimator1.setDuration(0);
        ObjectAnimator iconAnimator2 = ObjectAnimator.ofFloat(checkedIcon.get(), "alpha", new float[] {1, 0});
        iconAnimator2.setDuration(0);
        uncheckedAnimator = new AnimatorSet();
        uncheckedAnimator.playTogether(iconAnimator1, iconAnimator2);
    }

    /**
     * Returns early when loading was not enabled in bindItem, leaving loadingAnimator unchanged.
     */
    public void createLoadingAnimator() {
        // create a loading animator
        if (loadingView == null) return;

        ObjectAnimator iconAnimator2 = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", new float[]{0,1});
        iconAnimator2.setDuration(0);
        ObjectAnimator loadingAnimator1 = ObjectAnimator.ofFloat(loadingView.get(), "alpha", new float[] {1, 0});
        loadingAnimator1.setDuration(0);
        loadingAnimator = new AnimatorSet();
        loadingAnimator.playTogether(iconAnimator2, loadingAnimator1);
    }

    /**
     * Inflates the layout only when the title view is missing, so rebind reuses the existing
     * children instead of stacking a second copy. A null item stops after the title lookup and
     * keeps the previous tabItem. New icon holders are created on every call, and only the icon
     * that matches the checked flag gets its alpha set to 1.
     */
    public void bindItem(TabItem item, boolean enableLoading) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        if (findViewById(R.id.home_tab_item_textview) == null) {
            inflater.inflate(R.layout.novel_home_tab_item_layout_b, this, true);
        }

        titleView = (TextView) findViewById(R.id.home_tab_item_textview);

        if (item == null) return;
        tabItem = item;
        if (titleView != null) {
            titleView.setText(item.title);
            applyTextColor(tabItem, ServiceRegistry.isNightMode());
        }

        normalIcon = new TabIconProvider(this, item);
        checkedIcon = new TabSelectImageSupplier(this,item);
        if (enableLoading) {
            loadingView = new LoadingViewProvider(this);
        }
        boolean checked = tabItem.checked;
        if (checked) {
            checkedIcon.get().setAlpha(1.0f);
        } else {
            normalIcon.get().setAlpha(1.0f);
        }
    }

    /**
     * Rebinds without creating a loading holder; an existing loadingView field is kept because
     * bindItem only assigns it when loading is enabled.
     */
    public void rebind(TabItem item) {
        bindItem(item, false);
    }

    public Drawable getDrawable(int resid) {
        return context.getResources().getDrawable(resid);
    }


    public static final boolean DEBUG = ConfigValues.debugEnabled;

    public static abstract class AbstractClickListener implements OnClickListener {

    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        super.setOnClickListener(clickListener);
    }

    /**
     * Clears whatever listener is set on the view, whatever the argument is.
     */
    public void clearClickListener(AbstractClickListener clickListener) {
        super.setOnClickListener(null);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The constructor argument is not stored; run reads the enclosing view's fields directly.
     */
    private final class LongPressRunnable implements Runnable {

        public LongPressRunnable(TabIconProvider tabIconProvider) {

        }

        @Override
        public void run() {
            // Moving out of the slop area clears pressed without removing this callback, so this
            // check is what stops a late run from acting.
            if (pressed) {
                longPressTriggered = true;
                if (NovelShelfTabItemView.this.tabItem.checked) {
                    setChecked(true);
                } else {
                    NovelShelfTabItemView.this.performClick();
                }
            }
        }
    }

    public void setCheckedOnLongPress() {
        setChecked(true);
    }

    /**
     * Requires a bound tabItem. Checking an unchecked tab rebuilds and runs the checked animator;
     * checking a tab that is already checked, with its checked icon fully shown, runs the press
     * animator instead. Unchecking plays the loading fade when the loading icon is fully visible,
     * and otherwise the plain unchecked fade. Calls that do not change the state and do not match
     * these cases do nothing.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (!tabItem.checked) {
                tabItem.checked = checked;
                if (DEBUG) Log.d("BaseTabItemView", "------------------>setChecked: begin ");
                long startTime = System.currentTimeMillis();
                // The old set is cancelled before being replaced, so its alpha animations stop
                // before new ones target the same icons.
                if (checkedAnimator != null) {
                    checkedAnimator.cancel();
                    checkedAnimator = null;
                }
                createCheckedAnimator();
                if (DEBUG) Log.d("BaseTabItemView", "------------------>setChecked: end, cost " + (System.currentTimeMillis() - startTime));
                runAnimator(checkedAnimator);
            } else if (checkedIcon != null && checkedIcon.get().getAlpha() == 1) {
                // initPressAnimator has an empty body here, so pressAnimator stays null unless set
                // elsewhere; runAnimator then only cancels and settles the current animator.
                if (pressAnimator == null) {
                    initPressAnimator();
                }
                runAnimator(pressAnimator);
            }
        } else {
            if (tabItem.checked) {
                tabItem.checked = checked;
                if (loadingView != null && loadingView.get().getAlpha() == 1) {
                    if (loadingAnimator != null) {
                        loadingAnimator.cancel();
                        loadingAnimator = null;
                    }
                    createLoadingAnimator();
                    runAnimator(loadingAnimator);
                } else {
                    if (uncheckedAnimator != null) {
                        uncheckedAnimator.cancel();
                        uncheckedAnimator = null;
                    }
                    createUncheckedAnimator();
                    runAnimator(uncheckedAnimator);
                }
            }
        }
    }

    /**
     * The comparisons are by identity: the snap-to-end branches run only while currentAnimator is
     * still the object held in checkedAnimator or loadingAnimator. For the checked animator that
     * means normal icon alpha 0, checked icon alpha 1 at scale 1 and the checked text color. For
     * the loading animator it means loading icon alpha 0, normal icon alpha 1, checked icon at
     * scale 0.9 and the normal text color.
     */
    public void runAnimator(Animator animator) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            if (currentAnimator == checkedAnimator) {
                normalIcon.get().setAlpha(0.0f);
                checkedIcon.get().setAlpha(1.0f);
                checkedIcon.get().setScaleX(1.0f);
                checkedIcon.get().setScaleY(1.0f);
                if (titleView != null) {
                    titleView.setTextColor(getTabCheckedColor(tabItem, ServiceRegistry.isNightMode()));
                }
            } else if (currentAnimator == loadingAnimator) {
                loadingView.get().setAlpha(0.0f);
                normalIcon.get().setAlpha(1.0f);
                checkedIcon.get().setScaleX(0.9f);
                checkedIcon.get().setScaleY(0.9f);
                if (titleView != null) {
                    titleView.setTextColor(getTabNormalColor(tabItem, ServiceRegistry.isNightMode()));
                }
            }
        }
        if (animator != null) {
            // Cancelling first makes a restart begin from its start values even when the same
            // animator is passed in twice.
            animator.cancel();
            animator.start();
            currentAnimator = animator;
        }
    }

    /**
     * Returns 0 when tabItem is null. The custom gate goes through getTextColor, which chooses by
     * the item's current checked flag, while the value returned is always the checked color for
     * the given mode.
     */
    protected int getTabCheckedColor(TabItem tabItem, boolean nightMode) {
        if (tabItem != null) {
            if (tabItem.customStyle && getTextColor(tabItem, nightMode) != 0) {
                if (DEBUG) Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
                return nightMode ? tabItem.nightCheckedTextColor : tabItem.dayCheckedTextColor;
            } else {
                return NovelUtils.resolveColor(tabItem.checkedTextColor);
            }
        }
        return 0;
    }

    protected int getTabNormalColor(TabItem tabItem, boolean nightMode) {
        if (tabItem != null) {
            // The gate tests the normal color itself, which is the value returned.
            if (tabItem.customStyle && (nightMode ? tabItem.nightNormalTextColor : tabItem.dayNormalTextColor) != 0) {
                if (DEBUG) Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
                return nightMode ? tabItem.nightNormalTextColor : tabItem.dayNormalTextColor;
            } else {
                return NovelUtils.resolveColor(tabItem.normalTextColor);
            }
        }
        return 0;
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressTriggered = false;
                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable(null);
                }
                // Removing before posting keeps at most one pending long press when a second down
                // arrives before the first delay ends.
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, 1000);
                break;

            case MotionEvent.ACTION_UP: {
                if (!pressed) {
                    return true;
                }
                if (!longPressTriggered) {
                    if (longPressRunnable != null) {
                        removeCallbacks(longPressRunnable);
                    }
                    if (tabItem.checked) {
                        // With the tab already checked this reaches the press-animator branch of
                        // setChecked before the click is delivered.
                        setCheckedOnLongPress();
                    }
                    performClick();
                }
                pressed = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // still inside the touch slop, or no press in progress: keep the current state
                if (isPointInside(event.getX(), event.getY(), touchSlop) || !pressed) {
                    return true;
                }
                pressed = false;
                break;
            default:
                pressed = false;
                break;
        }
        return true;
    }

    /**
     * Coordinates are local to the view. For example, with a width of 100 and a slop of 8, x
     * passes from -8 up to but not including 108.
     */
    public boolean isPointInside(float x, float y, float slop) {
        return x >= -slop
                && y >= -slop
                && x < (getRight() - getLeft()) + slop
                && y < (getBottom() - getTop()) + slop;
    }

    /**
     * A custom color of 0 counts as unset. For example, at night on a checked custom item whose
     * nightCheckedTextColor is 0, the text falls back to the resolved checkedTextColor resource.
     */
    public final void applyTextColor(TabItem item, boolean isNight) {
        if (titleView != null && item != null) {
            if (item.customStyle && getTextColor(item, isNight) != 0) {
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
                }
                titleView.setTextColor(getTextColor(item, isNight));
            } else {
                titleView.setTextColor(NovelUtils.resolveColor(item.checked ? item.checkedTextColor : item.normalTextColor));
            }
        }
    }

    public void updateTextColor(TabItem mTabItem){
        if(mTabItem == null){
            return;
        }
        applyTextColor(mTabItem, ServiceRegistry.isNightMode());
    }

    /**
     * Picks one of four colors by night mode first and then by the checked flag; the item must be
     * non-null.
     */
    public final int getTextColor(TabItem item, boolean isNight) {
        return isNight ? (item.checked ? item.nightCheckedTextColor : item.nightNormalTextColor) :
                (item.checked ? item.dayCheckedTextColor : item.dayNormalTextColor);
    }

    /**
     * Uses only the resource colors and ignores custom colors; titleView and tabItem must already
     * be bound.
     */
    public void setTextColorForState(boolean checked) {
        titleView.setTextColor(NovelUtils.resolveColor(checked ? tabItem.checkedTextColor : tabItem.normalTextColor));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered against this view so onDetachedFromWindow can remove it by the same key.
        ServiceRegistry.forwardCallback(this, new SwitchCallback() {
            @Override
            public void onSwitchChanged(boolean hotFixNight) {
                if (badge != null && badge.visibility == View.VISIBLE)
                    badge.updateBadge();

                // The cached animators hold references to the icon views and are rebuilt the next
                // time setChecked needs them.
                checkedAnimator = null;
                uncheckedAnimator = null;
                loadingAnimator = null;
                if (tabItem != null) {
                    applyTextColor(tabItem, hotFixNight);
                    if (tabItem.customStyle) {
                        if (hotFixNight) {
                            if (checkedIcon != null) {
                                checkedIcon.get().setImageDrawable(tabItem.nightCheckedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabItem.nightNormalIcon);
                            }
                        } else {
                            if (checkedIcon != null) {
                                checkedIcon.get().setImageDrawable(tabItem.dayCheckedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabItem.dayNormalIcon);
                            }
                        }
                    } else {
                        if (checkedIcon != null) {
                            checkedIcon.get().setImageDrawable(NovelUtils.loadDrawable(tabItem.checkedIconRes));
                        }
                        if (normalIcon != null) {
                            normalIcon.get().setImageDrawable(NovelUtils.loadDrawable(tabItem.normalIconRes));
                        }
                        // The loading icon is only redrawn for non-custom items; custom items keep
                        // their current loading drawable.
                        if (loadingView != null) {
                            loadingView.get().setImageDrawable(context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceRegistry.unregisterCallback(this);
    }

    public void onStateChanged(boolean nightMode) {
    }

    /**
     * Needs normalIcon and checkedIcon to exist, so it must follow bindItem. Custom items use
     * their day or night drawables for the current mode, and other items load their icon
     * resources.
     */
    public void updateIcons(TabItem item) {
        if (item.customStyle) {
            if (ServiceRegistry.isNightMode()) {
                normalIcon.get().setImageDrawable(item.nightNormalIcon);
                checkedIcon.get().setImageDrawable(item.nightCheckedIcon);
            } else {
                normalIcon.get().setImageDrawable(item.dayNormalIcon);
                checkedIcon.get().setImageDrawable(item.dayCheckedIcon);
            }
        } else {
            normalIcon.get().setImageDrawable(NovelUtils.loadDrawable(item.normalIconRes));
            checkedIcon.get().setImageDrawable(NovelUtils.loadDrawable(item.checkedIconRes));
        }
    }

    public void hideBadge() {
        if (badge == null) {
            return;
        }
        // Recording GONE stops the night-mode callback from refreshing a hidden badge; the badge
        // view itself is hidden only when its text was shown.
        badge.visibility = View.GONE;
        //set visible gone
        if (badge.textVisible && badge.badgeView != null) {
            badge.badgeView.setVisibility(View.GONE);
        }
    }

    public TabItem getTabItem() {
        return tabItem;
    }
}
