/*
 * Sets per-item offsets for a grid. The adapter position is mapped through the wrapper when one is
 * present, and the row and column come from the span count. The width left after spanCount cells
 * is split between the columns, with fixed side gaps at the outer edges and a smaller top gap for
 * the first row.
 */
package app.shelf.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shelf.adapter.ShelfAdapterWrapper;
import app.novel.reader.util.DisplayUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Top gap in pixels for rows after the first.
     */
    public int topSpacing;
    /**
     * Gap in pixels on the outer edge of the first and last columns.
     */
    public int sideSpacing;



    public GridSpacingDecoration(int topSpacing, int sideSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only grid layouts are handled; any other layout leaves outRect unchanged.
        if (!(manager instanceof GridLayoutManager)) return;

        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        RecyclerView.Adapter parentAdapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Positions from the wrapper are converted with toInnerPosition before the row and column
        // are worked out.
        if (parentAdapter instanceof ShelfAdapterWrapper) {
            position = ((ShelfAdapterWrapper) parentAdapter).toInnerPosition(position);
        }

        // A negative position, such as RecyclerView.NO_POSITION, leaves outRect unchanged.
        if (position < 0) {
            return;
        }

        int column = position % spanCount;
        int row = position / spanCount;

        // calculate spacing
        int contentWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Measuring with UNSPECIFIED gives the cell's natural width, which is used to find the
        // free width between cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int viewWidth = view.getMeasuredWidth();
        int totalSpacing = (contentWidth - viewWidth * spanCount);
        // With 1000px of content, 300px cells and 3 spans, totalSpacing is 100 and spacePer is 33.
        int spacePer = totalSpacing / spanCount;

        // If topSpacing is below 9dp, the first row gets a negative top offset.
        if (row > 0) {
            outRect.top = topSpacing;
        } else {
            // 第一行的顶部间距减去 9dp
            outRect.top = topSpacing - DisplayUtils.dpToPx(9.0F);
        }

        // Outer columns take sideSpacing on their edge and the rest of spacePer on the inner side,
        // so sideSpacing 10 gives 10 and 23. Middle columns split spacePer evenly, giving 16 and
        // 16.
        if (column == 0) {
            outRect.left = sideSpacing;
            outRect.right = spacePer - outRect.left;
        } else if (column == spanCount - 1) {
            outRect.right = sideSpacing;
            outRect.left = spacePer - outRect.right;
        } else {
            outRect.left = spacePer / 2;
            outRect.right = outRect.left;
        }
    }
}
