/*
 * Holds a six-field options message and converts it to and from a tagged binary wire form. The
 * parsing constructor first resets defaults with initFields, then reads tags until input ends,
 * storing each known field and setting its bit in bitField0. writeTo and getSerializedSize emit
 * only fields whose bit is set, in field-number order. String fields are held as either String or
 * TextBytes and switch form lazily: getters decode to String, while sizing and writing encode back
 * to TextBytes. Serialized size and initialization state are memoized in public fields.
 */
package app.messages;

import java.io.IOException;

import app.runtime.ProfileBase;
import app.client.core.proto.runtime.TextBytes;
import app.runtime.GeneratedBuilderBase;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.AdSessionInfo;
import app.runtime.RegistryBase;

public final class RemoteOptions extends InstallTimes implements ProfileOwner {

    // Use RemoteOptions.newBuilder() to construct.
    public RemoteOptions(GeneratedBuilderBase builder, BuilderBase marker) {
        super(builder);
    }

    /**
     * Leaves every field at its Java default (null references, zero ints) and does not call
     * initFields.
     */
    public RemoteOptions(boolean noInit) {
    }

    /**
     * Built during static initialization, so its string fields and mode stay null until the static
     * block at the end of the class runs.
     */
    public static final RemoteOptions defaultInstance = new RemoteOptions(true);

    public RemoteOptions(ProfileBase input, RegistryBase extensionRegistry,
            BuilderBase marker) throws ParseError {
        // Defaults go in first so any field absent from the input keeps its default value; for
        // example, version stays "1".
        initFields();
        // Each pass reads one field; the loop ends on tag 0 or when skipField returns false.
        for (boolean done = false; !done;) {
            try {
                int tag = input.readTag();
                // Each tag is the field number shifted left three bits, or'd with the wire type:
                // 10 is field 1 as length-delimited bytes, 32 is field 4 as a varint, and 48 is
                // field 6 as a varint. The default case is listed first, but its position does not
                // change which case matches.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized tags are skipped and not stored; a false return from
                        // skipField stops parsing.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        bitField0 |= 0x00000001;
                        // The raw bytes are kept undecoded; getName turns them into a String on
                        // first read.
                        name = input.readBytes();
                        break;
                    }
                    case 18: {
                        bitField0 |= 0x00000002;
                        title = input.readBytes();
                        break;
                    }
                    case 26: {
                        bitField0 |= 0x00000004;
                        description = input.readBytes();
                        break;
                    }
                    case 32: {
                        // When valueOf returns null, the number read is dropped: mode keeps its
                        // ORGANIZED_REMOTE default and bit 0x08 stays clear, so hasMode reports
                        // false.
                        final int rawValue = input.readInt32();
                        final ChapterStyle value = ChapterStyle.valueOf(rawValue);
                        if (value != null) {
                            bitField0 |= 0x00000008;
                            mode = value;
                        }
                        break;
                    }
                    case 42: {
                        bitField0 |= 0x00000010;
                        version = input.readBytes();
                        break;
                    }
                    case 48: {
                        bitField0 |= 0x00000020;
                        level = input.readInt32();
                        break;
                    }
                }
            } catch (ParseError e) {
                // ParseError passes through unchanged; only other IOExceptions reach the wrapping
                // handler below.
                throw e;
            } catch (IOException e) {
                // Only the message of the IOException is carried into ParseError.
                throw new ParseError(e.getMessage());
            }
        }
    }

    public static ProfileBuilder newBuilder() {
        return ProfileBuilder.newBuilder();
    }

    public static AdSessionInfo<RemoteOptions> parser = new ProfileFactory();

    /**
     * Holds the presence bits: 0x01 name, 0x02 title, 0x04 description, 0x08 mode, 0x10 version,
     * 0x20 level. For example, 0x21 means name and level were set, so hasName is true and hasTitle
     * is false.
     */
    public int bitField0;

    public Object name;

    public boolean hasName() {
        return (bitField0 & 0x00000001) == 0x00000001;
    }

    public String getName() {
        // name holds either a String or TextBytes. The decoded String replaces the
        // bytes only when the check on bs returns true. Otherwise the bytes are decoded again on
        // every call.
        final Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final TextBytes bs = (TextBytes) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                name = s;
            }
            return s;
        }
    }

    public Object title;

    public boolean hasTitle() {
        return (bitField0 & 0x00000002) == 0x00000002;
    }

    /**
     * Uses the same String/TextBytes caching as getName, applied to title.
     */
    public String getTitle() {
        final Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final TextBytes bs = (TextBytes) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                title = s;
            }
            return s;
        }
    }

    public Object description;

    public boolean hasDescription() {
        return (bitField0 & 0x00000004) == 0x00000004;
    }

    /**
     * Uses the same String/TextBytes caching as getName, applied to description.
     */
    public String getDescription() {
        final Object ref = description;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final TextBytes bs = (TextBytes) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                description = s;
            }
            return s;
        }
    }

    public ChapterStyle mode;

    public boolean hasMode() {
        return (bitField0 & 0x00000008) == 0x00000008;
    }

    // optional string, default "1"
    public Object version;

    public int level;

    /**
     * Returns level whether or not bit 0x20 is set, so an absent level reads as 0.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets values only and leaves bitField0 alone, so presence bits are not cleared by this call.
     */
    public final void initFields() {
        name = "";
        title = "";
        description = "";
        mode = ChapterStyle.ORGANIZED_REMOTE;
        version = "1";
        level = 0;
    }

    /**
     * A value of -1 means not yet computed; 1 records true and 0 records false.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // No field is checked, so the first call stores 1 and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(OutputWriter output) throws IOException {
        // Called for its side effects: it converts String fields to TextBytes and caches the size,
        // so the branches below find bytes already in place.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            final Object ref = name;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                // Keeps the encoded form so later sizing and writing reuse the bytes instead of
                // encoding again.
                name = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            output.writeBytes(1, bytes);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            final Object ref = title;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                title = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            output.writeBytes(2, bytes);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            final Object ref = description;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                description = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            output.writeBytes(3, bytes);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            // Writes the enum's number field, the same value the parser passes to valueOf.
            output.writeEnum(4, mode.number);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            final Object ref = version;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                version = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            output.writeBytes(5, bytes);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            output.writeInt32(6, level);
        }
    }

    /**
     * A value of -1 marks the size as uncomputed; once stored, later calls return it without
     * reading the fields again.
     */
    public int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        // Adds one tagged entry per present field; absent fields add nothing, so a message with
        // bitField0 of 0 sizes to 0.
        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            final Object ref = name;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                // As in writeTo, the String is replaced by its encoded bytes.
                name = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            size += OutputWriter.computeBytesSize(1, bytes);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            final Object ref = title;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                title = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            size += OutputWriter.computeBytesSize(2, bytes);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            final Object ref = description;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                description = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            size += OutputWriter.computeBytesSize(3, bytes);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            // Sized from mode.number, matching the value writeTo emits for field 4.
            size += OutputWriter.enumSize(4, mode.number);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            final Object ref = version;
            final TextBytes bytes;
            if (ref instanceof String) {
                bytes = TextBytes.copyFromUtf8((String) ref);
                version = bytes;
            } else {
                bytes = (TextBytes) ref;
            }
            size += OutputWriter.computeBytesSize(5, bytes);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            size += OutputWriter.computeInt32Size(6, level);
        }
        memoizedSerializedSize = size;
        return size;
    }

    // Static field accessors; each returns the value it was given or reads.
    public static int setBitField0(RemoteOptions message, int bitField0) {
        message.bitField0 = bitField0;
        return bitField0;
    }

    public static Object getNameRef(RemoteOptions message) {
        return message.name;
    }

    /**
     * Stores the value without touching bitField0, so hasName and writeTo see it only if bit 0x01
     * is also set. The value must be a String or TextBytes, because getName and writeTo cast
     * anything else.
     */
    public static Object setNameRef(RemoteOptions message, Object name) {
        message.name = name;
        return name;
    }

    /**
     * Does not set bit 0x08, so the mode is serialized only once that bit is set through
     * setBitField0.
     */
    public static ChapterStyle setMode(RemoteOptions message, ChapterStyle mode) {
        message.mode = mode;
        return mode;
    }

    /**
     * Does not set bit 0x20; getLevel returns the new value anyway, but writeTo skips it until the
     * bit is set.
     */
    public static int setLevel(RemoteOptions message, int level) {
        message.level = level;
        return level;
    }

    public static Object getTitleRef(RemoteOptions message) {
        return message.title;
    }

    public static Object setTitleRef(RemoteOptions message, Object title) {
        message.title = title;
        return title;
    }

    public static Object getDescriptionRef(RemoteOptions message) {
        return message.description;
    }

    public static Object setDescriptionRef(RemoteOptions message, Object description) {
        message.description = description;
        return description;
    }

    public static Object getVersionRef(RemoteOptions message) {
        return message.version;
    }

    /**
     * Like the other reference setters, this accepts only a String or TextBytes in practice, since
     * writeTo and getSerializedSize cast any other object.
     */
    public static Object setVersionRef(RemoteOptions message, Object version) {
        message.version = version;
        return version;
    }

    static {
        // Runs after every static initializer above it, filling in the defaults that
        // defaultInstance's noInit constructor skipped.
        defaultInstance.initFields();
    }
}
