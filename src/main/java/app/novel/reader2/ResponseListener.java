package app.novel.reader2;

/**
 * Listener type of the shelf's shared base callback (ShelfTipManager.baseCallback); the callers
 * only hold it, so it declares no methods yet.
 */
public interface ResponseListener {
}
