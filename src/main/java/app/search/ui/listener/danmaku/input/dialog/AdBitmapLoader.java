package app.search.ui.listener.danmaku.input.dialog;

/**
 * The constructor ignores the fragment it receives, so instances hold no state.
 */
public class AdBitmapLoader {
    public AdBitmapLoader(CommentInputDialog dialogFragment) {
    }
}
