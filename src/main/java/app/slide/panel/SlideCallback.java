/*
 * Abstract drag callbacks for a sliding panel: subclasses must clamp horizontal movement, react to
 * position changes and releases, and say whether sliding is allowed. Vertical clamping, edge
 * hooks, child ordering and drag range have defaults.
 */
package app.slide.panel;

import android.view.View;

/**
 * Callbacks for dragging a child view of the sliding panel.
 */
public abstract class SlideCallback
{
    /**
     * Default returns 0 for any proposed top.
     */
    public int clampViewPositionVertical( View child, int top, int dy )
    {
        return 0;
    }

    public abstract int clampViewPositionHorizontal( View child, int left, int dx );

    public abstract void onViewPositionChanged( View changedView, int left, int top, int dx, int dy );

    public abstract void onViewReleased( View releasedChild, float xvel, float yvel );

    public void onEdgeDrag( int edgeFlags, int pointerId )
    {
    }

    public boolean onEdgeLocked( int edgeFlags )
    {
        return false;
    }

    public abstract boolean canSlide();

    public int getOrderedChildIndex( int index )
    {
        return index;
    }

    /**
     * Default reports no horizontal drag range unless overridden.
     */
    public int getViewHorizontalDragRange( View child )
    {
        return 0;
    }
}
