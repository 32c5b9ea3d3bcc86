package app.runtime;

import java.io.IOException;
import java.io.InputStream;

import app.client.core.proto.runtime.AdSessionInfo;
import app.client.core.proto.runtime.ParseError;

/**
 * 消息解析器的基类：子类给出从输入读出一条消息的 create
 */
public abstract class MessageFactoryBase implements AdSessionInfo {

    @Override
    public abstract Object create(ProfileBase input, RegistryBase registry) throws ParseError;

    @Override
    public Object parseFrom(InputStream in) throws ParseError {
        ProfileBase input;
        try {
            input = ProfileBase.newInstance(in);
        } catch (IOException e) {
            throw new ParseError(e.getMessage());
        }
        return create(input, RegistryBase.getEmptyRegistry());
    }

    public Object parseFrom(byte[] data) throws ParseError {
        return create(ProfileBase.newInstance(data), RegistryBase.getEmptyRegistry());
    }
}
