/*
 * Declares a marker interface that adds nothing to MessageOwnerBase.
 */
package app.messages;

import app.runtime.MessageOwnerBase;

public interface ExtensionRegistry extends MessageOwnerBase {}
