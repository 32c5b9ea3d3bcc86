package app.novel.reader.engine.layout;

import java.util.List;

import app.reader.layout.AdGroup;
import app.reader.state.PageLayoutInfo;
import app.reader.state.ReaderPage;
import base.reader.model.view.context.ChapterContext;

/**
 * 把一章排成页，并给出一页上的行覆盖了章节模型里的哪几段（起始段号，结束段号不含）。
 */
public final class ChapterLayoutHelper {

    private ChapterLayoutHelper() {
    }

    /** 按给定的画布与上下文排出第 chapterIndex 章的各页；章节未就绪时为 null。 */
    public static List<ReaderPage> getPages(ChapterContext context, int chapterIndex) {
        return app.browser.model.ReaderHelper.loadPageList(context, chapterIndex);
    }

    /** 页上第一行所在段的段号；没有可用的行时为 0。 */
    public static int getStartIndex(List<PageLayoutInfo> lines) {
        if (lines == null) {
            return 0;
        }
        for (PageLayoutInfo line : lines) {
            if (line != null && line.pageCount != null) {
                return line.pageCount.index;
            }
        }
        return 0;
    }

    /** 页上最后一行所在段的下一个段号（不含）；没有可用的行时为 0。 */
    public static int getEndIndex(List<PageLayoutInfo> lines) {
        if (lines == null) {
            return 0;
        }
        for (int i = lines.size() - 1; i >= 0; i--) {
            PageLayoutInfo line = lines.get(i);
            if (line != null && line.pageCount != null) {
                AdGroup paragraph = line.pageCount;
                return paragraph.index + 1;
            }
        }
        return 0;
    }
}
