package app.messages;

import app.client.core.proto.runtime.ParseError;
import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

/**
 * RecordBatch 的解析器
 */
public final class RecordBatchParser extends MessageFactoryBase {

    @Override
    public Object create(ProfileBase input, RegistryBase registry) throws ParseError {
        return new RecordBatch(input, registry, null);
    }
}
