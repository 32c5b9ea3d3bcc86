package app.novel.comment.chapterend;

import app.novel.comment.ButtonClickCallback;
import app.model.book.DialogButtonCallback;

/**
 * Declares no members of its own; it only joins the two callback types.
 */
public class ChapterEndCommentHolder implements DialogButtonCallback, ButtonClickCallback {
}
