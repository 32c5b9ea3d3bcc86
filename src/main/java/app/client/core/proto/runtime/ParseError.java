package app.client.core.proto.runtime;

import java.io.IOException;

/**
 * 消息数据不完整或格式不对时抛出
 */
public class ParseError extends IOException {

    public ParseError(String message) {
        super(message);
    }

    public static ParseError malformedVarint() {
        return new ParseError("CodedInputStream encountered a malformed varint.");
    }
}
