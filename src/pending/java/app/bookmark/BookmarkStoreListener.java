package app.bookmark;

import app.reader.message.MessageOwnerBase;

/**
 * Marker interface that declares no members beyond MessageOwnerBase.
 */
public abstract interface BookmarkStoreListener extends MessageOwnerBase {
}
