package app.client.core.proto.runtime;

import java.io.InputStream;

import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

/**
 * 消息的解析器
 */
public interface AdSessionInfo<T> {

    /** 从输入中读出一条消息，直到输入结束 */
    T create(ProfileBase input, RegistryBase registry) throws ParseError;

    T parseFrom(InputStream in) throws ParseError;
}
