/*
 * Declares random-access file output: seek to an offset, set the length, write byte ranges, then
 * flush-and-sync and close.
 */
package com.liulishuo.filedownloader.w0njUu13cw0njUud3du13c;

import java.io.IOException;

/**
 * < 隨機訪問寫入
 */
public interface ERbZOsu101ERbZOsu7a1u101 {

    void flushAndSync() throws IOException;

    void close() throws IOException;

    void setLength(long length) throws IOException, IllegalAccessException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void write(byte[] bytes, int offset, int len) throws IOException;
}
