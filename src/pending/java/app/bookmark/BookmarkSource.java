package app.bookmark;

import app.reader.message.MessageOwnerBase;

/**
 * Marker interface that adds no members to MessageOwnerBase.
 */
public abstract interface BookmarkSource extends MessageOwnerBase {
}
