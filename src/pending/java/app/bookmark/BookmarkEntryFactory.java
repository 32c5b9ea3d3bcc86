package app.bookmark;

import app.reader.message.GeneratedMessageFactory;
import app.reader.message.MessageProfile;
import app.reader.message.MessageRegistry;

/**
 * Lets the message parser create Note instances. The third constructor argument is always null
 * here.
 */
public final class BookmarkEntryFactory extends GeneratedMessageFactory {

    @Override
    public Object newInstance(MessageProfile parent,
                                              MessageRegistry registry) {
        return new Note(parent, registry, null);
    }
}
