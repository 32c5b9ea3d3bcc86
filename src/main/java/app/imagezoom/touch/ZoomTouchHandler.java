/*
 * Applies one-finger drags and two-finger pinches on a ZoomDragImageIV to its image matrix. mode
 * is the gesture state: 0 idle, 1 one finger, 2 pinch. Four slack values hold how far the image
 * extends past each view edge. A drag is allowed only into available slack, and applyScaleOffset
 * rescales the slack whenever the zoom changes. Releasing a finger during a pinch clamps the scale
 * to 1 to 2, and a one-finger tap finishes the Activity.
 */
package app.imagezoom.touch;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.obrevel.sdk.imagezoomdrag.ZoomDragImageIV;

public class ZoomTouchHandler {

    public ZoomDragImageIV view;

    // 拖拉照片模式
    public int mode = 0;// 初始状态
    /**
     * Cumulative zoom relative to initMatrix: the product of every pinch ratio.
     */
    public float scale = 1;
    public PointF downPoint = new PointF();
    public PointF lastPoint = new PointF();
    public Matrix drawMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * Finger distance at the previous pinch event; each zoom ratio is newSpan / lastSpan.
     */
    public float lastSpan;

    /**
     * leftSlack and rightSlack are the image pixels beyond the left and right edges; transY and
     * bottomSlack are the same for top and bottom.
     */
    public float leftSlack = 0;
    public float transY = 0;
    public float rightSlack = 0;
    public float bottomSlack = 0;

    // 用来缩放用的中间点
    public PointF midPoint = new PointF(0, 0);
    public float scaleRatio;

    public ZoomTouchHandler(ZoomDragImageIV view) {
        this.view = view;
    }

    /**
     * Zeroes the scale and all slack but leaves the matrix alone, so callers must also restore
     * initMatrix.
     */
    public void reset() {
        this.scale = 1;
        leftSlack = 0;
        transY = 0;
        rightSlack = 0;
        bottomSlack = 0;
        applyScaleOffset(1f);
    }

    // 触碰两点间距离
    public final float spacing(MotionEvent event) {
        // Reads pointer index 1, so callers use it only in the two-finger state.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                // Both matrices start from the current image matrix, so a drag adds to the present
                // zoom and offset.
                savedMatrix.set(view.getImageMatrix());
                drawMatrix.set(view.getImageMatrix());
                // 记录初始点
                lastPoint.set(event.getX(), event.getY());
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                lastSpan = spacing(event);
                // The matrices are refreshed only for spans above 10 pixels, but lastSpan is
                // stored either way.
                if (lastSpan > 10) {
                    savedMatrix.set(view.getImageMatrix());
                    drawMatrix.set(view.getImageMatrix());
                }
                break;
            // 当拖动的时候
            case MotionEvent.ACTION_MOVE: {
                if (mode == 1) {
                    // 计算与上一个触摸点的距离
                    float dx = event.getX() - lastPoint.x;
                    float dy = event.getY() - lastPoint.y;
                    lastPoint.set(event.getX(), event.getY());
                    boolean isTranslateValid = false;
                    // Moving right needs leftSlack > dx, and moving left needs rightSlack > |dx|.
                    // Otherwise the event returns false after lastPoint has moved, so that
                    // distance is dropped, and vertical movement is dropped with it. Example:
                    // leftSlack 30 and dx 20 is allowed, leaving leftSlack 10.
                    if (mode == 1
                            && (dx > 0 ? leftSlack > dx : rightSlack > Math.abs(dx))) {
                        isTranslateValid = true;
                    }
                    if (!isTranslateValid) {
                        return false;
                    }
                    leftSlack -= dx;// 往左为负，往右为正
                    rightSlack += dx;//往左为负，往右为正

                    isTranslateValid = false;
                    // Vertical uses the same rule with transY as top slack, but a blocked dy is
                    // only set to zero.
                    if (mode == 1
                            && (dy > 0 ? transY > dy : bottomSlack > Math.abs(dy))) {
                        isTranslateValid = true;
                    }
                    if (isTranslateValid) {
                        transY -= dy;
                        bottomSlack += dy;
                    } else {
                        dy = 0;
                    }
                    drawMatrix.postTranslate(dx, dy);
                    view.setImageMatrix(drawMatrix);
                } else if (mode == 2) {// 两个手指操作
                    float newSpan = spacing(event); // 两指之间的现距离
                    float midX = (event.getX(1) + event.getX(0)) / 2;
                    float midY = (event.getY(1) + event.getY(0)) / 2;
                    midPoint = new PointF(midX, midY);
                    if (newSpan > 10) { // 两指距离大于10像素时才缩放
                        // Example: lastSpan 100 and newSpan 120 give a ratio of 1.2, so the scale
                        // grows by 20%.
                        scaleRatio = newSpan / lastSpan;
                        scale *= scaleRatio;// 应用大小变动比率
                        // 左侧无余量时以左边缘为缩放中心，右侧无余量时以右边缘为缩放中心
                        if (leftSlack <= 0 && rightSlack > 0) {
                            midPoint.x = 0;
                        } else if (rightSlack <= 0 && leftSlack > 0) {
                            midPoint.x = view.getMeasuredWidth();
                        }

                        // 按缩放比例重新计算各方向的余量
                        applyScaleOffset(scaleRatio);

                        drawMatrix.postScale(scaleRatio, scaleRatio, midPoint.x, midPoint.y);

                        view.setImageMatrix(drawMatrix);
                    }

                    // Updated on every move, including spans of 10 pixels or less, so each ratio
                    // compares consecutive events.
                    lastSpan = spacing(event);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                // Above 2, the matrix is rebuilt from initMatrix as an exact 2x zoom around the
                // last midpoint, and slack is recomputed from zero. Example: width 1000 and pivot
                // x 300 give leftSlack 300 and rightSlack 700.
                if (mode == 2 && scale > 2.0f) {// 最大放大到2倍
                    scale = 2.0f;
                    leftSlack = 0;
                    transY = 0;
                    rightSlack = 0;
                    bottomSlack = 0;
                    applyScaleOffset(2.0f);
                    drawMatrix.set(view.initMatrix);

                    drawMatrix.postScale(2.0f, 2.0f, midPoint.x, midPoint.y);
                    view.setImageMatrix(drawMatrix);
                } else if (mode == 2 && scale < 1f) {
                    reset();
                    drawMatrix.set(view.initMatrix);
                    view.setImageMatrix(drawMatrix);
                }
                mode = 0;
                break;
            case MotionEvent.ACTION_UP:
                // 单指轻点（移动小于10像素）时关闭页面
                if (mode == 1) {
                    float upX = event.getX();
                    float upY = event.getY();
                    float deltaX = Math.abs(upX - downPoint.x);
                    float deltaY = Math.abs(upY - downPoint.y);
                    if (deltaX < 10 && deltaY < 10) {
                        ((Activity) view.getContext()).finish();
                    }
                }
                mode = 0;
                break;
        }
        // Reached by every event except a blocked horizontal drag, which returns false.
        return true;
    }

    //对应用偏移量
    public void applyScaleOffset(float scaleRatio) {
        // Scaling by r around pivot x gives the new slack (slack + x)·r − x, and the right side
        // uses width − x as its distance. Example: slack 0, x 200 and r 1.5 give 100. Vertical
        // slack is kept only while the scaled image is taller than the view; otherwise it is
        // zeroed.
        float x = midPoint.x;
        leftSlack = (leftSlack + x) * scaleRatio - x;
        rightSlack = (rightSlack + (view.getMeasuredWidth() - midPoint.x)) * scaleRatio - (view.getMeasuredWidth() - midPoint.x);

        if (scale * view.getImageHeight() > view.getMeasuredHeight()) { // 缩放后图片高度超过控件高度
            float y = midPoint.y;
            transY = (transY + y) * scaleRatio - y;
            bottomSlack = (bottomSlack + (view.getMeasuredHeight() - midPoint.y)) * scaleRatio - (view.getMeasuredHeight() - midPoint.y);
        } else {
            bottomSlack = 0;
            transY = 0;
        }
    }

}
