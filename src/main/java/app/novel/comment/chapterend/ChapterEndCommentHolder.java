/*
 * Declares a type implementing two callback interfaces, with no members of its own.
 */
package app.novel.comment.chapterend;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.model.book.DialogButtonCallback;

public class ChapterEndCommentHolder implements DialogButtonCallback, ButtonClickCallback {
}
