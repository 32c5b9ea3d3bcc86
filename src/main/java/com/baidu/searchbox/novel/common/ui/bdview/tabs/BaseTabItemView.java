/*
 * Renders one tab of a tab bar: it binds a TabItem to a title TextView and lazily created icons,
 * and animates between checked and unchecked states. The animation cross-fades the icons' alpha,
 * spring-scales the checked icon and interpolates the title color. It handles touch itself to tell
 * a tap from a one-second long press. setChecked decides which AnimatorSet to build, and
 * runAnimator stops whichever set is running before starting the new one. Title colors come from
 * the item's operational color fields when the item is operational and the chosen color is
 * nonzero, otherwise from color resources. bindItem must run before setChecked or any touch, since
 * both read tabItem and the icon providers.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.example.novelaarmerge.R;

import app.core.util.text.StringBuilderUtils;
import app.novel.net.AppConfig;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;
import app.browser.model.ReaderHelper;
import novelsdk.internal.business.ui.home.tab.item.support.CheckedIconProvider;
import novelsdk.internal.business.ui.home.tab.item.support.ColorUpdateListener;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.Lazy;
import novelsdk.internal.business.ui.home.tab.item.support.SpringInterpolator;
import novelsdk.internal.business.ui.home.tab.item.support.TabIconFactory;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.TabItem;
import novelsdk.internal.business.ui.home.tab.item.support.TabViewHolder;
import novelsdk.internal.business.ui.home.tab.item.support.UncheckedIconProvider;

public class BaseTabItemView extends TabItemViewLayout {
    public static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Last animator started by runAnimator; runAnimator cancels it before starting another, and
     * compares it by identity with checkAnimator and alternateAnimator to decide how to snap the
     * views.
     */
    public Animator currentAnimator;

    public Context context;
    /** 当前tab文案 */
    public TextView titleView;

    public TabItem tabItem;
    /**
     * checkAnimator and unselectAnimator are rebuilt on every state change, while
     * checkScaleAnimator is built once and then reused for each repeat selection.
     */
    public AnimatorSet checkAnimator;
    public AnimatorSet unselectAnimator;
    public AnimatorSet checkScaleAnimator;
    /**
     * Set by LongPressTask once the one-second timer fires while still pressed; ACTION_UP then
     * skips the tap handling.
     */
    public boolean longPressTriggered;

    /**
     * Scaled system touch slop in pixels: how far outside the view's bounds a move may go and
     * still count as pressed.
     */
    public int touchSlop;
    public boolean pressed;
    public BaseTabItemView.LongPressTask longPressTask;

    /**
     * Only assigned when bindItem is called with withAlternate true; it stays null otherwise,
     * which setChecked checks before choosing the alternate animation.
     */
    public Lazy<ImageView> alternateIcon;
    public Lazy<ImageView> checkedIcon;
    public AnimatorSet alternateAnimator;
    public Lazy<ImageView> normalIcon;

    /**
     * 空实现，供子类覆写
     */
    public void onCheckedChanged(boolean isChecked) { }

    public BaseTabItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The slop is read once here, so it always matches the device density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets child views draw into this view's padding area.
        setClipToPadding(false);
    }

    /**
     * ArgbEvaluator interpolates each colour channel separately over 200 ms, and every frame's
     * value goes to a ColorUpdateListener bound to this view; the caller starts the animator.
     */
    public final ValueAnimator createColorAnimator(int normalColor, int checkedColor) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                normalColor, checkedColor);
        valueAnimator.addUpdateListener(new ColorUpdateListener(this));
        valueAnimator.setDuration(200L);
        return valueAnimator;
    }

    public final void applyTextColor(TabItem tabItem, boolean nightMode) {
        if (titleView == null || tabItem == null) {
            return;
        }

        // A resolved colour of 0 counts as "not configured". For example, an operational item that
        // is checked in day mode with checkedColor 0 falls back to the checkedColorRes
        // ColorStateList.
        if (tabItem.operational && resolveTextColor(tabItem, nightMode) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
            }
            titleView.setTextColor(resolveTextColor(tabItem, nightMode));
        } else {
            titleView.setTextColor(
                NovelUtils.getColorStateList(tabItem.checked ?
                    tabItem.checkedColorRes : tabItem.normalColorRes));
        }
    }

    /**
     * 核心配色逻辑
     */
    public final int resolveTextColor(TabItem tabItem, boolean nightMode) {
        // Night mode uses the operational* fields and day mode the plain fields, each chosen by
        // the item's current checked flag.
        return nightMode
            ? (tabItem.checked ? tabItem.operationalCheckedColor // 夜间选中
            : tabItem.operationalNormalColor) // 夜间未选中
            : (tabItem.checked ? tabItem.checkedColor // 日间选中
            : tabItem.normalColor); // 日间未选中
    }

    /**
     * Returns the unchecked colour whatever the item's checked state is; a null item gives 0.
     */
    public final int getNormalTextColor(TabItem tabItem, boolean nightMode) {
        if (tabItem == null) {
            return 0;
        }
        // The gate tests the normal color itself, which is the value returned.
        if (tabItem.operational && (nightMode ? tabItem.operationalNormalColor : tabItem.normalColor) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
            }
            return nightMode ? tabItem.operationalNormalColor : tabItem.normalColor;
        } else {
            return NovelUtils.resolveColor(tabItem.normalColorRes);
        }
    }

    /**
     * The gate goes through resolveTextColor and so reads the item's current checked flag.
     * setChecked sets that flag to true before building the check animation, so there the gate
     * tests the same checked colour that is returned. A null item gives 0.
     */
    public final int getCheckedTextColor(TabItem tabItem, boolean nightMode) {
        if (tabItem == null) {
            return 0;
        }
        if (tabItem.operational && resolveTextColor(tabItem, nightMode) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
            }
            return nightMode ? tabItem.operationalCheckedColor : tabItem.checkedColor;
        } else {
            return NovelUtils.resolveColor(tabItem.checkedColorRes);
        }
    }

    //region 时序动画

    /**
     * 选中动画：灰色图标隐藏，选中图标亮起并回弹缩放，文字颜色渐变
     */
    public void playCheckAnimation() {
        // Despite the name, this only builds the set and stores it in checkAnimator; setChecked
        // starts it through runAnimator. The alpha fades take 80 ms, the colour 200 ms and the
        // scale 300 ms, all starting together, so the set lasts 300 ms.
        ObjectAnimator normalHide = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 1f, 0f);
        normalHide.setDuration(80);
        ObjectAnimator checkedShow = ObjectAnimator.ofFloat(checkedIcon.get(), "alpha", 0f, 1f);
        checkedShow.setDuration(80);
        // 选中态缩放
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 0.9f, 1f);
        scaleX.setDuration(300);
        scaleX.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 0.9f, 1f);
        scaleY.setDuration(300);
        scaleY.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));

        checkAnimator = new AnimatorSet();
        // Night mode is read when the set is built, so the colours stay fixed for the whole run;
        // the colour goes from normal to checked.
        checkAnimator.playTogether(normalHide, checkedShow, scaleX, scaleY,
                createColorAnimator(getNormalTextColor(tabItem, ServiceRegistry.isNightMode()), getCheckedTextColor(tabItem, ServiceRegistry.isNightMode())));
    }

    /**
     * Builds the bounce that is used when an already checked tab is selected again; setChecked
     * builds it only on first need and reuses it after that.
     */
    public void playCheckScaleAnimation() {
        // 补充动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 0.9f, 1f);
        scaleX.setDuration(300);
        scaleX.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 0.9f, 1f);
        scaleY.setDuration(300);
        scaleY.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));

        this.checkScaleAnimator = new AnimatorSet();
        checkScaleAnimator.playTogether(scaleX, scaleY);
    }

    /**
     * 取消选中动画
     */
    public void playUnselectFadeAnimation() {
        // Fades the unchecked icon in and the checked icon out over 200 ms, and fades the colour
        // from checked back to normal.
        ObjectAnimator normalFadeIn = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0f, 1f);
        normalFadeIn.setDuration(200);
        ObjectAnimator checkedFadeOut = ObjectAnimator.ofFloat(checkedIcon.get(), "alpha", 1f, 0f);
        checkedFadeOut.setDuration(200);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 1f, 0.9f);
        // 等待alpha动画结束后再执行
        iconScaleX.setStartDelay(300);
        iconScaleX.setDuration(1);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 1f, 0.9f);
        iconScaleY.setStartDelay(300);
        iconScaleY.setDuration(1);
        this.unselectAnimator = new AnimatorSet();
        unselectAnimator.playTogether(normalFadeIn, checkedFadeOut, iconScaleX, iconScaleY,
                createColorAnimator(getCheckedTextColor(tabItem, ServiceRegistry.isNightMode()), getNormalTextColor(tabItem, ServiceRegistry.isNightMode())));
    }

    /**
     * Mirrors playUnselectFadeAnimation but fades out the alternate icon instead of the checked
     * icon. It still resets the checked icon's scale, and it builds nothing when no alternate icon
     * is bound.
     */
    public void playAlternateAnimation() {
        if (alternateIcon == null) {
            return;
        }
        ObjectAnimator normalFadeIn = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0f, 1f);
        normalFadeIn.setDuration(200);
        ObjectAnimator alternateFadeOut = ObjectAnimator.ofFloat(alternateIcon.get(), "alpha", 1f, 0f);
        alternateFadeOut.setDuration(200);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 1f, 0.9f);
        // 等待alpha动画结束后再执行
        iconScaleX.setStartDelay(300);
        iconScaleX.setDuration(1);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 1f, 0.9f);
        iconScaleY.setStartDelay(300);
        iconScaleY.setDuration(1);
        alternateAnimator = new AnimatorSet();
        alternateAnimator.playTogether(normalFadeIn, alternateFadeOut, iconScaleX, iconScaleY,
                createColorAnimator(getCheckedTextColor(tabItem, ServiceRegistry.isNightMode()), getNormalTextColor(tabItem, ServiceRegistry.isNightMode())));
    }
    //endregion

    //region 交互框架

    public Drawable getDrawable(int resId) {
        // Resolves through the context stored by the constructors.
        return this.context.getResources().getDrawable(resId);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed (the method returns true), so the click listener runs only
        // through the performClick calls made here and in LongPressTask.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //ACTION_DOWN方法内，就设置了longPressTriggered=false，代表识别本次事件不是长按事件。
                pressed = true;
                longPressTriggered = false;
                if (longPressTask == null) {
                    longPressTask = new BaseTabItemView.LongPressTask();
                }
                //1s后通过longPressTask判定长按事件
                removeCallbacks(longPressTask);
                postDelayed(longPressTask, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                //仍在区域内或已不处于按下状态，不做处理
                if (isTouchInBounds(event.getX(), event.getY(), touchSlop) || !pressed) {
                    return true;
                }
                //手指离开区域，取消了点击
                pressed = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!pressed) break;  // 未处于按下状态, 直接跳过这个事件

                if (!longPressTriggered) {
                    if (longPressTask != null) {
                        removeCallbacks(longPressTask);
                    }
                    // Tapping a tab that is already checked first plays the repeat-selection
                    // bounce through setChecked(true), then still reports the click.
                    if (tabItem.checked) {
                        selectItem();
                    }
                    performClick();
                }

                pressed = false;
                break;
            // Any other action, cancel included, clears pressed, so a later up or a pending
            // long-press task does nothing.
            default:
                pressed = false;
                break;
        }
        return true;
    }


    /**
     * x and y are in the view's own coordinates, and the width and height come from the layout
     * edges.
     */
    public boolean isTouchInBounds(float x, float y, float touchSlop) {
        return x >= -touchSlop
                && y >= -touchSlop
                && x < getRight() - getLeft() + touchSlop
                && y < getBottom() - getTop() + touchSlop;
    }
    //endregion

    public void selectItem() {
        setChecked(true);
    }

    /**
     * The layout is inflated only when the title view is missing, so binding again reuses the
     * existing children.
     */
    public void bindItem(TabItem item, boolean withAlternate) {
        if (findViewById(R.id.home_tab_item_textview) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.novel_home_tab_item_layout_b, this, true);
        }
        titleView = findViewById(R.id.home_tab_item_textview);

        // A null item returns after the title is looked up, leaving the previously bound tabItem
        // and icons in place.
        if (item == null) {
            return;
        }

        tabItem = item;

        if (titleView != null) {
            titleView.setText(tabItem.title);
            applyTextColor(tabItem, ServiceRegistry.isNightMode());
        }

        normalIcon = new UncheckedIconProvider(this, item);
        checkedIcon = new CheckedIconProvider(this, item);
        // Without withAlternate, any alternate icon from an earlier bind is kept rather than
        // cleared.
        if (withAlternate) {
            alternateIcon = new TabIconFactory(this);
        }

        // Only the icon matching the current state is set fully opaque here.
        Lazy<ImageView> iconRef = tabItem.checked ? checkedIcon : normalIcon;
        iconRef.get().setAlpha(1f);
    }

    public void bind(TabItem tabItem) {
        bindItem(tabItem, false);
    }

    public TabItem getTabItem() {
        return tabItem;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with ServiceRegistry for as long as the view is attached; onDetachedFromWindow
        // unregisters it with the same view as key.
        ServiceRegistry.forwardCallback(this, new TabViewHolder(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceRegistry.unregisterCallback(this);
    }

    /**
     * The argument is ignored; this always clears whatever click listener is set.
     */
    public void removeTabClickListener(TabClickListener listener) {
        super.setOnClickListener(null);
    }


    public abstract static class TabClickListener implements View.OnClickListener {
    }

    /**
     * Needs a bound tabItem. Checking an unchecked item sets the flag first, so the colour lookups
     * see the new state, and then rebuilds and runs checkAnimator. Checking an item that is
     * already checked only bounces. Unchecking runs the alternate fade when the alternate icon is
     * fully visible, otherwise the unselect fade. Unchecking an item that is already unchecked
     * does nothing.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            TabItem item = this.tabItem;
            AnimatorSet animatorSet;
            if (!item.checked) {
                item.checked = checked;
                boolean debug = DEBUG;
                if (debug) {
                    Log.d("BaseTabItemView", "------------------>setChecked: begin ");
                }
                long startTime = System.currentTimeMillis();
                // The old set is cancelled before its reference is dropped, so it cannot keep
                // animating the icons alongside the new one.
                if (checkAnimator != null) {
                    checkAnimator.cancel();
                    checkAnimator = null;
                }
                playCheckAnimation();
                if (debug) {
                    Log.d("BaseTabItemView",
                            StringBuilderUtils.newBuilder("------------------>setChecked: end, cost ")
                                    .append(System.currentTimeMillis() - startTime).toString());
                }
                animatorSet = checkAnimator;
            } else {
                // 已选中时再次选中，仅在选中图标完全显示时播放缩放动画
                if (checkedIcon == null || checkedIcon.get().getAlpha() != 1.0F) {
                    return;
                }
                if (checkScaleAnimator == null) {
                    playCheckScaleAnimation();
                }
                animatorSet = checkScaleAnimator;
            }
            runAnimator(animatorSet);
        } else {
            TabItem item = this.tabItem;
            if (item.checked) {
                item.checked = checked;
                AnimatorSet animatorSet;
                // The alternate icon counts as showing only at alpha exactly 1, so a tab caught
                // mid-fade takes the unselect path.
                if (alternateIcon != null && alternateIcon.get().getAlpha() == 1.0F) {
                    if (alternateAnimator != null) {
                        alternateAnimator.cancel();
                        alternateAnimator = null;
                    }
                    playAlternateAnimation();
                    animatorSet = alternateAnimator;
                } else {
                    if (unselectAnimator != null) {
                        unselectAnimator.cancel();
                        unselectAnimator = null;
                    }
                    playUnselectFadeAnimation();
                    animatorSet = unselectAnimator;
                }
                runAnimator(animatorSet);
            }
        }
    }

    /**
     * Cancelling leaves views at intermediate values, so the check and alternate sets are snapped
     * to their end states to give the next animation a consistent start. Other sets are cancelled
     * without snapping. A null animator cancels the current one but leaves currentAnimator
     * pointing at it.
     */
    public void runAnimator(Animator animator) {
        if (currentAnimator != null) {
            currentAnimator.cancel();

            // 被取消时直接置为该动画的结束状态
            if (currentAnimator == checkAnimator) {
                normalIcon.get().setAlpha(0f);
                checkedIcon.get().setAlpha(1f);
                checkedIcon.get().setScaleX(1f);
                checkedIcon.get().setScaleY(1f);
                if (titleView != null) {
                    titleView.setTextColor(getCheckedTextColor(tabItem, ServiceRegistry.isNightMode()));
                }
            } else if (currentAnimator == alternateAnimator) {
                alternateIcon.get().setAlpha(0f);
                normalIcon.get().setAlpha(1f);
                checkedIcon.get().setScaleX(0.9f);
                checkedIcon.get().setScaleY(0.9f);
                if (titleView != null) {
                    titleView.setTextColor(getNormalTextColor(tabItem, ServiceRegistry.isNightMode()));
                }
            }
        }

        if (animator != null) {
            // Cancelling first matters for the reused checkScaleAnimator: if it is still running,
            // it restarts from 0.9 instead of being ignored.
            animator.cancel();
            animator.start();
            currentAnimator = animator;
        }
    }

    /**
     * Runs one second after a down and acts only if the finger is still pressed. It marks the
     * gesture as a long press, so the following up adds no click. On an unchecked tab it clicks,
     * and on a checked tab it plays the repeat-selection bounce.
     */
    private final class LongPressTask implements Runnable {
        @Override
        public void run() {
            if (pressed) {
                longPressTriggered = true;
                if (!tabItem.checked) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }

}
