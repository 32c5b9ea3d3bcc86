package com.baidu.searchbox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * 右滑返回用的滑动面板：最上面的子视图（页面内容）可从左边缘向右拖开，松手后滑开超过一半（或快速右划）
 * 就整页滑走，否则回到原位。滑走时通知 onPanelClosed（页面随之关闭），回到原位时通知 onPanelOpened；
 * 拖动中按露出比例（0 为原位，1 为全部滑走）通知 onPanelSlide。下面的子视图按视差系数跟随移动，
 * 开启渐隐时露出的部分盖一层随比例变淡的暗色。
 */
public class NovelSlidingPaneLayout extends ViewGroup {

    /** 面板滑动的监听 */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelClosed(View panel);

        void onPanelOpened(View panel);
    }

    /** 页面另外登记的滑动回调，收到与面板监听相同的事件 */
    public interface SlideCallback extends PanelSlideListener {
    }

    /** 露出部分的暗色在原位时的不透明度 */
    public static final int FADE_ALPHA = 0x99;

    public final ViewDragHelper dragHelper;
    public PanelSlideListener panelSlideListener;
    public View slideableView;
    public float slideOffset;
    public double parallaxOffset;
    public boolean fadeEnabled;
    public boolean slideDisabled;
    /** 画在滑动页左边缘外侧的阴影，null 时不画 */
    public Drawable shadowDrawable;
    /** 随滑出比例盖在滑动页上的颜色，透明时不盖 */
    public int sliderFadeColor;

    public NovelSlidingPaneLayout(Context context) {
        this(context, null, 0);
    }

    public NovelSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelSlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setParallaxOffset(double parallaxOffset) {
        this.parallaxOffset = parallaxOffset;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        invalidate();
    }

    public void setShadowDrawable(Drawable shadow) {
        this.shadowDrawable = shadow;
        invalidate();
    }

    public void setSliderFadeColor(int color) {
        this.sliderFadeColor = color;
        invalidate();
    }

    public void setSlideDisabled(boolean disabled) {
        this.slideDisabled = disabled;
    }

    /** 面板能否拖动（与 setSlideDisabled 相反）。 */
    public void setSlideable(boolean slideable) {
        setSlideDisabled(!slideable);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setSlidePanelListener(PanelSlideListener listener) {
        setPanelSlideListener(listener);
    }

    /** 面板所在的页面；子类在这里为滑动把窗口转成半透明 */
    public void attachActivity(Activity activity) {
    }

    public void setActivity(Activity activity) {
        attachActivity(activity);
        updateSwipeBack();
    }

    /** 页面设定后调用：子类在这里为页面装上（或关掉）侧滑返回 */
    public void updateSwipeBack() {
    }

    /** 拖动开始时调用：子类在这里让下面的页面透出来 */
    public void onTranslucentChanged() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        slideableView = count > 0 ? getChildAt(count - 1) : null;
        int width = r - l;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = child == slideableView ? (int) (slideOffset * width) : 0;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        applyParallax();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideDisabled || slideableView == null) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideDisabled || slideableView == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (fadeEnabled && slideableView != null && slideableView.getLeft() > 0) {
            int alpha = (int) (FADE_ALPHA * (1f - slideOffset));
            canvas.save();
            canvas.clipRect(0, 0, slideableView.getLeft(), getHeight());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        if (shadowDrawable != null && slideableView != null && slideableView.getLeft() > 0) {
            int right = slideableView.getLeft();
            shadowDrawable.setBounds(right - shadowDrawable.getIntrinsicWidth(), 0, right, getHeight());
            shadowDrawable.draw(canvas);
        }
        if (Color.alpha(sliderFadeColor) > 0 && slideableView != null && slideOffset > 0f) {
            int baseAlpha = Color.alpha(sliderFadeColor);
            int color = (((int) (baseAlpha * slideOffset)) << 24) | (sliderFadeColor & 0xffffff);
            canvas.save();
            canvas.clipRect(slideableView.getLeft(), 0, getWidth(), getHeight());
            canvas.drawColor(color);
            canvas.restore();
        }
    }

    /** 下面的子视图从左移四分之一宽（乘视差系数）处随露出比例回到原位 */
    public void applyParallax() {
        float shift = (float) ((slideOffset - 1f) * parallaxOffset * getWidth() / 4);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != slideableView) {
                child.setTranslationX(shift);
            }
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (slideableView != null) {
                dragHelper.captureChildView(slideableView, pointerId);
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            onTranslucentChanged();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            slideOffset = getWidth() == 0 ? 0f : (float) left / getWidth();
            applyParallax();
            invalidate();
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(changedView, slideOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean away = xvel > 0 || (xvel == 0 && slideOffset > 0.5f);
            dragHelper.settleCapturedViewAt(away ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || slideableView == null || panelSlideListener == null) {
                return;
            }
            if (slideOffset >= 1f) {
                panelSlideListener.onPanelClosed(slideableView);
            } else if (slideOffset <= 0f) {
                panelSlideListener.onPanelOpened(slideableView);
            }
        }
    }
}
