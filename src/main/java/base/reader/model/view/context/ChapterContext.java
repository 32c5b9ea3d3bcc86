package base.reader.model.view.context;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 离屏把一章排成页时用的绘制环境：画布与取资源、尺寸用的 Context（轻阅读按章请求分页时建好，
 * 交给书的文字视图 AdConfig2.reset 后再逐页排版）。
 */
public class ChapterContext {
    public final Canvas canvas;
    public final Context context;

    public ChapterContext(Canvas canvas, Context context) {
        this.canvas = canvas;
        this.context = context;
    }
}
