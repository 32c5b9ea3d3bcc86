/*
 * Draws a slider whose thumb snaps to evenly spaced level nodes and reports the chosen level and
 * node index to a listener. onSizeChanged builds nodePositions once the view has a size, and
 * setCurrentLevel, setThumbPosition and onDrawMarks all read that array, so levels must be set
 * before layout for any node to exist. Touches go from dispatchTouchEvent through
 * updateProgressFromTouch to setThumbPosition with snapping on, which updates currentLevel,
 * currentIndex and the inherited progress before the listener is called. minLevel is static, so
 * every instance shares it.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带吸附点的进度条
 */
public class StickyProgressBar extends SlideProgressBar {
    //进度最小起点
    public static int minLevel = 1;
    //进度级数
    public int levelCount;
    //当前的level
    public int currentLevel = minLevel;
    //当前连续位置index
    public int currentIndex;

    //已到达颜色
    public int reachedColor = SlideProgressBar.defaultMarkColor;
    //未到达颜色
    public int unreachedColor = SlideProgressBar.defaultProgressColor;
    //点坐标，每个点有四个坐标位置
    public float[] nodePositions;

    /**
     * Null until setListener is called; each callback site in dispatchTouchEvent checks for null
     * first.
     */
    public OnProgressListener listener;

    public interface OnProgressListener {
        /**
         * 按住按钮滑动手势开始
         * @param level 当前level
         * @param index 当前连续位置index
         */
        void onTouchDown(int level, int index);

        /**
         * 按钮在滑动时
         * @param level 当前level
         * @param index 当前连续位置index
         */
        void onTouchMove(int level, int index);

        /**
         * 按钮停止滑动
         * @param level 当前level
         * @param index 当前连续位置index
         */
        void onTouchUp(int level, int index);
    }

    public StickyProgressBar(Context context) {
        super(context, null, 0);
    }

    public StickyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StickyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A levelCount below 2 throws because onSizeChanged divides the track by levelCount - 1. Node
     * positions are not rebuilt here, only on the next size change.
     */
    public void setLevels(int minLevel, int levelCount) {
        if (levelCount < 2) {
            throw new IllegalArgumentException("The levels cannot less than 2.");
        }
        // minLevel is static, so this changes the first level of every StickyProgressBar, not just
        // this one.
        StickyProgressBar.minLevel = minLevel;
        this.levelCount = levelCount;
    }

    /**
     * Clamps into minLevel..minLevel + levelCount - 1 (minLevel 1, levelCount 5: a request of 7
     * becomes 5, of 0 becomes 1), then puts the thumb on node level - minLevel without snapping.
     */
    public void setCurrentLevel(int currentLevel) {
        if (currentLevel <= minLevel) {
            currentLevel = minLevel;
        }

        if (currentLevel >= minLevel + this.levelCount - 1) {
            currentLevel = minLevel + this.levelCount - 1;
        }

        this.currentLevel = currentLevel;
        for (int i = 0; i < this.levelCount; i++) {
            // Before the first layout there are no nodes, so the level is only stored and
            // onSizeChanged places the thumb later.
            if (nodePositions == null) {
                break;
            }

            if (minLevel + i == currentLevel) {
                setThumbPosition(nodePositions[i * 4], false);
            }
        }

        invalidate();
    }

    /**
     * 设置当前滑块位置
     * @param x 滑块x坐标
     * @param adjust 是否吸附
     */
    public final void setThumbPosition(float x, boolean adjust) {
        // With adjust, x snaps to the nearest node and currentLevel and currentIndex follow it,
        // which needs nodePositions to exist. Without adjust, x is used as given and level and
        // index are left unchanged.
        if (adjust) {
            if (x <= nodePositions[0]) {
                currentLevel = StickyProgressBar.minLevel;
                currentIndex = 0;
                x = nodePositions[0];
            } else if (x >= nodePositions[4 * (levelCount - 1)]) {
                currentLevel = StickyProgressBar.minLevel + this.levelCount - 1;
                currentIndex = levelCount - 1;
                x = nodePositions[4 * (levelCount - 1)];
            } else {
                for (int i = 0, z = levelCount - 1; i < z; i++) {
                    float leftX = nodePositions[4 * i];
                    float rightX = nodePositions[4 * (i + 1)];
                    if (x >= leftX && x <= rightX) {
                        // Ties go to the left node: with nodes at 20 and 120, x 70 gives 50
                        // against 50 and snaps to 20, while x 80 gives 60 against 40 and snaps to
                        // 120, index 1.
                        if (x - leftX > rightX - x) {
                            currentLevel = StickyProgressBar.minLevel + i + 1;
                            currentIndex = i + 1;
                            x = rightX;
                        } else {
                            currentLevel = StickyProgressBar.minLevel + i;
                            currentIndex = i;
                            x = leftX;
                        }
                        break;
                    }
                }
            }
        }
        // leftX and rightX here are inherited fields, not the loop locals above. x maps linearly
        // onto 0..100, so with 20 and 220 an x of 120 gives 50.
        float progress = (x - leftX) * 100 / (rightX - leftX);
        if (progress <= 0) {
            progress = 0;
        }

        if (progress >= 100) {
            progress = 100;
        }

        // dispatchTouchEvent reads this flag and sends onTouchMove only when the thumb actually
        // moved.
        progressChanged = this.progress != progress;
        if (progressChanged) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Nodes are spread over the width minus one height, inset half a height at each end: width
        // 300, height 60 and 4 levels give step 80 and x at 30, 110, 190, 270. Each node stores
        // x1, y1, x2, y2 of a vertical tick of length 27 centred on the view's middle, e.g. y from
        // 16.5 to 43.5.
        if (levelCount > 0 && getWidth() > 0) {
            nodePositions = new float[4 * levelCount];
            float step = (getWidth() - getHeight()) * 1.0F / (levelCount - 1);
            for (int i = 0; i < levelCount; i++) {
                nodePositions[4 * i] = i * step + getHeight() / 2.0F;
                nodePositions[4 * i + 1] = (getHeight() - 27) / 2.0F;
                nodePositions[4 * i + 2] = i * step + getHeight() / 2.0F;
                nodePositions[4 * i + 3] = (getHeight() + 27) / 2.0F;
            }
        }

        // Puts the thumb back on the current level's node after every resize.
        for (int i = 0; nodePositions != null && i < levelCount; i++) {
            if (minLevel + i == currentLevel) {
                setThumbPosition(nodePositions[i * 4], false);
                break;
            }
        }
    }

    @Override
    public void onDrawMarks(Canvas canvas) {
        // Only interior nodes get a tick; the first and last are skipped. A tick left of the thumb
        // uses reachedColor, any other uses unreachedColor.
        paint.setStrokeWidth(3);
        for (int i = 0; i < levelCount; i++) {
            if (i != 0 && i != levelCount - 1) {
                float[] coord = new float[] {
                        nodePositions[4 * i], nodePositions[4 * i + 1],
                        nodePositions[4 * i + 2], nodePositions[4 * i + 3]
                };
                if (coord[2] < getThumbX()) {
                    paint.setColor(reachedColor);
                } else {
                    paint.setColor(unreachedColor);
                }

                canvas.drawLine(coord[0], coord[1], coord[2], coord[3], paint);
                // Restores the shared paint to black after each tick.
                paint.setColor(Color.BLACK);
            }
        }
    }

    @Override
    public void updateProgressFromTouch(MotionEvent event) {
        // Touch input always snaps, so after any touch the thumb rests on a node.
        setThumbPosition(event.getX(), true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Down and up always notify the listener; move notifies only when progress changed. Every
        // action returns true, so the view consumes all touch events it receives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateProgressFromTouch(event);
                if (listener != null) {
                    listener.onTouchDown(currentLevel, currentIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                if (listener != null && progressChanged) {
                    listener.onTouchMove(currentLevel, currentIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                updateProgressFromTouch(event);
                if (listener != null) {
                    listener.onTouchUp(currentLevel, currentIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 修改颜色
     * @param reachedColor 已滑动颜色
     * @param unreachedColor 未滑动颜色
     */
    public void setColors2(int reachedColor, int unreachedColor) {
        // These colors only affect the interior ticks drawn in onDrawMarks.
        this.reachedColor = reachedColor;
        this.unreachedColor = unreachedColor;
        invalidate();
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }
}
