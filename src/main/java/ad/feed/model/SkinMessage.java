/*
 * Protocol-buffer style message for a skin, with six text fields (title, content, background,
 * subtitle, styleVersion, mode) and five numeric ones (titleSize, contentSize, sortOrder,
 * timestamp, duration). The parsing constructor reads tagged fields from a ProfileBase until input
 * ends, setting one bit in bitField0 per field read. writeTo and getSerializedSize emit only
 * fields whose bit is set, in field-number order 2 to 12. Text fields hold either a String or
 * TextBytes and are converted to the other form on demand, with the result stored back. writeTo
 * calls getSerializedSize first, and the size is computed once and cached.
 */
package ad.feed.model;

import java.io.IOException;

import app.client.core.proto.runtime.AdSessionInfo;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.TextBytes;
import app.messages.BuilderBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class SkinMessage extends InstallTimes
        implements SkinMessageOwner {

    /**
     * Does no work; the static block uses it to build DEFAULT_INSTANCE without parsing and then
     * sets the defaults itself.
     */
    public SkinMessage(boolean installTimes) {
    }

    public long timestamp;

    /**
     * Like title, background, subtitle, styleVersion and mode, this holds a String or TextBytes;
     * the private byte getters and getTitle swap the stored form.
     */
    public Object content;

    public Object background;

    public Object title;

    /**
     * Bit n marks field number n+2 as present, so 0x1 is title (field 2) and 0x400 is duration
     * (field 12); only marked fields are sized and written.
     */
    public int bitField0;

    public int duration;

    public Object mode;

    public int contentSize;

    public Object subtitle;

    /**
     * Minus one means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;

    public byte memoizedIsInitialized = -1;

    public static final SkinMessage DEFAULT_INSTANCE;

    public int titleSize;

    public Object styleVersion;

    public static AdSessionInfo<SkinMessage> PARSER = new ChapterBuyFactory();

    public int sortOrder;

    static {
        DEFAULT_INSTANCE = new SkinMessage(true);
        // The boolean constructor leaves every field at its Java default, so the default instance
        // gets its text defaults such as styleVersion "1" here.
        DEFAULT_INSTANCE.initFields();
    }

    public SkinMessage(ProfileBase input, RegistryBase extensionRegistry, BuilderBase extensionRegistry2) {
        try {
            // Defaults are set before reading, so any field absent from the input keeps its
            // initFields value while its bit stays clear.
            initFields();
            boolean done = false;
            readLoop:
            while (!done) {
                try {
                    int tag = input.readTag();
                    // Each tag is the field number shifted left three bits, OR-ed with the wire
                    // type: 18 is field 2 with type 2 (length-delimited), and 40 is field 5 with
                    // type 0 (varint).
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Unknown tags are skipped and dropped; when skipField returns false,
                            // reading stops as if input had ended.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;

                        case 18:
                            bitField0 |= 1;
                            title = input.readBytes();
                            break;

                        case 26:
                            bitField0 |= 2;
                            content = input.readBytes();
                            break;

                        case 34:
                            bitField0 |= 4;
                            background = input.readBytes();
                            break;

                        case 40:
                            bitField0 |= 8;
                            titleSize = input.readInt32();
                            break;

                        case 48:
                            bitField0 |= 16;
                            contentSize = input.readInt32();
                            break;

                        case 58:
                            bitField0 |= 32;
                            subtitle = input.readBytes();
                            break;

                        case 64:
                            bitField0 |= 64;
                            sortOrder = input.readInt32();
                            break;

                        case 74:
                            bitField0 |= 128;
                            styleVersion = input.readBytes();
                            break;
                        case 82:
                            bitField0 |= 256;
                            mode = input.readBytes();
                            break;
                        case 88:
                            bitField0 |= 512;
                            // uint64 varint, read byte by byte
                            long result = 0L;
                            // Each byte adds its low seven bits at the next shift, and a clear
                            // high bit ends the value: bytes 0xAC 0x02 give 44 + (2 << 7) = 300.
                            // The loop allows ten bytes for shifts 0 to 63.
                            for (int shift = 0; shift < 64; shift += 7) {
                                byte b = input.readRawByte();
                                result |= (long) (b & 0x7f) << shift;
                                if ((b & 0x80) == 0) {
                                    timestamp = result;
                                    // Jumps straight to the next tag, bypassing the throw below
                                    // and the fall-through into case 96.
                                    continue readLoop;
                                }
                            }
                            // Reached only when ten bytes in a row all have the continuation bit
                            // set.
                            throw ParseError.malformedVarint();
                        case 96:
                            bitField0 |= 1024;
                            duration = input.readInt32();
                            break;
                    }
                } catch (ParseError e) {
                    throw e;
                } catch (IOException e2) {
                    // Other I/O failures are rewrapped as ParseError carrying the same message.
                    throw new ParseError(e2.getMessage());
                }
            }
        } catch (Throwable t) {
            // Rethrows whatever escaped, checked or not, without the constructor declaring it.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean isInitialized() {
        // Checks no fields, so the first call caches 1 and returns true; only a cached value other
        // than 1 yields false.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            if (isInitialized == 1) {
                return true;
            }
            return false;
        }
        memoizedIsInitialized = ((byte) 1);
        return true;
    }

    public final void initFields() {
        title = "";
        content = "";
        background = "";
        titleSize = 0;
        contentSize = 0;
        subtitle = "";
        sortOrder = 0;
        // Unlike the other text fields, styleVersion and mode default to "1" and "0", not the
        // empty string.
        styleVersion = "1";
        mode = "0";
        timestamp = 0;
        duration = 0;
    }

    @Override
    public void writeTo(OutputWriter output)
            throws IOException {
        // Called for its side effects: it converts every set text field to TextBytes and caches
        // the size before any field is written.
        getSerializedSize();
        if ((bitField0 & 0x1) == 0x1) {
            output.writeBytes(2, getTitleBytes());
        }
        if ((bitField0 & 0x2) == 0x2) {
            output.writeBytes(3, getContentBytes());
        }
        if ((bitField0 & 0x4) == 0x4) {
            output.writeBytes(4, getBackgroundBytes());
        }
        if ((bitField0 & 0x8) == 0x8) {
            output.writeInt32(5, titleSize);
        }
        if ((bitField0 & 0x10) == 0x10) {
            output.writeInt32(6, contentSize);
        }
        if ((bitField0 & 0x20) == 0x20) {
            output.writeBytes(7, getSubtitleBytes());
        }
        if ((bitField0 & 0x40) == 0x40) {
            output.writeInt32(8, sortOrder);
        }
        if ((bitField0 & 0x80) == 0x80) {
            output.writeBytes(9, getStyleVersionBytes());
        }
        if ((bitField0 & 0x100) == 0x100) {
            output.writeBytes(10, getModeBytes());
        }
        if ((bitField0 & 0x200) == 0x200) {
            output.writeUInt64(11, timestamp);
        }
        if ((bitField0 & 0x400) == 0x400) {
            output.writeInt32(12, duration);
        }
    }

    private TextBytes getTitleBytes() {
        Object ref;
        ref = title;
        // Encodes a String once to UTF-8 and stores the bytes back, so later sizing and writing
        // reuse the same TextBytes.
        if ((ref instanceof String)) {
            TextBytes bs = TextBytes.copyFromUtf8((String) ref);
            title = bs;
            return bs;
        } else {
            return (TextBytes) ref;
        }
    }

    private TextBytes getContentBytes() {
        Object ref;
        ref = content;
        if ((ref instanceof String)) {
            TextBytes bs = TextBytes.copyFromUtf8((String) ref);
            content = bs;
            return bs;
        } else {
            return (TextBytes) ref;
        }
    }

    private TextBytes getBackgroundBytes() {
        Object ref;
        ref = background;
        if ((ref instanceof String)) {
            TextBytes bs = TextBytes.copyFromUtf8((String) ref);
            background = bs;
            return bs;
        } else {
            return (TextBytes) ref;
        }
    }

    private TextBytes getSubtitleBytes() {
        Object ref;
        ref = subtitle;
        if ((ref instanceof String)) {
            TextBytes bs = TextBytes.copyFromUtf8((String) ref);
            subtitle = bs;
            return bs;
        } else {
            return (TextBytes) ref;
        }
    }

    private TextBytes getStyleVersionBytes() {
        Object ref;
        ref = styleVersion;
        if ((ref instanceof String)) {
            TextBytes bs = TextBytes.copyFromUtf8((String) ref);
            styleVersion = bs;
            return bs;
        } else {
            return (TextBytes) ref;
        }
    }

    private TextBytes getModeBytes() {
        Object ref;
        ref = mode;
        if ((ref instanceof String)) {
            TextBytes bs = TextBytes.copyFromUtf8((String) ref);
            mode = bs;
            return bs;
        } else {
            return (TextBytes) ref;
        }
    }


    @Override
    public int getSerializedSize() {
        int size;
        size = memoizedSerializedSize;
        // The cached size is returned as is, so a change to a field or to bitField0 after the
        // first call is not reflected here.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x1) == 0x1) {
            size += OutputWriter.computeBytesSize(2, getTitleBytes());
        }
        if ((bitField0 & 0x2) == 0x2) {
            size += OutputWriter.computeBytesSize(3, getContentBytes());
        }
        if ((bitField0 & 0x4) == 0x4) {
            size += OutputWriter.computeBytesSize(4, getBackgroundBytes());
        }
        if ((bitField0 & 0x8) == 0x8) {
            size += OutputWriter.computeInt32Size(5, titleSize);
        }
        if ((bitField0 & 0x10) == 0x10) {
            size += OutputWriter.computeInt32Size(6, contentSize);
        }
        if ((bitField0 & 0x20) == 0x20) {
            size += OutputWriter.computeBytesSize(7, getSubtitleBytes());
        }
        if ((bitField0 & 0x40) == 0x40) {
            size += OutputWriter.computeInt32Size(8, sortOrder);
        }
        if ((bitField0 & 0x80) == 0x80) {
            size += OutputWriter.computeBytesSize(9, getStyleVersionBytes());
        }
        if ((bitField0 & 0x100) == 0x100) {
            size += OutputWriter.computeBytesSize(10, getModeBytes());
        }
        if ((bitField0 & 0x200) == 0x200) {
            // tag size plus the varint length of the uint64 value
            size += OutputWriter.computeTagSize(11) + ((timestamp & ~0x7fL) == 0L ? 1
                    : (timestamp & ~0x3fffL) == 0L ? 2
                    : (timestamp & ~0x1fffffL) == 0L ? 3
                    : (timestamp & ~0xfffffffL) == 0L ? 4
                    : (timestamp & ~0x7ffffffffL) == 0L ? 5
                    : (timestamp & ~0x3ffffffffffL) == 0L ? 6
                    : (timestamp & ~0x1ffffffffffffL) == 0L ? 7
                    : (timestamp & ~0xffffffffffffffL) == 0L ? 8
                    : (timestamp & 0x8000000000000000L) == 0L ? 9 : 10);
        }
        if ((bitField0 & 0x400) == 0x400) {
            size += OutputWriter.computeInt32Size(12, duration);
        }
        memoizedSerializedSize = size;
        return size;
    }


    public String getTitle() {
        Object ref;
        TextBytes bs;
        ref = title;
        if ((ref instanceof String)) {
            return (String) ref;
        } else {
            bs = (TextBytes) ref;
        }
        // Stored bytes are decoded on each call until a decode succeeds as valid UTF-8; only then
        // is the String cached, so invalid bytes stay in byte form and are written back unchanged.
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            title = s;
        }
        return s;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler treats the throw as unchecked.
        // The RuntimeException return type lets callers write throw sneakyThrow(t) to end a path,
        // even though the method never returns.
        throw (T) thrown;
    }
}
