package app.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.List;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.reader.color.ReaderColor;
import app.reader.page.BaseCanvas;
import app.render.page.AdElementType;

/**
 * 页面绘制上下文：一块画布加上绘制区域的几何信息（区域宽高、滚动条宽度、视图宽高、区域在视图中的左上角）。
 * 页眉、页脚、页内信息条和整页都经由它画到各自的位图上。
 */
public class PageDrawContext extends BaseCanvas {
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

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int getWidth() {
        return width - scrollbarWidth;
    }

    @Override
    public void drawFileInfo(ZLFile file, AdElementType mode) {
        Bitmap wallpaper = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (wallpaper == null) {
            return;
        }
        // EXTRUDE：整张图拉伸到绘制区域
        canvas.drawBitmap(wallpaper, null, new Rect(0, 0, width, height), null);
    }

    @Override
    public void clearWithColor(int color) {
        canvas.drawColor(color);
    }

    @Override
    public void drawMessage(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        float x = (getWidth() - textPaint.measureText(text)) / 2;
        float y = (height - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void prepareLayer(List<String> families, int size, boolean bold, boolean italic,
                             boolean underline, boolean strikeThrough) {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        String family = families == null || families.isEmpty() ? null : families.get(0);
        textPaint.setTypeface(Typeface.create(family, style));
        textPaint.setTextSize(size);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
    }

    @Override
    public void applyColor(ReaderColor color, int alpha) {
        int argb = (alpha << 24) | color.intValue();
        textPaint.setColor(argb);
        linePaint.setColor(argb);
    }

    @Override
    public void applyFillColor(ReaderColor color, int alpha) {
        fillPaint.setColor((alpha << 24) | color.intValue());
    }

    @Override
    public void drawText(int x, int y, String text) {
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public int measureText(String text) {
        return (int) (textPaint.measureText(text) + 0.5f);
    }

    @Override
    public void drawStatusBar(int x, int y, int width, int height, int nubWidth, int nubHeight,
                              int lineWidth, int padding, int level) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        canvas.drawRect(x, y, x + width, y + height, linePaint);
        int nubTop = y + (height - nubHeight) / 2;
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x + width, nubTop, x + width + nubWidth, nubTop + nubHeight, fillPaint);
        int inner = width - 2 * (lineWidth + padding);
        int filled = inner * Math.max(0, Math.min(100, level)) / 100;
        int left = x + lineWidth + padding;
        canvas.drawRect(left, y + lineWidth + padding, left + filled, y + height - lineWidth - padding, fillPaint);
    }
}
