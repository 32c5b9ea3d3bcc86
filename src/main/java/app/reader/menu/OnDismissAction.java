package app.reader.menu;

/**
 * The reader's callback that the loading panel holds while it shows; when the panel hides, the
 * panel runs the reader's follow-up work for it (see LoadingOverlay.hideLoading).
 */
public interface OnDismissAction {
}
