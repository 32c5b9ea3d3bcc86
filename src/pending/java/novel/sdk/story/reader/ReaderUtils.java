package novel.sdk.story.reader;

import android.text.TextUtils;

import app.reader.bridge.ReadRecord;
import novel.sdk.story.reader.model.ChapterContent;

/**
 * 阅读页的小工具：前端取回的盗版章节内容并入阅读器请求的章节记录。
 */
public class ReaderUtils {

    /** 把取回的正文、标题、地址和状态写进请求的章节记录，返回这条记录 */
    public static ReadRecord mergeChapter(ReadRecord chapter, ChapterContent content) {
        if (chapter == null || content == null) {
            return chapter;
        }
        chapter.content = content.content;
        if (!TextUtils.isEmpty(content.title)) {
            chapter.title = content.title;
            chapter.chapterTitle = content.title;
        }
        if (!TextUtils.isEmpty(content.url)) {
            chapter.url = content.url;
        }
        chapter.statusCode = content.status;
        return chapter;
    }
}
