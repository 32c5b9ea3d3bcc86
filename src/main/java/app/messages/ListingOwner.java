package app.messages;

import app.runtime.MessageOwnerBase;

/**
 * RecordBatch 与其 Builder 共同实现的接口
 */
public interface ListingOwner extends MessageOwnerBase {
}
