package app.archive;

import java.io.IOException;

/**
 * 压缩包的数据在读完一个字段之前就结束了。
 */
public class EndOfDataException extends IOException {
    public EndOfDataException(String message) {
        super(message);
    }
}
