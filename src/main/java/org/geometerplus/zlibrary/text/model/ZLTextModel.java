package org.geometerplus.zlibrary.text.model;

import app.cache2.BookDirectory;

/**
 * 一章排好段落的文字模型：段落数、每段之前累计的字数（按它在章内换算字偏移与段落），段落文字，
 * 以及它所属书的目录。由书模型（getTextModel）给出。
 */
public interface ZLTextModel {
    int getParagraphsNumber();

    /** 第 index 段之前（不含该段）累计的字数；index 为段落数时是全章字数。 */
    int getTextLength(int index);

    /** 第 index 段的文字。 */
    CharSequence getParagraphText(int index);

    BookDirectory getBookDirectory();

    /** 第 paragraph 段所在的章（模型里可以有几章）。 */
    int getCurrentChapterIndex(int paragraph);
}
