package app.messages;

import app.client.core.proto.runtime.ParseError;
import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

/**
 * Record 的解析器
 */
public final class RecordParser extends MessageFactoryBase {

    @Override
    public Object create(ProfileBase input, RegistryBase registry) throws ParseError {
        return new Record(input, registry, null);
    }
}
