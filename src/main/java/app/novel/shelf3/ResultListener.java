/*
 * Single-method callback that hands a NovelBookInfo result to its implementer.
 */
package app.novel.shelf3;

public interface ResultListener {
    void onResult(NovelBookInfo novelBookInfo);
}
