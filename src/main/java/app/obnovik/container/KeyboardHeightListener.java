/*
 * Keeps the presenter's container layout as tall as the window's visible display frame. On each
 * global layout pass it measures that frame. It sets the layout height and requests a new layout
 * only when the measured height is positive and differs from the last height it applied.
 */
package app.obnovik.container;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 可见区域高度监听器
 * 实现ViewTreeObserver.OnGlobalLayoutListener接口，根据窗口可见区域高度调整容器布局高度
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Presenter实例
     */
    public final ObnoVikPresenter presenter;
    /** 上一次可见高度 */
    public int lastVisibleHeight;

    /**
     * 构造方法
     * @param presenter Presenter实例
     */
    public KeyboardHeightListener(ObnoVikPresenter presenter) {
        this.presenter = presenter;
        // -1 means no height has been applied yet, so the first positive measurement always
        // differs and is applied.
        this.lastVisibleHeight = -1;
    }

    /**
     * 当全局布局发生变化时回调,按可见区域高度重设容器高度
     */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        try {
            presenter.containerLayout.getWindowVisibleDisplayFrame(rect);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }
        int visibleHeight = rect.bottom - rect.top;
        if (lastVisibleHeight != visibleHeight && visibleHeight > 0) {
            lastVisibleHeight = visibleHeight;
            presenter.containerLayout.getLayoutParams().height = visibleHeight;
            presenter.containerLayout.requestLayout();
        }
    }
}
