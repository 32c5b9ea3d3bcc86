/*
 * Recommendation page data: page keys, a chapter comment exposed through getBookInfo, and a
 * comment bundle header.
 */
package app.novel.data;

import java.util.List;

import app.novel.data.bullet.CommentBundle;
import app.novel.data.comment.ChapterComment;

public class RecommendPage {
    public List<PageKey> pairs;
    public ChapterComment bookInfo;
    public CommentBundle header;

    public ChapterComment getBookInfo() {
        return bookInfo;
    }
}
