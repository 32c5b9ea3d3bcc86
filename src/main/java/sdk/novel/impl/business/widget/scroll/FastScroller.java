package sdk.novel.impl.business.widget.scroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表右侧的快速滚动条：列表可滚动时画出轨道和滑块，按住滑块拖动即按比例滚动列表，
 * 停止滚动 1.5 秒后收起。state：0 隐藏，1 显示，2 拖动中。
 */
public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;
    public static final int STATE_DRAGGING = 2;
    public static final long HIDE_DELAY_MS = 1500L;

    public final RecyclerView recyclerView;
    public Drawable thumbDrawable;
    public Drawable trackDrawable;
    /** 滑块宽度（像素） */
    public int thumbWidth;
    /** 滑块高度（像素） */
    public int thumbHeight;
    /** 滑块与列表右边缘的距离（像素） */
    public int thumbMargin;
    public int state = STATE_HIDDEN;

    private int thumbTop;
    private float dragOffsetY;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setState(STATE_HIDDEN);
        }
    };

    public FastScroller(RecyclerView recyclerView, Drawable thumbDrawable, Drawable trackDrawable, int thumbWidth, int thumbHeight) {
        this.recyclerView = recyclerView;
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy != 0 && isScrollable() && state != STATE_DRAGGING) {
                    setState(STATE_VISIBLE);
                }
            }
        });
    }

    public void setState(int newState) {
        state = newState;
        recyclerView.removeCallbacks(hideRunnable);
        if (newState == STATE_VISIBLE) {
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
        recyclerView.invalidate();
    }

    private boolean isScrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    private int thumbLeft() {
        return recyclerView.getWidth() - thumbMargin - thumbWidth;
    }

    private int maxThumbTop() {
        return Math.max(0, recyclerView.getHeight() - thumbHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        if (state == STATE_HIDDEN || !isScrollable()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        if (state != STATE_DRAGGING) {
            thumbTop = range <= 0 ? 0 : (int) ((long) maxThumbTop() * offset / range);
        }
        int left = thumbLeft();
        if (trackDrawable != null) {
            trackDrawable.setBounds(left, 0, left + thumbWidth, recyclerView.getHeight());
            trackDrawable.draw(canvas);
        }
        if (thumbDrawable != null) {
            thumbDrawable.setBounds(left, thumbTop, left + thumbWidth, thumbTop + thumbHeight);
            thumbDrawable.draw(canvas);
        }
    }

    private boolean isOnThumb(float x, float y) {
        return x >= thumbLeft() && x <= thumbLeft() + thumbWidth && y >= thumbTop && y <= thumbTop + thumbHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (state == STATE_VISIBLE && e.getAction() == MotionEvent.ACTION_DOWN && isOnThumb(e.getX(), e.getY())) {
            dragOffsetY = e.getY() - thumbTop;
            setState(STATE_DRAGGING);
            return true;
        }
        return state == STATE_DRAGGING;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (state != STATE_DRAGGING) {
            return;
        }
        int action = e.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            int maxTop = maxThumbTop();
            int newTop = (int) Math.max(0, Math.min(maxTop, e.getY() - dragOffsetY));
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            if (maxTop > 0 && range > 0) {
                int target = (int) ((long) range * newTop / maxTop);
                recyclerView.scrollBy(0, target - recyclerView.computeVerticalScrollOffset());
            }
            thumbTop = newTop;
            recyclerView.invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setState(STATE_VISIBLE);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
