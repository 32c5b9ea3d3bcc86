package app.messages;

import app.client.core.proto.runtime.MessageOwnerBase;

/**
 * Declares no members of its own beyond MessageOwnerBase.
 */
public interface ExtensionRegistry extends MessageOwnerBase {}
