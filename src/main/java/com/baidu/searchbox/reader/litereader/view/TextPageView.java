package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.reader.layout.AdGroup;
import app.reader.state.PageLayoutInfo;
import app.reader.state.ReaderPage;
import base.reader.model.view.context.ChapterContext;

/**
 * 轻阅读列表里的一页：按页上排好的各行（段落、行首在段内的偏移、行高和行后留白）把文字画出来。
 */
public class TextPageView extends View {

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ReaderPage page;

    public TextPageView(Context context) {
        this(context, null);
    }

    public TextPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 18f);
    }

    /** 排版章节用的画布和上下文（离屏分页时画布只用来量字）。 */
    public static ChapterContext buildPageConfig(Canvas canvas, Context context) {
        return new ChapterContext(canvas, context);
    }

    public void setPage(ReaderPage page) {
        this.page = page;
        invalidate();
    }

    public ReaderPage getPage() {
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page == null || page.layouts == null) {
            return;
        }
        List<PageLayoutInfo> lines = page.layouts;
        float y = getPaddingTop();
        float x = getPaddingLeft();
        for (int i = 0; i < lines.size(); i++) {
            PageLayoutInfo line = lines.get(i);
            if (line == null) {
                continue;
            }
            y += line.loadCount;
            String text = lineText(line, i + 1 < lines.size() ? lines.get(i + 1) : null);
            if (text.length() > 0) {
                canvas.drawText(text, x, y - textPaint.descent(), textPaint);
            }
            y += line.extraCount;
        }
    }

    /** 一行的文字：从行首偏移到下一行（同一段时）的偏移，否则到段尾。 */
    public static String lineText(PageLayoutInfo line, PageLayoutInfo next) {
        AdGroup paragraph = line.pageCount;
        if (paragraph == null) {
            return "";
        }
        int end = paragraph.items.size();
        if (next != null && next.pageCount == paragraph && next.offset > line.offset) {
            end = Math.min(end, next.offset);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = Math.max(line.offset, 0); i < end; i++) {
            builder.append(paragraph.items.get(i));
        }
        return builder.toString();
    }
}
