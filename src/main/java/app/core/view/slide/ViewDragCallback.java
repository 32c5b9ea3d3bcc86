package app.core.view.slide;

import android.view.View;

/**
 * Drag hooks for a child view. Subclasses must supply the abstract methods; the rest have inert
 * defaults.
 */
public abstract class ViewDragCallback {
    /**
     * Called when the captured child view is released.
     *
     * @param capturedChild Child view which was being dragged.
     * @param xvel          X velocity of the release.
     * @param yvel          Y velocity of the release.
     */
    public abstract void onViewReleased(View capturedChild, float xvel, float yvel);

    /**
     * Called when the position of a child view changes.
     *
     * @param changedView Child view that has changed.
     * @param left        New X coordinate of the child view.
     * @param top         New Y coordinate of the child view.
     * @param dx          Horizontal distance this view was moved.
     * @param dy          Vertical distance this view was moved.
     */
    public abstract void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);

    /**
     * Called when an edge has been dragged. Does nothing by default.
     *
     * @param edgeFlags Edge flags describing the edge being dragged.
     * @param pointerId ID of the pointer touching the described edge.
     */
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    }

    /**
     * @return true if dragging is enabled
     */
    public abstract boolean isDragEnabled();

    /**
     * Return true if edges should be tracked; false by default.
     */
    public boolean isEdgeTrackingEnabled(int edgeFlags) {
        return false;
    }

    /**
     * Maps a drawing position to a child index. The default is the identity, so 2 maps to 2.
     */
    public int getOrderedChildIndex(int index) {
        return index;
    }

    /**
     * Return the horizontal drag range of a child view in pixels; 0 by default.
     *
     * @param child Child view to check.
     * @return range of horizontal motion in pixels
     */
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    /**
     * Restrict the motion of the dragged child view along the horizontal axis.
     *
     * @param child Child view being dragged
     * @param left  Attempted motion along the X axis
     * @param dx    Proposed change in position for left
     * @return The new clamped position for left
     */
    public abstract int clampViewPositionHorizontal(View child, int left, int dx);

    /**
     * The default implementation returns 0.
     */
    public int getViewOffsetRange(View range, int yvel, int state) {
        return 0;
    }

}
