package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.client.core.proto.runtime.AdSessionInfo;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.TextBytes;
import app.runtime.GeneratedBuilderBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

/**
 * 目录结果消息：字段 1 code、2 message、3 priority（阅读类型）、4 flag、5 items（RemoteOptions 列表）。
 * bitField0 的 0x1 至 0x8 依次标记前四个字段是否设置，只写出已设置的字段；items 不为空即写出。
 */
public final class Holder extends InstallTimes implements ResultOwner {

    public static final Holder defaultInstance = new Holder(true);
    public static AdSessionInfo<Holder> parser = new ResultFactory();

    public int bitField0;
    public Object code;
    public Object message;
    public ChapterStyle priority;
    public boolean flag;
    public List<RemoteOptions> items;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    public Holder(GeneratedBuilderBase builder) {
        super(builder);
    }

    public Holder(boolean noInit) {
    }

    public Holder(ProfileBase input, RegistryBase registry) {
        initFields();
        boolean ownItems = false;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        bitField0 |= 0x1;
                        code = input.readBytes();
                        break;
                    case 18:
                        bitField0 |= 0x2;
                        message = input.readBytes();
                        break;
                    case 24: {
                        ChapterStyle value = ChapterStyle.valueOf(input.readInt32());
                        // 不认识的编号不保留
                        if (value != null) {
                            bitField0 |= 0x4;
                            priority = value;
                        }
                        break;
                    }
                    case 32:
                        bitField0 |= 0x8;
                        flag = input.readBool();
                        break;
                    case 42:
                        if (!ownItems) {
                            items = new ArrayList<RemoteOptions>();
                            ownItems = true;
                        }
                        items.add(input.readMessage(RemoteOptions.parser, registry));
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (ParseError e) {
            throw sneakyThrow(e);
        } finally {
            if (ownItems) {
                items = Collections.unmodifiableList(items);
            }
        }
    }

    public final void initFields() {
        code = "";
        message = "";
        priority = ChapterStyle.ORGANIZED_REMOTE;
        flag = false;
        items = Collections.emptyList();
    }

    public boolean hasCode() {
        return (bitField0 & 0x1) == 0x1;
    }

    public boolean hasMessage() {
        return (bitField0 & 0x2) == 0x2;
    }

    public boolean hasPriority() {
        return (bitField0 & 0x4) == 0x4;
    }

    public boolean hasFlag() {
        return (bitField0 & 0x8) == 0x8;
    }

    public String getCode() {
        return textOf(code);
    }

    public String getMessage() {
        return textOf(message);
    }

    public Object getCodeRaw() {
        return code;
    }

    public Object getMessageRaw() {
        return message;
    }

    public boolean getFlag() {
        return flag;
    }

    public List<RemoteOptions> getItems() {
        return items;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setPriority(ChapterStyle priority) {
        this.priority = priority;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setItems(List<RemoteOptions> items) {
        this.items = items;
    }

    public void setBitField0(int bitField0) {
        this.bitField0 = bitField0;
    }

    @Override
    public final boolean isInitialized() {
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(OutputWriter output) throws IOException {
        getSerializedSize();
        if (hasCode()) {
            output.writeBytes(1, bytesOf(code));
        }
        if (hasMessage()) {
            output.writeBytes(2, bytesOf(message));
        }
        if (hasPriority()) {
            output.writeEnum(3, priority.number);
        }
        if (hasFlag()) {
            output.writeBool(4, flag);
        }
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(5, items.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (hasCode()) {
            code = bytesOf(code);
            size += OutputWriter.computeBytesSize(1, (TextBytes) code);
        }
        if (hasMessage()) {
            message = bytesOf(message);
            size += OutputWriter.computeBytesSize(2, (TextBytes) message);
        }
        if (hasPriority()) {
            size += OutputWriter.enumSize(3, priority.number);
        }
        if (hasFlag()) {
            size += OutputWriter.computeTagSize(4) + 1;
        }
        for (int i = 0; i < items.size(); i++) {
            size += OutputWriter.messageSize(5, items.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static String textOf(Object value) {
        return value instanceof TextBytes ? ((TextBytes) value).toStringUtf8() : (String) value;
    }

    private static TextBytes bytesOf(Object value) {
        return value instanceof TextBytes ? (TextBytes) value : TextBytes.copyFromUtf8((String) value);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        defaultInstance.initFields();
    }
}
