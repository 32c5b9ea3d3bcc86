package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import app.preference.adapter.GalleryTask;

/**
 * 竖向滚动的选项带：选中项居中，上下各露出几项；手指上下拖动时逐项换选中，松手停在最近的一项，
 * 选中变化在布局之后（投递的 {@link GalleryTask}）告诉选中监听。
 */
public class BdGallery extends BdAdapterView<SpinnerAdapter> {

    /** 选中项上下各露出的项数。 */
    public static final int SIDE_ITEMS = 2;

    public SpinnerAdapter adapter;
    public boolean scrollEnabled = true;
    /** 拖动中选中项偏离中线的距离（像素）。 */
    public int scrollOffset;
    public float lastTouchY;
    public int itemHeight;
    public boolean selectionPosted;
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (selectedPosition >= getCount()) {
                selectedPosition = getCount() - 1;
            } else if (selectedPosition < 0 && getCount() > 0) {
                selectedPosition = 0;
            }
            requestLayout();
            invalidate();
        }
    };

    public BdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        selectedPosition = getCount() > 0 ? 0 : INVALID_POSITION;
        scrollOffset = 0;
        requestLayout();
    }

    /** 选中 position（越界的取最近的一端）。 */
    public void setSelection(int position) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        position = Math.max(0, Math.min(count - 1, position));
        if (position != selectedPosition) {
            selectedPosition = position;
            postSelection();
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** 布局完成后再告诉选中监听。 */
    public void postSelection() {
        if (!selectionPosted) {
            selectionPosted = true;
            post(new GalleryTask(this));
        }
    }

    /** 投递的选中通知到点了。 */
    public void performPostedAction() {
        selectionPosted = false;
        fireOnSelected();
    }

    private View makeChild(int position) {
        View child = adapter.getView(position, null, this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addViewInLayout(child, -1, lp, true);
        int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidth = 0;
        itemHeight = 0;
        if (getCount() > 0) {
            View child = adapter.getView(Math.max(0, selectedPosition), null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int widthSpec = lp != null && lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            childWidth = child.getMeasuredWidth();
            itemHeight = child.getMeasuredHeight();
        }
        int width = resolveSize(childWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * (2 * SIDE_ITEMS + 1) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        removeAllViewsInLayout();
        if (getCount() == 0 || selectedPosition < 0) {
            return;
        }
        int centerY = (b - t) / 2;
        int left = getPaddingLeft();
        for (int position = selectedPosition - SIDE_ITEMS - 1; position <= selectedPosition + SIDE_ITEMS + 1; position++) {
            if (position < 0 || position >= getCount()) {
                continue;
            }
            View child = makeChild(position);
            int height = child.getMeasuredHeight();
            int top = centerY - height / 2 + (position - selectedPosition) * height + scrollOffset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + height);
            // 离中线越远越淡
            float distance = Math.abs(position - selectedPosition - (float) scrollOffset / Math.max(1, height));
            child.setAlpha(Math.max(0.2f, 1f - distance * 0.3f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled || getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (int) (event.getY() - lastTouchY);
                lastTouchY = event.getY();
                int step = Math.max(1, itemHeight);
                // 往下拖选中前一项，往上拖选中后一项，到两端为止
                while (scrollOffset > step / 2 && selectedPosition > 0) {
                    selectedPosition--;
                    scrollOffset -= step;
                }
                while (scrollOffset < -step / 2 && selectedPosition < getCount() - 1) {
                    selectedPosition++;
                    scrollOffset += step;
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                requestLayout();
                postSelection();
                return true;
            default:
                return true;
        }
    }

    /** 选项带里一项的宽高（宽为 -1 时占满选项带）。 */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
