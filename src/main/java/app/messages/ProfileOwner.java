/*
 * Empty interface extending MessageOwnerBase; ProfileBuilder implements it.
 */
package app.messages;

import app.runtime.MessageOwnerBase;

public interface ProfileOwner extends MessageOwnerBase {
}
