/*
 * Message factory whose create builds a DanmuPopupMessage from the given profile and registry,
 * passing null as the third argument.
 */
package app.messages;

import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class DanmuPopupFactory extends MessageFactoryBase {
    @Override
    public Object create(final ProfileBase messageProfile, final RegistryBase messageRegistry) {
        return new DanmuPopupMessage(messageProfile, messageRegistry, null);
    }
}
