package app.client.core.proto.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.runtime.GeneratedBuilderBase;

/**
 * 生成的消息类的基类：按字段编号写出、计算序列化长度
 */
public abstract class InstallTimes {

    public InstallTimes() {
    }

    public InstallTimes(GeneratedBuilderBase builder) {
    }

    public abstract void writeTo(OutputWriter output) throws IOException;

    public abstract int getSerializedSize();

    public abstract boolean isInitialized();

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(getSerializedSize());
        try {
            OutputWriter writer = OutputWriter.newInstance(out);
            writeTo(writer);
            writer.flush();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
        return out.toByteArray();
    }
}
