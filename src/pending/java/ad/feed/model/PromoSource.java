package ad.feed.model;

import ad.util.message.MessageOwnerBase;

/**
 * A marker interface that adds no members beyond those of MessageOwnerBase.
 */
public interface PromoSource extends MessageOwnerBase {
}
