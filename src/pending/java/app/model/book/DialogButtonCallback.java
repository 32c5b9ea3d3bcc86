package app.model.book;

import app.novel.base.ButtonClickCallback;

/**
 * This declares no members beyond those it inherits from ButtonClickCallback.
 */
public interface DialogButtonCallback extends ButtonClickCallback {
}
