/*
 * Marker interface that adds no members to MessageOwnerBase.
 */
package app.bookmark;

import app.runtime.MessageOwnerBase;

public abstract interface BookmarkStoreListener extends MessageOwnerBase {
}
