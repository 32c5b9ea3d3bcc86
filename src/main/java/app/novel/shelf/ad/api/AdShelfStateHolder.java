/*
 * Visibility as a boolean that can be set and read; AdShelfAnimator and NovelAdShelfCallback both
 * extend it.
 */
package app.novel.shelf.ad.api;

/**
 * 设置控件可见状态的相关方法
 */
public interface AdShelfStateHolder {
    void setVisible(boolean visible);
    boolean isVisible();
}
