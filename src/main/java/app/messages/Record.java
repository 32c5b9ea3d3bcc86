/*
 * Holds one message of five optional fields (two ints, two strings and an enum) and moves it to
 * and from a tagged field encoding. Each field has a presence bit in bitField0. The parsing
 * constructor sets a field's bit when it stores it, and writeTo and getSerializedSize emit only
 * fields whose bit is set, as field numbers 1 to 5. String fields are kept as either a String or
 * TextBytes: serializing turns them into TextBytes, and the getters turn them back into Strings
 * when the bytes allow caching.
 */
package app.messages;

import java.io.IOException;

import app.client.core.proto.runtime.AdSessionInfo;
import app.runtime.GeneratedBuilderBase;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.ParseError;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;
import app.client.core.proto.runtime.TextBytes;

public final class Record extends InstallTimes
        implements SettingsOwner {
    public static AdSessionInfo<Record> PARSER = new RecordParser();
    /**
     * Built with the no-init constructor, so its fields stay null until the static block below
     * runs initFields.
     */
    public static final Record defaultInstance = new Record(true);

    public byte memoizedInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize stores its sum here and returns it on every
     * later call.
     */
    public int memoizedSize = -1;
    /**
     * Presence bits: 0x1 start, 0x2 end, 0x4 path, 0x8 label, 0x10 status. A field whose bit is
     * clear is left out of the output.
     */
    public int bitField0;
    public ChapterStyle status;
    // Holds a String, or TextBytes once encoded
    public Object label;
    // Holds a String, or TextBytes once encoded
    public Object path;
    public int end;
    public int start;

    static {
        defaultInstance.initFields();
    }

    /**
     * Starts from the initFields defaults, so a field absent from the stream keeps its default and
     * its bit stays clear. A field that appears twice keeps its last value.
     */
    public Record(
            ProfileBase input,
            RegistryBase extensionRegistry,
            BuilderBase unused)
            throws ParseError {
        initFields();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.extras();
                // Each tag is the field number times eight plus a wire type. So 8 and 16 are
                // fields 1 and 2 as varints, 26 and 34 are fields 3 and 4 as length-delimited
                // bytes, and 40 is field 5 as a varint.
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    // Listed first but matched only by tags with no case of their own. A false
                    // result from skipField ends the loop, keeping the fields read so far.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        start = input.readInt();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        end = input.readInt();
                        break;
                    }
                    case 26: {
                        bitField0 |= 0x00000004;
                        // Kept as raw bytes; they are decoded only when getPath is called.
                        path = input.readBytes();
                        break;
                    }
                    case 34: {
                        bitField0 |= 0x00000008;
                        label = input.readBytes();
                        break;
                    }
                    case 40: {
                        // A number with no ChapterStyle constant is dropped: status keeps its
                        // default and bit 0x10 stays clear.
                        int rawValue = input.readInt();
                        ChapterStyle value = ChapterStyle.forNumber(rawValue);
                        if (value != null) {
                            bitField0 |= 0x00000010;
                            status = value;
                        }
                        break;
                    }
                }
            }
        } catch (ParseError e) {
            // Parse errors pass through unchanged, while other I/O failures are wrapped and keep
            // only their message.
            throw e;
        } catch (IOException e) {
            throw new ParseError(e.getMessage());
        }
    }

    public static SettingsBuilder newBuilder() { return SettingsBuilder.newBuilder(); }

    @Override
    public void writeTo(OutputWriter output)
            throws IOException {
        // Called first so that memoizedSize is filled and String fields are already converted to
        // TextBytes before any bytes are written.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, start);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, end);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            // The String is encoded once and stored back, so later writes and size checks reuse
            // the bytes.
            Object ref = path;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                path = b;
            } else {
                b = (TextBytes) ref;
            }
            output.writeBytes(3, b);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            Object ref = label;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                label = b;
            } else {
                b = (TextBytes) ref;
            }
            output.writeBytes(4, b);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeEnum(5, status.number);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += OutputWriter
                    .extrasSize(1, start);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += OutputWriter
                    .extrasSize(2, end);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            Object ref = path;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                path = b;
            } else {
                b = (TextBytes) ref;
            }
            size += OutputWriter
                    .bytesSize(3, b);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            Object ref = label;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                label = b;
            } else {
                b = (TextBytes) ref;
            }
            size += OutputWriter
                    .bytesSize(4, b);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += OutputWriter
                    .enumSize(5, status.number);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Calls only the superclass constructor, so fields keep Java defaults (null and zero) unless
     * they are assigned through the static accessors.
     */
    public Record(GeneratedBuilderBase builder, BuilderBase unused) {
        super(builder);
    }

    public Record(boolean noInit) {}

    // Direct field accessors
    public static int setStart(Record record, int start) {
        // The field setters write directly and return the stored value. They leave bitField0
        // untouched, so presence must be set through setBitField0.
        record.start = start;
        return start;
    }

    public static Object rawPath(Record record) {
        return record.path;
    }

    /**
     * Anything other than a String stored here is cast to TextBytes by getPath and by the
     * serializers.
     */
    public static Object setPath(Record record, Object path) {
        record.path = path;
        return path;
    }

    public static ChapterStyle setStatus(Record record, ChapterStyle status) {
        record.status = status;
        return status;
    }

    public static int setEnd(Record record, int end) {
        record.end = end;
        return end;
    }

    public static Object rawLabel(Record record) {
        return record.label;
    }

    public static Object setLabel(Record record, Object label) {
        record.label = label;
        return label;
    }

    public static int setBitField0(Record record, int bitField0) {
        record.bitField0 = bitField0;
        return bitField0;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every call returns true.
        byte isInitialized = memoizedInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedInitialized = 1;
        return true;
    }

    /**
     * Decodes stored bytes on demand. The String replaces the bytes only when isCacheable is true;
     * otherwise each call decodes again.
     */
    public String getPath() {
        Object ref = path;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            TextBytes bs =
                    (TextBytes) ref;
            String s = bs.decode();
            if (bs.isCacheable()) {
                path = s;
            }
            return s;
        }
    }

    public ChapterStyle getStatus() {
        return status;
    }

    public String getLabel() {
        Object ref = label;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            TextBytes bs =
                    (TextBytes) ref;
            String s = bs.decode();
            if (bs.isCacheable()) {
                label = s;
            }
            return s;
        }
    }

    public boolean hasEnd() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public boolean hasStart() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public boolean hasPath() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public boolean hasStatus() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public boolean hasLabel() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    /**
     * Resets the values but not bitField0 or the memoized values, so absent fields read as zero,
     * empty strings and ORGANIZED_REMOTE.
     */
    public final void initFields() {
        start = 0;
        end = 0;
        path = "";
        label = "";
        status = ChapterStyle.ORGANIZED_REMOTE;
    }
}
