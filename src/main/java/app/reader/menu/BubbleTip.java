package app.reader.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.menu.ReaderHelper;
import com.baidu.searchbox.reader.view.ArrowView;
import com.example.novelaarmerge.R;

/**
 * Bubble tip added to the anchor root's android.R.id.content view. A click on the bubble or either
 * overlay reports onMenuHidden and then dismisses.
 */
public class BubbleTip implements View.OnClickListener {
    public View arrowDownView;

    public String text;

    public BubbleHandler bubbleHandler;

    public View overlayView;

    public boolean overlayEnabled;

    public TextView textView;

    public View bubbleView;

    public boolean autoHide;

    public View anchorView;

    public ObjectAnimator animator;

    public View arrowUpView;

    public View outsideOverlay;

    public View positionedView;

    public MenuActionCallback callback;

    public boolean showing;

    public ViewGroup parent;

    public boolean outsideTouchEnabled;

    public ImageView imageView;

    public Drawable iconDrawable = null;

    /**
     * Milliseconds, judging by the 300 ms animation. setDisplayDuration turns zero or negative
     * values back into 7000.
     */
    public int displayDuration = 7000;

    public float arrowOffsetDp = 2.0f;

    public int backgroundColor = -872415232;

    public int textColor = -1;

    public boolean cancelable = false;

    /**
     * 1 places the bubble above the anchor and 2 below it. Any other value leaves both y
     * coordinates at 0 in calculatePosition.
     */
    public int direction = 1;

    public BubbleTip(MenuSwitchTask menuSwitchTask) {
    }

    public static void setIconDrawable(BubbleTip bubbleTip, Drawable drawable) {
        bubbleTip.iconDrawable = drawable;
    }

    public static void setTextColor(BubbleTip bubbleTip, int color) {
        bubbleTip.textColor = color;
    }

    public static void setArrowOffsetDp(BubbleTip bubbleTip, float offsetDp) {
        bubbleTip.arrowOffsetDp = offsetDp;
    }

    public static void setText(BubbleTip bubbleTip, String text) {
        bubbleTip.text = text;
    }

    public static void setBackgroundColor(BubbleTip bubbleTip, int color) {
        bubbleTip.backgroundColor = color;
    }

    public static void setAnchorView(BubbleTip bubbleTip, View view) {
        bubbleTip.anchorView = view;
        // A null anchor keeps whatever parent was resolved before. A non-null anchor always
        // re-resolves the parent from its root view.
        if (view != null) {
            bubbleTip.parent = (ViewGroup) bubbleTip.anchorView.getRootView().findViewById(android.R.id.content);
        }
    }

    public static void setDirection(BubbleTip bubbleTip, int direction) {
        bubbleTip.direction = direction;
    }

    public static void setCancelable(BubbleTip bubbleTip, boolean cancelable) {
        bubbleTip.cancelable = cancelable;
    }

    public static void setDisplayDuration(BubbleTip bubbleTip, int duration) {
        // Zero or negative input falls back to the 7000 default instead of being stored.
        if (duration <= 0) {
            duration = 7000;
        }
        bubbleTip.displayDuration = duration;
    }

    public static void setCallback(BubbleTip bubbleTip, MenuActionCallback menuActionCallback) {
        bubbleTip.callback = menuActionCallback;
    }

    public static void setAutoHide(BubbleTip bubbleTip, boolean autoHide) {
        bubbleTip.autoHide = autoHide;
    }

    public static void showAnimated(BubbleTip bubbleTip, View view, float fromY, float toY) {
        ObjectAnimator objectAnimator = bubbleTip.animator;
        // Only one animator is tracked at a time, so a running one is cancelled before the field
        // is replaced.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            bubbleTip.animator.cancel();
        }
        // Fades alpha from 0 to 1 over 300 ms while translationY moves from fromY to toY.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("translationY", fromY, toY)).setDuration(300L);
        bubbleTip.animator = animator;
        animator.start();
    }

    public void dismiss() {
        // No-op unless the tip is showing and still holds its parent and bubble, so repeated calls
        // are harmless.
        if (this.showing && this.parent != null && this.bubbleView != null) {
            ObjectAnimator objectAnimator = this.animator;
            if (objectAnimator != null && objectAnimator.isRunning()) {
                this.animator.cancel();
            }
            if (this.overlayEnabled && this.overlayView != null) {
                this.parent.removeView(this.overlayView);
            }
            if (this.outsideTouchEnabled && this.outsideOverlay != null) {
                this.parent.removeView(this.outsideOverlay);
            }
            this.parent.removeView(this.bubbleView);
            this.showing = false;
            BubbleHandler bubbleHandler = this.bubbleHandler;
            if (bubbleHandler != null) {
                // Drops pending what=0 messages, so none reach the tip after its views are
                // removed.
                bubbleHandler.removeMessages(0);
            }
            MenuActionCallback menuActionCallback = this.callback;
            if (menuActionCallback != null) {
                // Runs before callback is cleared below, so the listener registered at show time
                // still receives the reset.
                menuActionCallback.onMenuReset();

            }
            // All view references are cleared, so the next show() re-inflates through initViews.
            // Text, anchor and callback are cleared too and must be set again before reuse.
            this.parent = null;
            this.bubbleView = null;
            this.positionedView = null;
            this.textView = null;
            this.imageView = null;
            this.anchorView = null;
            this.callback = null;
            this.bubbleHandler = null;
            this.arrowUpView = null;
            this.arrowDownView = null;
            this.overlayView = null;
            this.outsideOverlay = null;
            this.animator = null;
            this.text = null;
        }

    }

    public void show() {
        // Missing anchor or parent aborts the call, as does missing text unless an icon drawable is set.
        if (this.anchorView == null || this.parent == null || (TextUtils.isEmpty(this.text) && this.iconDrawable == null)) {
            return;
        }
        // Prevents adding the same views twice while the tip is already showing.
        if (isNotShowing()) {
            initViews();
            if (overlayEnabled) {
                View view;
                view = this.overlayView;

                if (view != null) {
                    // addView throws IllegalStateException for a child that already has a parent,
                    // so each view is detached first.
                    detachView(view);
                    // Add order sets the z-order: the overlay goes lowest, then the outside
                    // overlay, then the bubble on top.
                    this.parent.addView(this.overlayView);
                }
            }
            if (this.outsideTouchEnabled) {
                View view = this.outsideOverlay;
                if (view != null) {
                    detachView(view);
                    this.parent.addView(this.outsideOverlay);
                }
            }
            detachView(this.bubbleView);
            this.parent.addView(this.bubbleView);
            // The bubble stays invisible but is still laid out and measured, so it can be
            // positioned before being revealed.
            this.bubbleView.setVisibility(View.INVISIBLE);

            // Text is assigned even when an icon is set. The icon branch then hides the text view.
            this.textView.setText(this.text);
            this.textView.setTextColor(this.textColor);
            if (this.iconDrawable != null) {
                this.textView.setVisibility(View.GONE);
                ImageView imageView = this.imageView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    this.imageView.setImageDrawable(this.iconDrawable);
                }
            }

            // Posted rather than run directly, so it executes after this call returns, once the
            // new views can have been measured.
            this.anchorView.post(new MenuSwitchTask(this));

            MenuActionCallback callback = this.callback;
            if (callback != null) {
                // Fires right away, while the bubble is still INVISIBLE.
                callback.onMenuShown();
            }
        }
    }


    /**
     * Returns the bubble's x and y relative to the parent, using screen positions minus the
     * parent's, and needs measured views. It also shifts positionedView so the arrow stays over
     * the anchor centre even when the bubble is clamped. Example: arrow x 550, bubble x 400, arrow
     * width 30 gives setX(550 - 400 - 15) = 135.
     */
    public final int[] calculatePosition(int bubbleDirection) {
        int[] outAnchorPos = new int[2];
        anchorView.getLocationOnScreen(outAnchorPos);
        int[] outParentPos = new int[2];
        parent.getLocationOnScreen(outParentPos);
        // arrow tip position relative to the parent
        int[] outArrowPos = new int[2];
        // Example: anchor at screen x 500, parent at x 0, anchor width 100 gives a centre of 550.
        int anchorCenter = outAnchorPos[0] - outParentPos[0] + (this.anchorView.getMeasuredWidth() / 2);
        outArrowPos[0] = anchorCenter;
        if (bubbleDirection == 1) {

            // Above the anchor: the arrow tip sits arrowOffsetDp above the anchor top. Example:
            // top 800 at density 3 with 2dp gives 794.
            outArrowPos[1] = outAnchorPos[1] - outParentPos[1] - ReaderHelper.dpToPx(this.anchorView.getContext(), arrowOffsetDp);

        } else if (bubbleDirection == 2) {

            int anchorTop = outAnchorPos[1] - outParentPos[1];

            int anchorBottom = anchorTop + this.anchorView.getMeasuredHeight();

            outArrowPos[1] = anchorBottom + ReaderHelper.dpToPx(this.anchorView.getContext(), arrowOffsetDp);

        }
        int anchorCenterX = outArrowPos[0];
        // calculate bubble position

        int[] outBubblePos = new int[2];
        int bubbleW = this.bubbleView.getMeasuredWidth();
        int parentW = this.parent.getMeasuredWidth();

        // Clamps near the edges. When half the bubble width would cross the left or right edge,
        // the bubble is pinned 15dp inside that edge. Example: bubble width 300, parent width
        // 1080, centre 550: 150 is less than 550 and less than 530, so x = 550 - 150 = 400.
        if (bubbleW / 2 >= anchorCenterX) {

            outBubblePos[0] = ReaderHelper.dpToPx(this.parent.getContext(), 15.0f);

        } else if (bubbleW / 2 >= parentW - anchorCenterX) {

            outBubblePos[0] = (parentW - bubbleW - ReaderHelper.dpToPx(this.parent.getContext(), 15.0f));

        } else {

            outBubblePos[0] = outArrowPos[0] - (this.bubbleView.getMeasuredWidth() / 2);
        }

        if (bubbleDirection == 1) {
            // The bubble bottom meets the arrow tip. Example: 794 - 120 = 674 for a bubble height
            // of 120.
            outBubblePos[1] = outArrowPos[1] - this.bubbleView.getMeasuredHeight();
        } else if (bubbleDirection == 2) {
            outBubblePos[1] = outArrowPos[1];
        }
        // align the positioned view with the anchor center
        this.positionedView.setX(outArrowPos[0] - outBubblePos[0] - Math.max(this.arrowDownView.getMeasuredWidth() / 2, this.arrowUpView.getMeasuredWidth() / 2));

        return outBubblePos;
    }

    /**
     * Returns the cancelable flag of the given tip.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the cancelable flag
     */
    public static boolean isCancelable(BubbleTip bubbleTip) {
        return bubbleTip.cancelable;
    }

    /**
     * Gets the direction of the given tip: 1 places it above the anchor, 2 below it.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the direction value
     */
    public static int getDirection(BubbleTip bubbleTip) {
        return bubbleTip.direction;
    }

    /**
     * Creates a new MenuViewHolder.
     *
     * @return a new MenuViewHolder instance
     */
    public static MenuViewHolder createHolder() {
        return new MenuViewHolder(null);
    }

    /**
     * Calculates the position for the bubble tip with the given direction.
     *
     * @param bubbleTip       the bubble tip instance to position
     * @param bubbleDirection 1 to place the bubble above the anchor, 2 to place it below
     * @return an array containing the bubble's x and y relative to the parent
     */
    public static int[] calculatePositionFor(BubbleTip bubbleTip, int bubbleDirection) {
        return bubbleTip.calculatePosition(bubbleDirection);
    }

    /**
     * Returns the auto-hide flag of the given tip.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return true if auto-hide is enabled, otherwise false
     */
    public static boolean isAutoHide(BubbleTip bubbleTip) {
        return bubbleTip.autoHide;
    }

    /**
     * Gets the main bubble view that displays the tip's content.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the bubble view, or null if not initialized
     */
    public static View getBubbleView(BubbleTip bubbleTip) {
        return bubbleTip.bubbleView;
    }

    /**
     * Gets the full-size overlay view added behind the bubble.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the overlay view, or null if not yet created
     */
    public static View getOverlayView(BubbleTip bubbleTip) {
        return bubbleTip.overlayView;
    }

    /**
     * Gets the secondary clickable overlay view.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the outside overlay view, or null if not yet created
     */
    public static View getOutsideOverlay(BubbleTip bubbleTip) {
        return bubbleTip.outsideOverlay;
    }

    /**
     * Gets the display duration, 7000 unless a positive value was set.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the display duration
     */
    public static int getDisplayDuration(BubbleTip bubbleTip) {
        return bubbleTip.displayDuration;
    }

    /**
     * Gets the parent view group that contains the bubble tip.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the parent ViewGroup, or null if not attached
     */
    public static ViewGroup getParent(BubbleTip bubbleTip) {
        return bubbleTip.parent;
    }

    /**
     * Sets a flag indicating whether the bubble tip is currently displayed.
     *
     * @param bubbleTip the bubble tip instance to modify
     * @param showing   true if the tip is currently visible, otherwise false
     * @return the same boolean value as `showing`, for convenience
     */
    public static boolean setShowing(BubbleTip bubbleTip, boolean showing) {
        bubbleTip.showing = showing;
        return showing;
    }

    /**
     * Gets the view whose x position is aligned with the anchor.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the positioned view
     */
    public static View getPositionedView(BubbleTip bubbleTip) {
        return bubbleTip.positionedView;
    }

    /**
     * Checks whether the secondary overlay is added together with the bubble.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return true if the secondary overlay is enabled
     */
    public static boolean isOutsideTouchEnabled(BubbleTip bubbleTip) {
        return bubbleTip.outsideTouchEnabled;
    }

    /**
     * Gets the offset in DP between the anchor view and the arrow.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the offset in DP as a float
     */
    public static float getArrowOffsetDp(BubbleTip bubbleTip) {
        return bubbleTip.arrowOffsetDp;
    }

    public static View getAnchorView(BubbleTip bubbleTip) {
        return bubbleTip.anchorView;
    }

    /**
     * Assigns the view whose x position is aligned with the anchor.
     *
     * @param bubbleTip the bubble tip instance to modify
     * @param view      the view to align
     * @return the same view, for convenience
     */
    public static View setPositionedView(BubbleTip bubbleTip, View view) {
        bubbleTip.positionedView = view;
        return view;
    }

    /**
     * Retrieves the handler of this tip.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the BubbleHandler instance, or null if not created
     */
    public static BubbleHandler getHandler(BubbleTip bubbleTip) {
        return bubbleTip.bubbleHandler;
    }

    /**
     * Checks whether the full-size overlay is added together with the bubble.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return true if overlay is enabled, otherwise false
     */
    public static boolean isOverlayEnabled(BubbleTip bubbleTip) {
        return bubbleTip.overlayEnabled;
    }

    /**
     * Gets the view representing the downward-pointing arrow.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the arrow-down view, or null if not initialized
     */
    public static View getArrowDownView(BubbleTip bubbleTip) {
        return bubbleTip.arrowDownView;
    }

    /**
     * Gets the view representing the upward-pointing arrow.
     *
     * @param bubbleTip the bubble tip instance to query
     * @return the arrow-up view, or null if not initialized
     */
    public static View getArrowUpView(BubbleTip bubbleTip) {
        return bubbleTip.arrowUpView;
    }

    /**
     * Removes the given view from its current parent, if it has one.
     *
     * @param view the view to detach
     */
    public final void detachView(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Checks whether the bubble is not currently shown.
     *
     * @return true if the tip is hidden, otherwise false
     */
    public boolean isNotShowing() {
        return !this.showing;
    }

    /**
     * Creates the bubble layout, its child views and the overlays once.
     */
    public final void initViews() {
        // Inflates only once per show cycle. backgroundColor is applied here, so changing it while
        // the views exist has no effect until dismiss clears them.
        if (this.bubbleView == null) {
            // Inflate the main bubble layout without attaching it to the parent
            this.bubbleView = LayoutInflater.from(this.anchorView.getContext()).inflate(R.layout.bubble_tip, this.parent, false);
            // Locate child views
            this.textView = (TextView) this.bubbleView.findViewById(R.id.bubble_text);
            this.imageView = (ImageView) this.bubbleView.findViewById(R.id.bubble_image_view);
            this.arrowUpView = this.bubbleView.findViewById(R.id.bubble_arrow_up);
            this.arrowDownView = this.bubbleView.findViewById(R.id.bubble_arrow_down);
            // A tap on the bubble itself also dismisses it, through onClick.
            this.bubbleView.setOnClickListener(this);
            // Apply background color to the text background drawable
            if (this.textView.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) this.textView.getBackground()).setColor(this.backgroundColor);
            }
            // Apply background color to arrow views if they are ArrowViews
            if (this.arrowUpView instanceof ArrowView) {
                ((ArrowView) this.arrowUpView).setArrowColor(this.backgroundColor);
            }
            if (this.arrowDownView instanceof ArrowView) {
                ((ArrowView) this.arrowDownView).setArrowColor(this.backgroundColor);
            }
            // Handler bound to this tip
            this.bubbleHandler = new BubbleHandler(this);
            // Full-size clickable overlay
            this.overlayView = new View(this.anchorView.getContext());
            // Fills the parent, so a tap anywhere the bubble does not cover reaches onClick.
            this.overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.overlayView.setOnClickListener(this);
            // Secondary clickable overlay
            this.outsideOverlay = new View(this.anchorView.getContext());

            this.outsideOverlay.setOnClickListener(this);
        }
    }

    /**
     * Handles click events by notifying the callback and dismissing the tip.
     *
     * @param view the view that was clicked (bubble or overlay)
     */
    @Override
    public void onClick(View view) {
        // Notified before dismiss, because dismiss clears callback. dismiss then also sends
        // onMenuReset.
        if (this.callback != null) {
            this.callback.onMenuHidden();
        }
        dismiss();
    }
}
