/*
 * Holds one record of six text fields and one integer, read from and written to a tagged binary
 * stream. The parsing constructor reads tags until the input ends, stores each field and sets its
 * presence bit in bitField0. writeTo and getSerializedSize then emit or measure only the fields
 * whose bit is set, in field-number order 1 to 7. Text fields hold either a String or a TextBytes
 * and switch form lazily: the public getters decode to String and the private byte getters encode
 * to TextBytes, each caching its result back in the field. Static raw accessors let outside code
 * read and replace field values directly, and DEFAULT_INSTANCE is built once in the static block.
 */
package app.bookmark;

import java.io.IOException;

import app.runtime.ProfileBase;
import app.client.core.proto.runtime.TextBytes;
import app.runtime.GeneratedBuilderBase;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.AdSessionInfo;
import app.runtime.RegistryBase;

public final class Note extends InstallTimes implements BookmarkSource {

    /**
     * Presence bits: 0x1 title, 0x2 author, 0x4 description, 0x8 link, 0x10 image, 0x20 count,
     * 0x40 comment; a field is serialized only when its bit is set.
     */
    public int bitField0;
    public static AdSessionInfo<Note> PARSER = new BookmarkEntryFactory();
    public static final Note DEFAULT_INSTANCE;
    /**
     * -1 means not yet computed; isInitialized stores 1 on its first call.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached byte length from getSerializedSize; -1 means not yet computed, and once set it is
     * returned without recomputing.
     */
    public int memoizedSerializedSize = -1;
    // Text fields hold either a String or its encoded byte string form.
    public Object comment;
    public int count;
    public Object title;
    public Object author;
    public Object description;
    public Object link;
    public Object image;
    public Note(ProfileBase codedinputstream, RegistryBase registryBase, BookmarkBase apiBookmark) throws ParseError {
        // Starts every text field at the empty string and count at 0, so fields absent from the
        // input keep these values and the text getters never see null.
        resetFields();
        int InstallTimes = 0;
        // InstallTimes becomes 1 on tag 0, or when the default handler returns false for an unrecognized tag.
        for (; InstallTimes == 0;)
            try {
                // Each tag packs field number and wire type as number * 8 + type, so 10 is field 1
                // with type 2 (length-delimited bytes) and 48 is field 6 with type 0 (varint); a
                // tag of 0 means end of input.
                int i = codedinputstream.readTag();
                switch (i) {
                    case 0: // '\0'
                        InstallTimes = 1;
                        break;

                    case 10: // '\n'
                        // If a tag appears twice, the later value overwrites the earlier one and
                        // the bit simply stays set.
                        bitField0 |= 0x1;
                        title = codedinputstream.readBytes();
                        break;

                    case 18: // '\022'
                        bitField0 |= 0x2;
                        author = codedinputstream.readBytes();
                        break;

                    case 26: // '\032'
                        bitField0 |= 0x4;
                        description = codedinputstream.readBytes();
                        break;

                    case 34: // '"'
                        bitField0 |= 0x8;
                        link = codedinputstream.readBytes();
                        break;

                    case 42: // '*'
                        bitField0 |= 0x10;
                        image = codedinputstream.readBytes();
                        break;

                    case 48: // '0'
                        bitField0 |= 0x20;
                        count = codedinputstream.readInt32();
                        break;

                    case 58: // ':'
                        bitField0 |= 0x40;
                        // Tag 58 is 7 * 8 + 2, matching the field number 7 that writeTo uses for
                        // comment.
                        comment = codedinputstream.readBytes();
                        break;

                    default:
                        // Tags not listed above go to skipField and their data is not kept, so
                        // writeTo will not emit them.
                        if (!codedinputstream.skipField(i))
                            InstallTimes = 1;
                        break;
                }
            }
            catch (ParseError invaliddataexception) {
                // ParseError is rethrown as is, while other IOExceptions are wrapped below, so
                // callers of this constructor only ever see ParseError.
                throw invaliddataexception;
            }
            catch (IOException ioexception) {
                throw new ParseError(ioexception.getMessage());
            }

    }

    /**
     * Only passes the builder to the superclass; this constructor itself assigns no record fields.
     */
    public Note(GeneratedBuilderBase builder, BookmarkBase apiBookmark) {
        super(builder);
    }

    /**
     * Used by the static block; text fields stay null here, so resetFields must run before any
     * getter.
     */
    public Note(boolean flag) {
    }

    public static NoteBuilder newBuilder() {
        return NoteBuilder.create();
    }

    /**
     * No required fields are checked: the first call stores 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte byte0 = memoizedIsInitialized;
        if (byte0 != -1) {
            return byte0 == 1;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(OutputWriter codedoutputstream)
            throws IOException {
        // Called to fill memoizedSerializedSize and to convert the present text fields to
        // TextBytes; its return value is not used here.
        getSerializedSize();
        // Each check masks one presence bit and compares it with that bit's value, e.g. bitField0
        // & 0x10 equals 16 only when image is present.
        if ((bitField0 & 0x1) == 1)
            codedoutputstream.writeBytes(1, getTitleBytes());
        if ((bitField0 & 0x2) == 2)
            codedoutputstream.writeBytes(2, getAuthorBytes());
        if ((bitField0 & 0x4) == 4)
            codedoutputstream.writeBytes(3, getDescriptionBytes());
        if ((bitField0 & 0x8) == 8)
            codedoutputstream.writeBytes(4, getLinkBytes());
        if ((bitField0 & 0x10) == 16)
            codedoutputstream.writeBytes(5, getImageBytes());
        if ((bitField0 & 0x20) == 32)
            codedoutputstream.writeInt32(6, count);
        if ((bitField0 & 0x40) == 64)
            codedoutputstream.writeBytes(7, getCommentBytes());
    }

    @Override
    public int getSerializedSize() {
        // Nothing in this class resets the cache to -1, so the first computed size is reused for
        // the life of the object.
        int i = memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;

        if ((bitField0 & 0x1) == 1)
            i += OutputWriter.computeBytesSize(1, getTitleBytes());
        if ((bitField0 & 0x2) == 2)
            i += OutputWriter.computeBytesSize(2, getAuthorBytes());
        if ((bitField0 & 0x4) == 4)
            i += OutputWriter.computeBytesSize(3, getDescriptionBytes());
        if ((bitField0 & 0x8) == 8)
            i += OutputWriter.computeBytesSize(4, getLinkBytes());
        if ((bitField0 & 0x10) == 16)
            i += OutputWriter.computeBytesSize(5, getImageBytes());
        if ((bitField0 & 0x20) == 32)
            i += OutputWriter.computeInt32Size(6, count);
        if ((bitField0 & 0x40) == 64)
            i += OutputWriter.computeBytesSize(7, getCommentBytes());
        memoizedSerializedSize = i;
        return i;
    }

    /**
     * Decodes the stored TextBytes as UTF-8 and replaces the field with the String only when the
     * bytes are valid UTF-8; invalid bytes stay as TextBytes so writeTo still emits them
     * unchanged, at the cost of decoding again on each call.
     */
    public String getTitle() {
        Object obj = title;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            TextBytes bytestring = (TextBytes) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8())
                title = s;
            return s;
        }
    }

    /**
     * Encodes a stored String to UTF-8 once and stores the TextBytes back, so getSerializedSize
     * and writeTo reuse the same bytes; the field may flip back to String the next time getTitle
     * runs.
     */
    private TextBytes getTitleBytes() {
        Object obj = title;
        TextBytes bytestring;
        if (obj instanceof String) {
            bytestring = TextBytes.copyFromUtf8((String) obj);
            title = bytestring;
            return bytestring;
        } else {
            return (TextBytes) obj;
        }
    }

    /**
     * author and image have byte getters but no String getter in this class.
     */
    private TextBytes getAuthorBytes() {
        Object obj = author;
        TextBytes bytestring;
        if (obj instanceof String) {
            bytestring = TextBytes.copyFromUtf8((String) obj);
            author = bytestring;
            return bytestring;
        } else {
            return (TextBytes) obj;
        }
    }

    /**
     * Same decode-and-cache rule as getTitle.
     */
    public String getDescription() {
        Object obj = description;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            TextBytes bytestring = (TextBytes) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8())
                description = s;
            return s;
        }
    }

    private TextBytes getDescriptionBytes() {
        Object obj = description;
        TextBytes bytestring;
        if (obj instanceof String) {
            bytestring = TextBytes.copyFromUtf8((String) obj);
            description = bytestring;
            return bytestring;
        } else {
            return (TextBytes) obj;
        }
    }

    public String getLink() {
        Object obj = link;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            TextBytes bytestring = (TextBytes) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8())
                link = s;
            return s;
        }
    }

    private TextBytes getLinkBytes() {
        Object obj = link;
        TextBytes bytestring;
        if (obj instanceof String) {
            bytestring = TextBytes.copyFromUtf8((String) obj);
            link = bytestring;
            return bytestring;
        } else {
            return (TextBytes) obj;
        }
    }

    private TextBytes getImageBytes() {
        Object obj = image;
        TextBytes bytestring;
        if (obj instanceof String) {
            bytestring = TextBytes.copyFromUtf8((String) obj);
            image = bytestring;
            return bytestring;
        } else {
            return (TextBytes) obj;
        }
    }

    public String getComment() {
        Object obj = comment;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            TextBytes bytestring = (TextBytes) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8())
                comment = s;
            return s;
        }
    }

    private TextBytes getCommentBytes() {
        Object obj = comment;
        TextBytes bytestring;
        if (obj instanceof String) {
            bytestring = TextBytes.copyFromUtf8((String) obj);
            comment = bytestring;
            return bytestring;
        } else {
            return (TextBytes) obj;
        }
    }

    /**
     * Leaves bitField0 and both memo caches untouched, so calling it on a parsed object does not
     * clear presence bits or the cached size.
     */
    public final void resetFields() {
        title = "";
        author = "";
        description = "";
        link = "";
        image = "";
        count = 0;
        comment = "";
    }

    // Static accessors for the raw field values.
    public static int setBitField0(Note bookmark, int i) {
        // Replaces every presence bit at once; the raw setters below never touch bitField0, so a
        // caller must set the matching bit here for a new value to be serialized.
        bookmark.bitField0 = i;
        return i;
    }

    /**
     * Returns the field as stored, which may be a String or a TextBytes depending on which getter
     * ran last.
     */
    public static Object getRawComment(Note bookmark) {
        return bookmark.comment;
    }

    /**
     * Stores obj without checking its type; the getters cast anything that is not a String to
     * TextBytes.
     */
    public static Object setRawComment(Note bookmark, Object obj) {
        bookmark.comment = obj;
        return obj;
    }

    /**
     * Sets count directly; bit 0x20 must also be set through setBitField0 for count to be written.
     */
    public static int setCount(Note bookmark, int i) {
        bookmark.count = i;
        return i;
    }

    public static Object getRawTitle(Note bookmark) {
        return bookmark.title;
    }

    public static Object setRawTitle(Note bookmark, Object obj) {
        bookmark.title = obj;
        return obj;
    }

    public static Object getRawAuthor(Note bookmark) {
        return bookmark.author;
    }

    public static Object setRawAuthor(Note bookmark, Object obj) {
        bookmark.author = obj;
        return obj;
    }

    public static Object getRawDescription(Note bookmark) {
        return bookmark.description;
    }

    public static Object setRawDescription(Note bookmark, Object obj) {
        bookmark.description = obj;
        return obj;
    }

    public static Object getRawLink(Note bookmark) {
        return bookmark.link;
    }

    public static Object setRawLink(Note bookmark, Object obj) {
        bookmark.link = obj;
        return obj;
    }

    public static Object getRawImage(Note bookmark) {
        return bookmark.image;
    }

    public static Object setRawImage(Note bookmark, Object obj) {
        bookmark.image = obj;
        return obj;
    }

    static {
        // resetFields below fills empty strings and 0, but bitField0 stays 0, so this instance
        // serializes to zero bytes.
        DEFAULT_INSTANCE = new Note(true);
        DEFAULT_INSTANCE.resetFields();
    }
}
