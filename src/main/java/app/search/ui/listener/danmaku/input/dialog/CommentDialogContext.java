/*
 * Wraps a comment input dialog for registration; the constructor keeps nothing.
 */
package app.search.ui.listener.danmaku.input.dialog;

public class CommentDialogContext {
    public CommentDialogContext(CommentInputDialog dialogFragment) {
    }
}
