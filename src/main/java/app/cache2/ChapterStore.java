package app.cache2;

import java.util.Arrays;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * 一章排好段落的文字模型，数据存在字符块（charStorage，一般是 FileCharStorage）里：每段的条目数
 * （offsetTable）、起始条目所在块号（chunkTable）与块内位置（positionTable），以及到每段末尾为止
 * 累计的字数（textSizes）。段落由 PlainTextCursor 逐条读出；模型在章节列表（PageModelList）里按
 * 字偏移定位段落。
 */
public class ChapterStore implements ZLTextModel {
    public final StorageBlock charStorage;
    public final BookDirectory directory;
    public int[] offsetTable;
    public int[] chunkTable;
    public int[] positionTable;
    public int[] textSizes;
    /** 本章第一段的序号与段落数。 */
    public int startIndex;
    public int chapterCount;
    /** 本章所在的章序号。 */
    public int chapterIndex;
    /** 上次读到的字偏移（旧进度按它恢复）。 */
    public long readOffset;

    public ChapterStore(StorageBlock charStorage, BookDirectory directory) {
        this.charStorage = charStorage;
        this.directory = directory;
    }

    public int getInt(int[] table, int index) {
        return table[index];
    }

    /** 在 [from, from + count) 段里找字偏移 offset 所在的段；after 为真时落在段尾的偏移算下一段。 */
    public int findParagraphByOffset(int from, int count, long offset, boolean after) {
        int end = from + count;
        int index = Arrays.binarySearch(textSizes, from, end, (int) offset);
        if (index >= 0) {
            return after ? Math.min(index + 1, end - 1) : index;
        }
        return Math.min(-index - 1, end - 1);
    }

    /** 第 paragraph 段起点的字偏移。 */
    public long chapterOffset(int paragraph) {
        return getTextLength(paragraph);
    }

    @Override
    public int getParagraphsNumber() {
        return chapterCount;
    }

    @Override
    public int getTextLength(int index) {
        return index <= 0 ? 0 : textSizes[Math.min(index, chapterCount) - 1];
    }

    @Override
    public CharSequence getParagraphText(int index) {
        StringBuilder text = new StringBuilder();
        PlainTextCursor cursor = new PlainTextCursor(this, index);
        int entries = getInt(offsetTable, index);
        for (int i = 0; i < entries; i++) {
            cursor.advance();
            if (cursor.kind == 1 && cursor.buffer != null) {
                text.append(cursor.buffer, cursor.bufferOffset, cursor.length);
            }
        }
        return text;
    }

    @Override
    public BookDirectory getBookDirectory() {
        return directory;
    }

    @Override
    public int getCurrentChapterIndex(int paragraph) {
        return chapterIndex;
    }
}
