package app.reader.view;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 页面绘制上下文：一块画布加上绘制区域的几何信息（区域宽高、滚动条宽度、视图宽高、区域在视图中的左上角）。
 * 页眉、页脚、页内信息条和整页都经由它画到各自的位图上。
 */
public class PageDrawContext {
    /** 视图 Surface 已就绪，可以绘制（surfaceChanged 时置位）。 */
    public static volatile boolean ready;

    public final Canvas canvas;
    public final int width;
    public final int height;
    public final int scrollbarWidth;
    public final int viewWidth;
    public final int viewHeight;
    public final int left;
    public final int top;
    public final Context context;

    public PageDrawContext(Canvas canvas, int width, int height, int scrollbarWidth,
                           int viewWidth, int viewHeight, int left, int top, Context context) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.scrollbarWidth = scrollbarWidth;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.left = left;
        this.top = top;
        this.context = context;
    }
}
