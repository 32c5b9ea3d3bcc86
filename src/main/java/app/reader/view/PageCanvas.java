package app.reader.view;

import java.util.List;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.reader.color.ReaderColor;
import app.render.page.AdElementType;

/**
 * 页面信息条等画在其上的画布：先铺背景（背景图或留空文字），再设字体与颜色，画文字。
 */
public abstract class PageCanvas {

    /** 绘制区域宽度。 */
    public abstract int getWidth();

    /** 用背景图文件铺满绘制区域，mode 为铺法。 */
    public abstract void drawFileInfo(ZLFile file, AdElementType mode);

    /** 没有背景图时：区域留空，居中写一行提示文字（可为空）。 */
    public abstract void drawMessage(String text);

    /** 设字体：字体名按优先顺序给出，size 为字号（像素），其余为粗体、斜体、下划线、删除线。 */
    public abstract void prepareLayer(List<String> families, int size, boolean bold, boolean italic,
                                      boolean underline, boolean strikeThrough);

    /** 文字和线条的颜色与不透明度。 */
    public abstract void applyColor(ReaderColor color, int alpha);

    /** 填充的颜色与不透明度。 */
    public abstract void applyFillColor(ReaderColor color, int alpha);

    /** 以 (x, y) 为基线起点写文字。 */
    public abstract void drawText(int x, int y, String text);

    /** 没有背景图时用纯色铺满绘制区域。 */
    public abstract void clearWithColor(int color);

    /** 文字按当前字体的宽度（像素）。 */
    public abstract int measureText(String text);
}
