/*
 * Message factory whose create call builds a new Note from the given parent profile and registry,
 * passing null as the third argument.
 */
package app.bookmark;

import app.client.core.proto.runtime.ParseError;
import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class BookmarkEntryFactory extends MessageFactoryBase {

    @Override
    public Object create(ProfileBase parent,
                                              RegistryBase registry) throws ParseError {
        return new Note(parent, registry, null);
    }
}
