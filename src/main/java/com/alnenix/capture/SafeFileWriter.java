/*
 * Opens one file read-write and keeps its RandomAccessFile, descriptor and a buffered stream on
 * that descriptor together, so buffered writes land in the same file.
 */
package com.alnenix.capture;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件写入包装器
 */
public class SafeFileWriter {

    public final RandomAccessFile randomFile;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream bufferedOut;

    public SafeFileWriter(File file) throws IOException {
        // Mode "rw" creates the file when it is absent.
        this.randomFile = new RandomAccessFile(file, "rw");
        this.fileDescriptor = randomFile.getFD();
        // Bytes written through bufferedOut reach the file only once it is flushed.
        this.bufferedOut = new BufferedOutputStream(
                new FileOutputStream(randomFile.getFD())
        );
    }

}
