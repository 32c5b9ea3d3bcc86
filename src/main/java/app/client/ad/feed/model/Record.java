/*
 * Holds one message of nine numbered fields and converts it to and from a tagged binary form. It
 * has five text fields, an int priority and count, a boolean, and a repeated list of SkinMessage
 * items. The parsing constructor, reached through PARSER or parseFrom, fills the fields and sets
 * one bit in bitField0 for each scalar field it reads. writeTo and getSerializedSize emit only
 * fields whose bit is set, plus every item. getSerializedSize caches its result and swaps String
 * text values for UTF-8 TextBytes; writeTo calls it first.
 */
package app.client.ad.feed.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.client.core.proto.runtime.TextBytes;
import app.client.core.proto.runtime.OutputWriter;
import app.runtime.GeneratedBuilderBase;
import app.client.core.proto.runtime.InstallTimes;
import app.runtime.MessageFactoryBase;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.AdSessionInfo;
import ad.feed.model.ChapterUnlockFactory;
import ad.feed.model.PromoSource;
import ad.feed.model.SkinMessage;
import app.messages.BuilderBase;
import app.reader.core.catalog.model.RecordBuilder;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class Record extends InstallTimes implements PromoSource {

    /**
     * Assigned in the static block below, which runs before DEFAULT_INSTANCE is built because
     * static initializers run in source order; the field is not final, so reassigning it changes
     * what parseFrom delegates to.
     */
    public static AdSessionInfo<Record> PARSER;

    static {
        PARSER = new ChapterUnlockFactory();
    }

    /**
     * Built with the constructor that skips initFields, then initialized by the next static block;
     * its bitField0 stays 0, so no field counts as present, the items list is empty and
     * getSerializedSize yields 0.
     */
    public static final Record DEFAULT_INSTANCE = new Record(true);
    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Presence bits: 1 title, 2 subtitle, 4 priority, 8 footer, 16 enabled, 32 count, 64 link, 128
     * tag. The items list has no bit and is written whenever it holds elements.
     */
    public int bitField0;

    /**
     * Like the other static setters here, this assigns and returns the value but leaves bitField0
     * and the cached size untouched, so presence must be set separately through setBitField0.
     */
    public static int setPriority(Record record, int value) {
        record.priority = value;
        return value;
    }

    public static Object getTitle(Record record) {
        return record.title;
    }

    public static Object setTitle(Record record, Object value) {
        record.title = value;
        return value;
    }

    public static List setItems(Record record, List list) {
        record.items = list;
        return list;
    }

    public static Record parseFrom(InputStream inputStream) throws ParseError {
        // Delegates to PARSER, which must be a MessageFactoryBase for the cast to succeed, and
        // casts the parsed result back to Record.
        return (Record) ((MessageFactoryBase) PARSER).parseFrom(inputStream);
    }

    /**
     * The text fields (title, subtitle, footer, link, tag) each hold either a String or a
     * TextBytes. On first serialization a String is replaced by its UTF-8 TextBytes. Any
     * other type fails the cast.
     */
    public Object footer;
    public Object link;
    /**
     * After initFields this is the shared Collections.emptyList, and after parsing it is an
     * unmodifiable list, so calling add on it in either state throws
     * UnsupportedOperationException.
     */
    public List<SkinMessage> items;
    public int count;
    public Object tag;
    /**
     * -1 means not yet computed and 1 means initialized.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 marks the size as not yet computed.
     */
    public int memoizedSerializedSize;

    /**
     * Does not call initFields, so the fields declared here keep Java defaults (null, 0, false)
     * until assigned.
     */
    public Record(GeneratedBuilderBase builder, BuilderBase marker) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Skips initFields; whoever uses this constructor calls initFields afterward, as the
     * DEFAULT_INSTANCE static block does.
     */
    public Record(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static boolean setEnabled(Record record, boolean value) {
        record.enabled = value;
        return value;
    }

    public static int setCount(Record record, int value) {
        record.count = value;
        return value;
    }

    public static Object getSubtitle(Record record) {
        return record.subtitle;
    }

    public static Object setSubtitle(Record record, Object value) {
        record.subtitle = value;
        return value;
    }

    public static int setBitField0(Record skin, int value) {
        skin.bitField0 = value;
        return value;
    }

    public static Object getFooter(Record record) {
        return record.footer;
    }

    public static Object setFooter(Record record, Object value) {
        record.footer = value;
        return value;
    }

    public static Object setLink(Record record, Object value) {
        record.link = value;
        return value;
    }

    public static List getItems(Record record) {
        return record.items;
    }

    public static Object getLink(Record record) {
        return record.link;
    }

    public static Object setTag(Record record, Object value) {
        record.tag = value;
        return value;
    }

    public static Object getTag(Record record) {
        return record.tag;
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state != (byte) -1) {
            return state == (byte) 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public int priority;
    public Object title;
    public Object subtitle;
    /**
     * Reads tags until one is 0 or skipField returns false, storing each known field and setting
     * its presence bit.
     */
    public Record(ProfileBase inputStream, RegistryBase extensionRegistryLite, BuilderBase marker) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            // Gives every field its default, so fields absent from the input still hold empty
            // strings, zero or false instead of null.
            initFields();
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    try {
                        // Each tag packs the field number and the wire type as (number << 3) |
                        // type; for example 10 is field 1 with type 2, length-delimited, and 24 is
                        // field 3 with type 0, varint.
                        int wireTag = inputStream.readTag();
                        if (wireTag != 0) {
                            if (wireTag == 10) {
                                this.bitField0 |= 1;
                                this.title = inputStream.readBytes();
                            } else if (wireTag == 18) {
                                this.bitField0 |= 2;
                                this.subtitle = inputStream.readBytes();
                            } else if (wireTag == 24) {
                                this.bitField0 |= 4;
                                this.priority = inputStream.readInt32();
                            } else if (wireTag == 34) {
                                this.bitField0 |= 8;
                                this.footer = inputStream.readBytes();
                            } else if (wireTag == 40) {
                                this.bitField0 |= 16;
                                this.enabled = inputStream.readBool();
                            } else if (wireTag == 50) {
                                // mutableBits tracks whether items already holds a fresh
                                // ArrayList, so the shared empty list is replaced only once, on
                                // the first item (tag 50, field 6).
                                if ((mutableBits & 32) != 32) {
                                    this.items = new ArrayList();
                                    mutableBits |= 32;
                                }
                                this.items.add(inputStream.readMessage(SkinMessage.PARSER, extensionRegistryLite));
                            } else if (wireTag == 56) {
                                this.bitField0 |= 32;
                                this.count = inputStream.readInt32();
                            } else if (wireTag == 66) {
                                this.bitField0 |= 64;
                                this.link = inputStream.readBytes();
                            } else if (wireTag == 74) {
                                this.bitField0 |= 128;
                                this.tag = inputStream.readBytes();
                            } else if (!inputStream.skipField(wireTag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (ParseError e) {
                        // ParseError passes through unchanged, while any other IOException is
                        // wrapped in a ParseError that carries only its message.
                        throw e;
                    } catch (IOException e) {
                        throw new ParseError(e.getMessage());
                    }
                }
            } finally {
                // Runs even when parsing fails, so a partly built items list is still wrapped as
                // unmodifiable.
                if ((mutableBits & 32) == 32) {
                    this.items = Collections.unmodifiableList(this.items);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever the parse threw, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public boolean enabled;
    public static RecordBuilder getDescriptor() {
        return RecordBuilder.newInstance();
    }

    @Override
    public void writeTo(OutputWriter codedOutputStream) throws IOException {
        // Filling the size cache first also converts String fields to TextBytes before anything
        // is written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            TextBytes bytes;
            if (this.title instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.title);
                this.title = bytes;
            } else {
                bytes = (TextBytes) this.title;
            }
            codedOutputStream.writeBytes(1, bytes);
        }
        if ((this.bitField0 & 2) == 2) {
            TextBytes bytes;
            if (this.subtitle instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.subtitle);
                this.subtitle = bytes;
            } else {
                bytes = (TextBytes) this.subtitle;
            }
            codedOutputStream.writeBytes(2, bytes);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeInt32(3, this.priority);
        }
        if ((this.bitField0 & 8) == 8) {
            TextBytes bytes;
            if (this.footer instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.footer);
                this.footer = bytes;
            } else {
                bytes = (TextBytes) this.footer;
            }
            codedOutputStream.writeBytes(4, bytes);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream.writeBool(5, this.enabled);
        }
        // Each item is written as its own field 6 entry; an empty list writes nothing.
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream.writeMessage(6, this.items.get(i));
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream.writeInt32(7, this.count);
        }
        if ((this.bitField0 & 64) == 64) {
            TextBytes bytes;
            if (this.link instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.link);
                this.link = bytes;
            } else {
                bytes = (TextBytes) this.link;
            }
            codedOutputStream.writeBytes(8, bytes);
        }
        if ((this.bitField0 & 128) == 128) {
            TextBytes bytes;
            if (this.tag instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.tag);
                this.tag = bytes;
            } else {
                bytes = (TextBytes) this.tag;
            }
            codedOutputStream.writeBytes(9, bytes);
        }
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Text fields start as String values and are converted to TextBytes only on their first sizing
     * or write.
     */
    public final void initFields() {
        this.title = "";
        this.subtitle = "";
        this.priority = 0;
        this.footer = "";
        this.enabled = false;
        this.items = Collections.emptyList();
        this.count = 0;
        this.link = "";
        this.tag = "";
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            TextBytes bytes;
            if (this.title instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.title);
                this.title = bytes;
            } else {
                bytes = (TextBytes) this.title;
            }
            // Plain assignment is enough because size is still 0 at this point.
            size = 0 + OutputWriter.computeBytesSize(1, bytes);
        }
        if ((this.bitField0 & 2) == 2) {
            TextBytes bytes;
            if (this.subtitle instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.subtitle);
                this.subtitle = bytes;
            } else {
                bytes = (TextBytes) this.subtitle;
            }
            size += OutputWriter.computeBytesSize(2, bytes);
        }
        if ((this.bitField0 & 4) == 4) {
            size += OutputWriter.computeInt32Size(3, this.priority);
        }
        if ((this.bitField0 & 8) == 8) {
            TextBytes bytes;
            if (this.footer instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.footer);
                this.footer = bytes;
            } else {
                bytes = (TextBytes) this.footer;
            }
            size += OutputWriter.computeBytesSize(4, bytes);
        }
        if ((this.bitField0 & 16) == 16) {
            // A boolean value always takes one byte after its tag, so only the tag size is
            // computed.
            size += OutputWriter.computeTagSize(5) + 1;
        }
        for (int index = 0; index < this.items.size(); index++) {
            size += OutputWriter.computeMessageSize(6, this.items.get(index));
        }
        if ((this.bitField0 & 32) == 32) {
            size += OutputWriter.computeInt32Size(7, this.count);
        }
        if ((this.bitField0 & 64) == 64) {
            TextBytes bytes;
            if (this.link instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.link);
                this.link = bytes;
            } else {
                bytes = (TextBytes) this.link;
            }
            size += OutputWriter.computeBytesSize(8, bytes);
        }
        if ((this.bitField0 & 128) == 128) {
            TextBytes bytes;
            if (this.tag instanceof String) {
                bytes = TextBytes.fromUtf8((String) this.tag);
                this.tag = bytes;
            } else {
                bytes = (TextBytes) this.tag;
            }
            size += OutputWriter.computeBytesSize(9, bytes);
        }
        // Stored only after every field has been converted and counted, so later writeTo calls see
        // TextBytes for each set text field.
        this.memoizedSerializedSize = size;
        return size;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
