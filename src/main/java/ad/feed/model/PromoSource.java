/*
 * Marker interface adding no members to MessageOwnerBase.
 */
package ad.feed.model;

import app.runtime.MessageOwnerBase;

public interface PromoSource extends MessageOwnerBase {
}
