/*
 * Draws a vertical fast-scroll track and thumb beside a ListView, moves the thumb as the list
 * scrolls, and lets the user drag the thumb to jump through the list. Scroll callbacks from the
 * list, attached directly or through a ScrollListenerManager, reach onListScrolled, which turns
 * the visible positions into a 0–1 fraction. updateScrollFraction then moves the bar between the
 * none, visible and dragging states kept in mState. A single ValueAnimator fades both drawables'
 * alpha, and mAnimationState tracks that fade apart from mState. A runnable posted on the list
 * hides the bar after six seconds without activity. initScrollBar supplies the drawables and sizes
 * and attaches the animator listeners, so the fade changes nothing on screen until it has run.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.reader.chapterlist.ScrollListenerManager;

public class NovelListFastSrollBar extends View {
    public static final int STATE_NONE = 0;
    public static final int STATE_VISIBLE = 1;
    public static final int STATE_DRAGGING = 2;
    public static final int[] STATE_PRESSED_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[]{};
    public static final int TOUCH_NONE = 0;
    public static final int STATE_ENTER_ANIM = 1;
    public static final int ANIM_TIME = 500;
    public static final int STATE_EXIT_ANIM = 3;
    public static final int FADE_TIME_MILLISECOND = 6000;
    public static final int TOUCH_THUMB = 2;
    /**
     * Fade progress, using the values 0 (hidden), 1 (fading in), 2 (fully shown) and 3 (fading
     * out) of TOUCH_NONE, STATE_ENTER_ANIM, STATE_DRAGGING and STATE_EXIT_ANIM.
     */
    public int mAnimationState;
    public final ValueAnimator mFadeAnimator;
    public final Runnable mHideRunnable;
    public final AbsListView.OnScrollListener mScrollListener;
    public Drawable mThumbDrawable;
    public Drawable mTrackDrawable;
    public int mThumbWidth;
    public int mThumbHeight;
    public int mTrackWidth;
    public int mState;
    /**
     * Visible item count, taken from the first scroll callback that reports a nonzero count and
     * kept until initScrollBar or resetListView sets it back to zero.
     */
    public int mVisibleCount;
    /**
     * Thumb position from 0 (top) to 1 (bottom), shared by drawing, hit testing and scroll
     * tracking.
     */
    public float mScrollFraction;
    public ListView mList;
    public int mTouchState;
    public boolean mIsScrollable;
    public int mLastWidth;
    public int mLastHeight;
    public int mExtraWidth;
    public ScrollListenerManager mScrollDelegate;
    /**
     * Raw ratio recorded when the list sits exactly at its top, so that this point maps to
     * fraction 0.
     */
    public float mBaseFraction;

    /**
     * All three constructors set up the same initial state; the scroll listener passes the list's
     * int arguments on as floats.
     */
    public NovelListFastSrollBar(Context context) {
        super(context);
        mLastWidth = 0;
        mLastHeight = 0;
        mIsScrollable = false;
        mState = STATE_NONE;
        mTouchState = TOUCH_NONE;
        mFadeAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimationState = TOUCH_NONE;
        mBaseFraction = 0;
        // Posted on the list rather than on this view, so cancelHideCallback must remove it from
        // that same list.
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                fadeOut(ANIM_TIME);
            }
        };
        mScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(
                    AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastWidth = 0;
        mLastHeight = 0;
        mIsScrollable = false;
        mState = STATE_NONE;
        mTouchState = TOUCH_NONE;
        mFadeAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimationState = TOUCH_NONE;
        mBaseFraction = 0;
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                fadeOut(ANIM_TIME);
            }
        };
        mScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(
                    AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLastWidth = 0;
        mLastHeight = 0;
        mIsScrollable = false;
        mState = STATE_NONE;
        mTouchState = TOUCH_NONE;
        mFadeAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimationState = TOUCH_NONE;
        mBaseFraction = 0;
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                fadeOut(ANIM_TIME);
            }
        };
        mScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(
                    AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
    }

    /**
     * Moves to a new bar state. Entering dragging presses the thumb and stops the pending hide.
     * Any state except none starts a fade-in. Going to visible, or leaving dragging for any state,
     * posts the six-second hide again. Going to none, or staying in dragging, stores the state and
     * posts no hide.
     */
    private void setBarState(int state) {
        if (state == STATE_DRAGGING && mState != STATE_DRAGGING) {
            if (mThumbDrawable != null) {
                mThumbDrawable.setState(STATE_PRESSED_SET);
            }
            cancelHideCallback();
        }

        if (state != STATE_NONE) {
            fadeIn();
        }

        invalidate();

        // Leaving dragging falls through to the hide scheduling below, so the bar fades out after
        // it is released.
        if (mState == STATE_DRAGGING && state != STATE_DRAGGING) {
            if (mThumbDrawable != null) {
                mThumbDrawable.setState(EMPTY_STATE_SET);
            }
        } else if (state != STATE_VISIBLE) {
            mState = state;
            return;
        }

        // Schedule the delayed fade-out of the bar
        cancelHideCallback();
        if (mList != null) {
            mList.postDelayed(mHideRunnable, FADE_TIME_MILLISECOND);
        }

        mState = state;
    }

    public void setTrackDrawable(Drawable drawable) {
        mTrackDrawable = drawable;
        if (mState == STATE_VISIBLE) {
            invalidate();
        }
    }

    /**
     * Replacing the list cancels the hide on the old list first; done after the swap, the removal
     * would target the new list.
     */
    public void setListView(ListView list) {
        if (mList == list) {
            return;
        }
        if (mList != null) {
            cancelHideCallback();
        }
        mList = list;
        if (mList != null) {
            // With a scroll manager set, the listener is registered there under key 4, so the
            // list's own listener is not replaced.
            if (mScrollDelegate == null) {
                if (mList != null) {
                    mList.setOnScrollListener(mScrollListener);
                }
            } else {
                mScrollDelegate.putScrollListener(4, mScrollListener);
            }
        }
    }

    public void drawBar(Canvas canvas) {
        if (mList == null) {
            return;
        }
        // When the list's size changes, that frame is not drawn. A change from a size already
        // recorded also resets the bar to none, while the first nonzero size is only recorded.
        if (mLastWidth != mList.getWidth() || mLastHeight != mList.getHeight()) {
            boolean dimensionsInitiated = mLastWidth != 0 || mLastHeight != 0;
            mLastWidth = mList.getWidth();
            mLastHeight = mList.getHeight();
            if (dimensionsInitiated) {
                setBarState(STATE_NONE);
            }

            return;
        }
        // Nothing is drawn while the fade is in its hidden state or the list cannot scroll.
        if (mAnimationState == TOUCH_NONE) {
            return;
        }
        if (!mIsScrollable) {
            return;
        }
        int height = getHeight();
        // Thumb top within the free travel. Example: height 1000, thumb 100, fraction 0.5 gives
        // 0.5 * 900 = 450.
        int drawY = (int) (mScrollFraction * (height - mThumbHeight));
        drawY = Math.max(drawY, 0);
        drawY = Math.min(drawY, height);
        if (mThumbDrawable != null) {
            mThumbDrawable.setBounds(0, 0, mThumbWidth, mThumbHeight);
        }

        if (mTrackDrawable != null) {
            mTrackDrawable.setBounds(0, 0, mTrackWidth, height);
        }

        if (mTrackDrawable != null) {
            mTrackDrawable.draw(canvas);
        }

        // The canvas is shifted so the thumb, bounded at the origin, paints at drawY, then shifted
        // back so later drawing is not offset.
        if (canvas != null) {
            canvas.translate(0, drawY);
        }
        if (mThumbDrawable != null) {
            mThumbDrawable.draw(canvas);
        }

        if (canvas != null) {
            canvas.translate(0, -drawY);
        }
    }

    /**
     * Starts the fade to 0 only while fading in (that fade is cancelled first) or fully shown;
     * when hidden or already fading out it does nothing.
     */
    public void fadeOut(int duration) {
        if (mFadeAnimator == null) {
            return;
        }
        switch (mAnimationState) {
            case STATE_ENTER_ANIM:
                mFadeAnimator.cancel();
            case STATE_DRAGGING:
                break;
            case STATE_EXIT_ANIM:
            default:
                return;
        }
        mAnimationState = STATE_EXIT_ANIM;
        // Starts from the current alpha fraction, so the bar does not jump when an earlier fade is
        // cut short.
        mFadeAnimator.setFloatValues(
                new float[]{(float) mFadeAnimator.getAnimatedValue(), 0});
        mFadeAnimator.setDuration(duration);
        mFadeAnimator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Touches are ignored while the bar is in its none state, so the hidden bar never takes
        // them.
        if (mState == STATE_NONE
                || me == null) {
            return false;
        }
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            // A press inside the thumb's vertical band starts a drag and claims the gesture; the x
            // coordinate is not checked.
            if (isPointInThumb(me.getX(), me.getY())) {
                mTouchState = TOUCH_THUMB;
                setBarState(STATE_DRAGGING);
                return true;
            }
        } else if (me.getAction() == MotionEvent.ACTION_UP && mState == STATE_DRAGGING) {
            setBarState(STATE_VISIBLE);
            mTouchState = TOUCH_NONE;
        } else if (me.getAction() == MotionEvent.ACTION_MOVE && mState == STATE_DRAGGING) {
            fadeIn();
            if (mTouchState == TOUCH_THUMB) {
                float top = me.getY();
                if (mList != null) {
                    int itemCount = mList.getCount();
                    int viewHeight = getHeight();
                    int thumbHeight = mThumbHeight;
                    if (viewHeight <= thumbHeight) {
                        mIsScrollable = false;
                        return false;
                    }
                    // Maps the finger to a 0–1 position with the thumb centred under it (integer
                    // half of the thumb height). fPos is the number of possible first-item
                    // positions, plus one.
                    float percentage = (top - thumbHeight / 2) / (viewHeight - thumbHeight);
                    float fPos = itemCount - mVisibleCount + 1;
                    percentage = Math.max(Math.min(percentage, 1.f), 0);

                    if (fPos == 0) {
                        return false;
                    }

                    // Example: 100 items, 10 visible gives fPos 91; view 1100, thumb 100, y 600
                    // gives percentage 0.55. Then position = (int)(50.05) + 1 = 51 and offsetRatio
                    // = (51/91 - 0.55) / (1/91) ≈ 0.95, so item 51 is placed about 0.95 of the
                    // first child's height below the top.
                    int position = (int) (fPos * percentage) + 1;
                    float viewPos = position / fPos;
                    float viewScroll = 1 / fPos;
                    if (viewScroll == 0) {
                        return false;
                    }
                    float offsetRatio = (viewPos - percentage) / viewScroll;
                    if (mList != null) {
                        View v = mList.getChildAt(0);
                        if (v != null) {
                            float offset = offsetRatio * v.getHeight();
                            mList.setSelectionFromTop(position, (int) (offset));
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void setThumbDrawable(Drawable drawable) {
        mThumbDrawable = drawable;
        if (mState == STATE_VISIBLE) {
            invalidate();
        }
    }

    public void setExtraWidth(int extraWidth) {
        mExtraWidth = extraWidth;
        invalidate();
    }

    public void fadeIn() {
        if (mFadeAnimator == null) {
            return;
        }
        // Starts the fade to 1 from hidden, or from fading out after cancelling that fade; while
        // fading in or fully shown it does nothing.
        switch (mAnimationState) {
            case STATE_NONE:
                break;
            case STATE_ENTER_ANIM:
                return;
            case STATE_EXIT_ANIM:
                mFadeAnimator.cancel();
                break;
            default:
                return;
        }
        mAnimationState = STATE_ENTER_ANIM;
        mFadeAnimator.setFloatValues(
                new float[]{(float) mFadeAnimator.getAnimatedValue(), 1});
        mFadeAnimator.setDuration(ANIM_TIME);
        mFadeAnimator.setStartDelay(0);
        mFadeAnimator.start();
    }

    /**
     * Uses the same thumb top formula as drawBar but without its clamping, and checks only y.
     */
    public boolean isPointInThumb(float x, float y) {
        int height = getHeight();
        float top = mScrollFraction * (height - mThumbHeight);

        return y >= top && y <= top + mThumbHeight;
    }

    public void updateScrollFraction(float refreshRatio) {
        if (mList == null) {
            return;
        }
        int count = mList.getCount();
        // Scrollability is only recomputed after a visible count has been recorded. Until then the
        // previous value stands.
        if (mVisibleCount > 0) {
            if (count - mVisibleCount > 0) {
                mIsScrollable = true;
            } else {
                mIsScrollable = false;
            }
        }
        if (!mIsScrollable) {
            if (mState != STATE_NONE) {
                setBarState(STATE_NONE);
            }
            return;
        }
        if (mIsScrollable) {
            mScrollFraction = refreshRatio;
        }
        // Re-entering the current state refreshes it: visible posts the six-second hide again, and
        // dragging keeps the hide cancelled while fading in.
        if (mState == STATE_NONE || mState == STATE_VISIBLE) {
            setBarState(STATE_VISIBLE);
        }
        if (mState == STATE_DRAGGING) {
            setBarState(STATE_DRAGGING);
        }
    }

    /**
     * Clears the recorded visible count, because it belongs to the previous list, and detaches the
     * listener from that list before attaching to the new one.
     */
    public void resetListView(ListView listView) {
        mVisibleCount = 0;
        if (mList != null) {
            mList.setOnScrollListener(null);
        }
        setListView(listView);
    }

    public void setScrollManager(ScrollListenerManager scrollManager) {
        mScrollDelegate = scrollManager;
    }

    public void initScrollBar(ListView list, Drawable thumbDrawableParam,
                              Drawable trackDrawableParam, int thumbWidth, int thumbHeight) {
        mVisibleCount = 0;
        mThumbDrawable = thumbDrawableParam;
        mTrackDrawable = trackDrawableParam;
        mThumbWidth = thumbWidth;
        // The track has the same width as the thumb.
        mTrackWidth = thumbWidth;
        if (mThumbDrawable != null) {
            mThumbDrawable.setAlpha(255);
        }
        if (mTrackDrawable != null) {
            mTrackDrawable.setAlpha(255);
        }
        if (mFadeAnimator != null) {
            // These listeners turn the animator's value into drawable alpha and settle
            // mAnimationState when a fade finishes.
            mFadeAnimator.addListener(new FadeEndListener());
            mFadeAnimator.addUpdateListener(new AlphaUpdateListener());
        }

        mThumbHeight = thumbHeight;
        setListView(list);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBar(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the thumb width plus the extra width. Height comes from the parent's measure
        // spec.
        setMeasuredDimension(mThumbWidth + mExtraWidth, getMeasuredHeight());
    }

    public void onListScrolled(
            AbsListView view, float firstVisibleItem, float visibleItemCount, float totalItemCount) {
        if (view == null) {
            return;
        }
        // Callbacks before the list has a size, or with no visible items, are skipped so
        // mVisibleCount is not set from a list that is not laid out.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            if (visibleItemCount == 0) {
                return;
            }
            if (mVisibleCount == 0) {
                mVisibleCount = (int) visibleItemCount;
            }
            View firstView = view.getChildAt(0);
            View lastView = view.getChildAt((int) (visibleItemCount - 1));

            if (totalItemCount == 0) {
                return;
            }
            // Counts whole items up to the last visible one, plus the visible share of the last
            // one. Example: first 20, visible 10, total 100 gives 29/100; a last view 80 px tall
            // at top 1000 in a 1040 px list adds (40/80)/100, giving 0.295.
            float ratio = (firstVisibleItem + visibleItemCount - 1) / totalItemCount;
            if (lastView != null) {
                float lastViewHeight = lastView.getHeight();
                float lastViewTop = lastView.getTop();
                float listViewHeight = view.getHeight();
                float lastViewVisible = listViewHeight - lastViewTop;
                if (lastViewHeight != 0) {
                    float partOfItem = (lastViewVisible / lastViewHeight) / totalItemCount;
                    ratio += partOfItem;
                }
            }
            // At the very top, remember the ratio as the zero point of the bar
            if (firstVisibleItem == 0 && firstView != null && firstView.getTop() == 0) {
                mBaseFraction = ratio;
            }

            // A base of 1 means everything fits at the top, so the bar is not shown. This check
            // also guards the division below.
            if (mBaseFraction == 1) {
                mIsScrollable = false;
                return;
            }
            // Rescales so the top position maps to 0. Example: base 0.095 and ratio 0.295 give 0.2
            // / 0.905 ≈ 0.221, clamped to [0, 1].
            ratio = (ratio - mBaseFraction) / (1 - mBaseFraction);
            ratio = Math.max(Math.min(ratio, 1.f), 0);
            // The bar state is only updated when the fraction actually changes.
            if (mScrollFraction != ratio) {
                mScrollFraction = ratio;
                updateScrollFraction(ratio);
            }
        }
    }

    public final void cancelHideCallback() {
        if (mList != null) {
            mList.removeCallbacks(mHideRunnable);
        }
    }

    private class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator animator) {
            // Maps the animated 0–1 value onto drawable alpha, e.g. 0.5 becomes 127.
            Float value = (Float) animator.getAnimatedValue();
            int alpha = (int) (value.floatValue() * 255);
            if (mThumbDrawable != null) {
                mThumbDrawable.setAlpha(alpha);
            }
            if (mTrackDrawable != null) {
                mTrackDrawable.setAlpha(alpha);
            }
            invalidate();
        }
    }

    private class FadeEndListener extends AnimatorListenerAdapter {
        /**
         * Set by a cancel so the end callback that follows it is ignored; fadeIn and fadeOut
         * cancel only to start a new fade at once.
         */
        public boolean mCancelled;

        FadeEndListener() {
            mCancelled = false;
        }

        public void onAnimationEnd(Animator animation) {
            if (mCancelled) {
                mCancelled = false;
                return;
            }

            if (mFadeAnimator == null) {
                return;
            }
            // A fade that ended at 0 hides the bar. Any other end value marks the bar as fully
            // shown (state 2) and redraws it.
            if (((Float) mFadeAnimator.getAnimatedValue()).floatValue() == 0.0F) {
                mAnimationState = STATE_NONE;
                setBarState(STATE_NONE);
            } else {
                mAnimationState = STATE_DRAGGING;
                invalidate();
            }
        }

        public void onAnimationCancel(Animator animation) {
            mCancelled = true;
        }
    }
}
