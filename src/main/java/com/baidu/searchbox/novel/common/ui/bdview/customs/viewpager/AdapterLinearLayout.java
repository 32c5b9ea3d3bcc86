/*
 * Builds one child view per adapter item inside a LinearLayout, spaces the children with margins
 * that leave room for a divider drawable, and turns touches into item presses and taps.
 * refreshViews rebuilds every child from the adapter when the adapter is set, when its data
 * changes, or when the divider spacing changes, and it hands the old children to viewRecycler for
 * reuse. dispatchDraw paints the dividers into those margins and draws a selector behind the
 * highlighted child before drawing the children. Touches pass through dispatchTouchEvent and
 * onTouchEvent into gestureDetector, whose listener calls handleDown and handleSingleTapUp.
 * handleUp and cancelPendingPress share downY, tapPending, highlightPosition and the posted
 * runnables.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.Objects;

import app.app.common.ui.widget.layout.adapter.app.task.ItemTapRunnable;

public class AdapterLinearLayout extends LinearLayout {
    /**
     * Gap in pixels left after each child, as its right margin when horizontal or its bottom
     * margin when vertical; dividerSize is the thickness of the divider drawn inside that gap.
     */
    public int dividerPadding;

    public int dividerSize;

    /**
     * Index of the child the selector is drawn behind; -1 means none, because getChildAt(-1)
     * returns null and dispatchDraw then skips the selector.
     */
    public int highlightPosition;

    public int touchSlop;

    /**
     * Y of the last down event in this view's coordinates; move and up distances are measured from
     * it.
     */
    public int downY;

    public int lastY;


    /**
     * Index of the child marked selected; refreshViews reapplies it to each rebuilt child.
     */
    public int selectedPosition;

    /**
     * True from handleDown until the delayed press runnable runs or the press is cleared; handleUp
     * reads it to choose between posting tapRunnable and running it at once.
     */
    public boolean tapPending;

    public interface OnItemTapListener {
        /** 点中了第 position 项（选中项变了之后） */
        void onItemTap(int position);
    }


    public static class ItemLayoutParams extends LinearLayout.LayoutParams {

        public ItemLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Scratch rectangle reused for every divider and for the selector bounds, so drawing allocates
     * nothing per frame.
     */
    public final Rect dividerRect = new Rect();

    /**
     * Scratch rectangle filled by getHitRect in pointToPosition.
     */
    public final Rect hitRect = new Rect();

    public Drawable dividerDrawable;

    public Drawable selector;


    public Adapter adapter;

    public PressRunnable pressRunnable;

    public Runnable tapRunnable;

    public AdapterDataObserver dataObserver;

    public ViewRecycler<View> viewRecycler = new ViewRecycler<View>(100);

    public GestureDetector gestureDetector;


    public OnItemTapListener listener;


    public boolean showLastDivider;


    /**
     * Each constructor resets every field to the same defaults and then calls init; the three
     * differ only in the superclass constructor they call.
     */
    public AdapterLinearLayout(Context context) {
        super(context);

        dividerPadding = 0;
        dividerSize = 0;
        highlightPosition = -1;
        touchSlop = 0;
        downY = 0;
        lastY = 0;
        selectedPosition = -1;
        tapPending = false;
        dividerDrawable = null;
        selector = null;
        adapter = null;
        pressRunnable = null;
        tapRunnable = null;
        gestureDetector = null;
        dataObserver = new AdapterDataObserver();
        viewRecycler = new ViewRecycler<View>(100);
        listener = null;
        showLastDivider = false;

        init(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        dividerPadding = 0;
        dividerSize = 0;
        highlightPosition = -1;
        touchSlop = 0;
        downY = 0;
        lastY = 0;
        selectedPosition = -1;
        tapPending = false;
        dividerDrawable = null;
        selector = null;
        adapter = null;
        pressRunnable = null;
        tapRunnable = null;
        gestureDetector = null;
        dataObserver = new AdapterDataObserver();
        viewRecycler = new ViewRecycler<View>(100);
        listener = null;
        showLastDivider = false;

        init(context);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dividerPadding = 0;
        dividerSize = 0;
        highlightPosition = -1;
        touchSlop = 0;
        downY = 0;
        lastY = 0;
        selectedPosition = -1;
        tapPending = false;
        dividerDrawable = null;
        selector = null;
        adapter = null;
        pressRunnable = null;
        tapRunnable = null;
        gestureDetector = null;
        dataObserver = new AdapterDataObserver();
        viewRecycler = new ViewRecycler<View>(100);
        listener = null;
        showLastDivider = false;

        init(context);
    }

    /**
     * Sets both divider thickness and spacing to one density-independent pixel, so density 2.0
     * gives 2 px for each. It also builds gestureDetector around gestureListener, which field
     * initialization has already created, and reads the scaled touch slop.
     */
    public final void init(final Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        final float scale = displayMetrics.density;
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        dividerPadding = dividerSize = (int) (1.0F * scale);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Makes the spacing equal to the new thickness. Children are rebuilt only when that spacing
     * changes, because margins are applied in refreshViews, while invalidate always redraws the
     * dividers.
     */
    public void setDividerSize(final int dividerSize) {
        this.dividerSize = dividerSize;
        if (this.dividerPadding != dividerSize) {
            this.dividerPadding = dividerSize;
            refreshViews();
        }
        invalidate();
    }

    /**
     * A change triggers a rebuild because the padding takes effect only as margins set during
     * refreshViews.
     */
    public void setDividerPadding(final int padding) {
        if (dividerPadding != padding) {
            dividerPadding = padding;
            refreshViews();
        }
    }

    public void setListener(final OnItemTapListener listener) {
        this.listener = listener;
    }

    /**
     * For a BitmapDrawable, the thickness follows its intrinsic width when horizontal (orientation
     * 0) or its height otherwise, and through setDividerSize this also resets the spacing; other
     * drawables keep the current size.
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setDividerDrawable(final Drawable dividerDrawable) {
        this.dividerDrawable = dividerDrawable;
        if (this.dividerDrawable != null && this.dividerDrawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) dividerDrawable;
            if (0 == this.getOrientation()) {
                setDividerSize(bitmapDrawable.getIntrinsicWidth());
            } else {
                setDividerSize(bitmapDrawable.getIntrinsicHeight());
            }
        }
        invalidate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Unregistering the old adapter's observer means only the current adapter triggers rebuilds; a
     * null adapter leaves the layout with no children.
     */
    public void setAdapter(final Adapter adapter) {
        if (null != this.adapter) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (null != this.adapter) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        refreshViews();
    }


    /**
     * Scans from the last child so that a later-drawn child wins an overlap, and returns the first
     * visible child whose hit rectangle, in this layout's coordinates, contains the point, or -1
     * if none does. The index equals the adapter position because refreshViews adds one child per
     * item in order.
     */
    public int pointToPosition(final int x, final int y) {
        final Rect frame = hitRect;
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the matching child is selected; a value outside 0 to childCount-1 leaves every child
     * unselected.
     */
    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        final int count = getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (null != child) {
                child.setSelected(i == selectedPosition);
            }
        }
    }

    /**
     * Children wrap along the orientation axis and fill the cross axis.
     */
    private ViewGroup.LayoutParams createDefaultLayoutParams() {
        if (0 == getOrientation()) {
            return new ItemLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            return new ItemLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Clipping keeps the drawable inside bounds, and save/restore stops that clip from affecting
     * later drawing.
     */
    public final void drawDivider(final Canvas canvas, final Rect bounds) {
        final Drawable divider = dividerDrawable;
        if (null != divider) {
            canvas.save();
            canvas.clipRect(bounds);
            divider.setBounds(bounds);
            divider.draw(canvas);
            canvas.restore();
        }
    }

    public void setHighlightPosition(final int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    /**
     * Left empty so that setPressed on this layout, as the press runnable calls it, does not press
     * every child; handleDown presses only the touched child.
     */
    @Override
    public void dispatchSetPressed(final boolean pressed) {
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        if (0 == getOrientation()) {
            // With showLastDivider false, n children get n-1 dividers, so zero or one child draws
            // none.
            final int counts = showLastDivider ? getChildCount() : (getChildCount() - 1);

            if (dividerDrawable != null && counts > 0) {
                // Center the divider inside the spacing after each child.
                final int dividerOffset = (dividerPadding - dividerSize) / 2;

                dividerRect.top = getPaddingTop();
                dividerRect.bottom = getHeight() - getPaddingBottom();
                View child;
                for (int i = 0; i < counts; ++i) {
                    child = getChildAt(i);
                    // Example: dividerPadding 6, dividerSize 2 and a child right edge of 100 give
                    // an offset of 2 and a divider from 102 to 104, inside the 100 to 106 margin.
                    dividerRect.left = dividerOffset + child.getRight();
                    dividerRect.right = dividerRect.left + dividerSize;
                    drawDivider(canvas, dividerRect);
                }
            }
        } else {
            final int counts = showLastDivider ? getChildCount() : (getChildCount() - 1);

            if (dividerDrawable != null && counts > 0) {
                final int dividerOffset = (dividerPadding - dividerSize) / 2;

                dividerRect.left = getPaddingLeft();
                dividerRect.right = getWidth() - getPaddingRight();
                View child;
                for (int i = 0; i < counts; ++i) {
                    child = getChildAt(i);
                    dividerRect.top = dividerOffset + child.getBottom();
                    dividerRect.bottom = dividerRect.top + dividerSize;
                    drawDivider(canvas, dividerRect);
                }
            }
        }
        // Drawn before super.dispatchDraw so the selector sits behind the children.
        if (null != selector) {
            final View child = getChildAt(highlightPosition);
            if (null != child) {
                dividerRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                selector.setBounds(dividerRect);
                selector.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The vertical distance from the down point is checked against touchSlop, so a move
            // cancels the pending press once it goes past the scaled slop.
            cancelPendingPress((int) event.getY() - downY);
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Up and cancel are handled here because the gesture listener reports only down and single
        // tap up. The detector's result is returned, and since handleDown always returns true,
        // this view keeps receiving the rest of the gesture.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            handleUp(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            handleCancel(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setTapPending(final AdapterLinearLayout view, final boolean pending) {
        view.tapPending = pending;
        return pending;
    }

    /**
     * Clears the pending flag and the highlight index; it does not invalidate, so the highlight
     * stays on screen until the next draw.
     */
    public static void clearPressState(final AdapterLinearLayout layout) {
        setTapPending(layout, false);
        layout.setHighlightPosition(-1);
    }

    public static OnItemTapListener getListener(final AdapterLinearLayout layout) {
        return layout.listener;
    }

    /**
     * Records downY; then, for a touch over a child within the adapter's count, presses that child
     * at once and posts pressRunnable with its position. The runnable is created once and reused,
     * so a new down overwrites its position.
     */
    public boolean handleDown(final MotionEvent event) {
        downY = (int) event.getY();

        final int position = pointToPosition((int) event.getX(), downY);
        if (position >= 0 && position < getAdapter().getCount()) {
            View summary = getChildAt(position);
            if (null != summary) {

                // When it runs, it presses this layout, highlights the stored position, redraws,
                // and ends the pending state.
                if (null == pressRunnable) {
                    pressRunnable = new PressRunnable() {
                        @Override
                        public void run() {
                            setPressed(true);
                            setHighlightPosition(this.position);
                            invalidate();
                            setTapPending(AdapterLinearLayout.this, false);
                        }
                    };
                }
                summary.setPressed(true);
                pressRunnable.position = position;
                // Show the pressed highlight only if the touch lasts past the tap timeout.
                postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
                tapPending = true;
            }
        }
        return true;
    }

    /**
     * Finds the child under the lift point and posts an ItemTapRunnable for it after the
     * pressed-state duration; a lift outside every child posts nothing.
     */
    public boolean handleSingleTapUp(final MotionEvent event) {
        final int position = pointToPosition((int) event.getX(), (int) event.getY());

        if (position >= 0 && position < getAdapter().getCount()) {
            final View summary = getChildAt(position);

            final long delay = ViewConfiguration.getPressedStateDuration();
            postDelayed(new ItemTapRunnable(this, position, summary), delay);

        }
        return true;
    }

    /**
     * y is a distance from downY, not a coordinate. With touchSlop 16, a distance of 20 removes
     * the queued press and clears the press state, while 10 does nothing.
     */
    public void cancelPendingPress(final int y) {
        if (Math.abs(y) > touchSlop) {
            removeCallbacks(pressRunnable);
            clearPressState(this);
        }
    }

    /**
     * Used for both up and cancel. It cancels the press if the lift point is beyond the slop and
     * unpresses every child, then runs tapRunnable at once if the press already ran or was
     * cancelled, or after the tap timeout if it is still pending.
     */
    public void handleUp(final MotionEvent event) {
        lastY = (int) event.getY();
        final int dy = lastY - downY;
        if (Math.abs(dy) > touchSlop) {
            cancelPendingPress(dy);
        }

        // Created on the first up and reused afterwards, so removeCallbacks-style matching works
        // on one instance.
        if (null == tapRunnable) {
            tapRunnable = new TapRunnable(this);
        }

        final int count = getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (null != child) {
                child.setPressed(false);
            }
        }

        if (tapPending) {
            postDelayed(tapRunnable, ViewConfiguration.getTapTimeout());
        } else {
            tapRunnable.run();
        }
        // Reset so the next gesture starts with no pending tap.
        setTapPending(this, false);
    }

    /**
     * A cancel gets exactly the same handling as an up.
     */
    public void handleCancel(final MotionEvent event) {
        handleUp(event);
    }

    /**
     * Forwards the position to the listener; nothing happens when no listener is set.
     */
    public void onSelectionChanged(final int position) {
        if (listener != null) {
            listener.onItemTap(position);
        }
    }

    public void refreshViews() {
        if (null == adapter) {
            removeAllViews();
            return;
        }
        // Hand the current children to the recycler so the adapter can reuse them.
        viewRecycler.views.clear();
        final int childCounts = getChildCount();
        for (int i = 0; i < childCounts; i++) {
            final View child = getChildAt(i);
            viewRecycler.recycle(child);
        }
        removeAllViews();

        final int size = adapter.getCount();
        // Each item gets dividerPadding as its trailing margin, except that with showLastDivider
        // false the last item gets 0; three items with padding 6 get 6, 6 and 0.
        int padding = dividerPadding;

        for (int i = 0; i < size; i++) {
            final View oldView = viewRecycler.obtain();
            final View view = adapter.getView(i, oldView, this);
            // An adapter returning null stops the rebuild with a NullPointerException carrying
            // this message.
            Objects.requireNonNull(view, "The view can not be null.");

            // Parameters the adapter view already has are kept, but they must be
            // LinearLayout.LayoutParams because the margin is written through that cast.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = createDefaultLayoutParams();
            } else if (!(params instanceof LinearLayout.LayoutParams)) {
                throw new IllegalArgumentException(
                        "The type of layout parameter must be LinearLayout.LayoutParams");
            }
            if (false == showLastDivider && (i == (size - 1))) {
                padding = 0;
            }
            if (0 == getOrientation()) {
                ((LinearLayout.LayoutParams) params).rightMargin = padding;
            } else {
                ((LinearLayout.LayoutParams) params).bottomMargin = padding;
            }

            view.setSelected(selectedPosition == i);

            addView(view, params);
        }

        // Drops any recycled views the adapter did not reuse during this pass.
        viewRecycler.views.clear();
    }

    /**
     * Only down and single tap up are forwarded; up and cancel reach handleUp through onTouchEvent
     * instead.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(final MotionEvent event) {
            return handleDown(event);
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent event) {
            return handleSingleTapUp(event);
        }
    };

    /**
     * Any data change rebuilds all children from scratch.
     */
    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {

            refreshViews();
        }
    }

    /**
     * Carries the position for a posted press; it stays -1 until handleDown sets it.
     */
    abstract class PressRunnable implements Runnable {
        public int position = -1;

        public PressRunnable() {
        }
    }

}
