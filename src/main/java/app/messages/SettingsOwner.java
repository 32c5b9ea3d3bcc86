/*
 * Empty interface extending MessageOwnerBase; SettingsBuilder implements it.
 */
package app.messages;

import app.runtime.MessageOwnerBase;

public interface SettingsOwner extends MessageOwnerBase {
}
