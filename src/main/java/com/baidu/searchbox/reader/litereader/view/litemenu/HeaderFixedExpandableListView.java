/*
 * Pins a group header view over the top of an expandable list and keeps it in step with scrolling.
 * The list installs itself as its own scroll listener and forwards events to any listener the
 * caller sets. On each scroll and layout pass it maps the first visible flat position to a group
 * and child, asks the adapter for a header state, then binds, positions and fades the header. The
 * header is sized in onMeasure, laid out by hand in updateHeader and painted over the rows in
 * dispatchDraw. A tap inside the header collapses and reselects the group at the top.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.reader.chapterlist.ChapterListAdapter2;

public class HeaderFixedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public View headerView;
    public int headerWidth;
    public int headerHeight;
    /**
     * Set by updateHeader; it gates both drawing the header and intercepting touches over it.
     */
    public boolean headerShown;
    public float downX;
    public float downY;
    /**
     * Assigned only in setAdapter, when the adapter implements AdSetupParams; it is later cast to
     * ExpandableListAdapter and ChapterListAdapter2.
     */
    public AdSetupParams headerAdapter;
    public AbsListView.OnScrollListener scrollListener;
    /**
     * Starts at -1, which no header state matches, so the first onLayout always resets the header
     * to the top.
     */
    public int lastHeaderState = -1;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerShown) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // The header occupies the rectangle from (0,0) to its measured size, so a
                    // press there is consumed and the rows beneath never see it.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float offsetX = Math.abs(x - downX);
                    float offsetY = Math.abs(y - downY);
                    // The release must land inside the header and move less than the header's size
                    // from the press, so a long drag that ends over the header does not count as a
                    // tap.
                    if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth
                        && offsetY <= headerHeight) {
                        if (headerView != null) {
                            // Collapsing the group shown at the top and selecting it scrolls the
                            // list back to that group's row.
                            long pos = getExpandableListPosition(getFirstVisiblePosition());
                            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                            collapseGroup(groupPos);
                            setSelectedGroup(groupPos);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface AdSetupParams {

    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Routes through the override below, which stores null as the outside listener but
        // registers this view, so header updates run from construction on.
        setOnScrollListener(null);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(null);
    }

    public HeaderFixedExpandableListView(Context context) {
        super(context);
        setOnScrollListener(null);
    }

    public void setHeaderView(View v) {
        headerView = v;
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // With a pinned header, a faded top edge would show through beneath it, so fading is
        // turned off.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        // Forces a new measure pass, so onMeasure records the header's width and height before it
        // is laid out or hit-tested.
        requestLayout();
    }

    public void updateHeader(int firstVisibleGroupPos, int firstVisibleChildPos) {
        if (headerView == null
            || headerAdapter == null
            || ((ExpandableListAdapter) headerAdapter).getGroupCount() == 0) {
            return;
        }
        int headerState =
            ((ChapterListAdapter2) headerAdapter).computeToggleMode(
                firstVisibleGroupPos, firstVisibleChildPos);
        // 0: no header, 1: header pinned at the top, 2: header pushed up by the next group
        switch (headerState) {
            case 0:
                headerShown = false;
                break;
            case 1:
                ((ChapterListAdapter2) headerAdapter).bindGroupHeader(headerView,
                    firstVisibleGroupPos, firstVisibleChildPos, 0xFF);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerShown = true;
                break;
            case 2:
                // The header slides up by the amount the first visible row's bottom falls short of
                // the header height, and it fades in proportion. For example, bottom 30 and height
                // 50 give y = -20 and alpha = 255 * 30 / 50 = 153.
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int itemHeight = headerView.getHeight();
                int y;
                int alpha;
                if (bottom < itemHeight) {
                    y = (bottom - itemHeight);
                    alpha = 0xFF * (itemHeight + y) / itemHeight;
                } else {
                    y = 0;
                    alpha = 0xFF;
                }
                ((ChapterListAdapter2) headerAdapter).bindGroupHeader(headerView,
                    firstVisibleGroupPos, firstVisibleChildPos, alpha);
                // Calling layout only when the top changes avoids redoing layout on every scroll
                // frame.
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerShown = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows, so it appears on top of them.
        super.dispatchDraw(canvas);
        if (headerShown) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
            long flatPos = getExpandableListPosition(getFirstVisiblePosition());
            int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
            int childPos = ExpandableListView.getPackedPositionChild(flatPos);
            if (headerAdapter == null) {
                return;
            }
            int state =
                ((ChapterListAdapter2) headerAdapter).computeToggleMode(groupPos, childPos);

            // When the state changes, the header is first put back at the top with its full size;
            // updateHeader then applies any offset.
            if (headerView != null && headerAdapter != null && state != lastHeaderState) {
                lastHeaderState = state;
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            updateHeader(groupPos, childPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs; the resulting size bounds its
            // layout and its touch area.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
        if (scrollListener != null) {
            // The outside listener is notified first, then the header is recomputed from the new
            // first visible item.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        long flatPos = getExpandableListPosition(firstVisibleItem);
        updateHeader(ExpandableListView.getPackedPositionGroup(flatPos),
            ExpandableListView.getPackedPositionChild(flatPos));
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AdSetupParams) {
            headerAdapter = (AdSetupParams) adapter;

        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
        // Whatever is passed, this view stays the real listener so the header keeps tracking
        // scrolling; the argument only receives forwarded events.
        super.setOnScrollListener(this);
    }

}
