package app.messages;

import app.runtime.MessageOwnerBase;

/**
 * Holder 与其 Builder（ResultBuilder）共同实现的接口
 */
public interface ResultOwner extends MessageOwnerBase {
}
