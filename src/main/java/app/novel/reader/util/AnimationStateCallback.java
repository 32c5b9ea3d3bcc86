/*
 * A callback told only when an animation starts and when it ends.
 */
package app.novel.reader.util;

public interface AnimationStateCallback {

    /**
     * 动画开始时触发
     */
    void onAnimationStart();

    /**
     * 动画结束时触发
     */
    void onAnimationEnd();
}
