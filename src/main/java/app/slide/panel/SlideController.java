package app.slide.panel;

/**
 * 侧滑面板的控制方：拖动状态（0 为不在拖动）由它记下。
 */
public interface SlideController {
    void setDragState(int state);
}
