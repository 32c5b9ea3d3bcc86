/*
 * Holds an optional title, summary and mode plus a list of Record messages, and moves them to and
 * from the same tagged encoding Record uses. Parsing sets presence bits 0x1 title, 0x2 summary and
 * 0x4 mode, and hands each field-4 entry to Record.PARSER. Output writes the present fields as 1
 * to 3, then every record as field 4 in list order. The list has no presence bit, so an empty list
 * writes nothing. Title and summary switch between String and TextBytes as in Record.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.client.core.proto.runtime.AdSessionInfo;
import app.runtime.GeneratedBuilderBase;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.ParseError;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;
import app.client.core.proto.runtime.TextBytes;

public final class RecordBatch extends InstallTimes
        implements ListingOwner {
    public static AdSessionInfo<RecordBatch> PARSER = new RecordBatchParser();
    /**
     * Created without initialization; the static block then gives it empty strings and an
     * immutable empty record list.
     */
    public static final RecordBatch defaultInstance = new RecordBatch(true);

    public byte memoizedInitialized = -1;
    public int memoizedSize = -1;
    /**
     * After parsing, this is either the empty list from initFields or an unmodifiable wrapper
     * around the parsed entries.
     */
    public List<Record> records;
    public int bitField0_;
    public ChapterStyle mode;
    // Holds a String, or TextBytes once encoded
    public Object summary;
    // Holds a String, or TextBytes once encoded
    public Object title;

    static {
        defaultInstance.initFields();
    }

    public RecordBatch(
            ProfileBase input,
            RegistryBase extensionRegistry,
            BuilderBase unused)
            throws ParseError {
        initFields();
        // Local bit 0x8 tracks whether a fresh ArrayList has been allocated for records. It is
        // separate from bitField0_ and is never stored on the message.
        int mutable_bitField0_ = 0;
        boolean done = false;
        try {
            while (!done) {
                int tag = input.extras();
                // Tags follow Record's scheme: 10 and 18 are fields 1 and 2 as bytes, 24 is field
                // 3 as a varint, and 34 is field 4 as an embedded message.
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    // Unknown tags are skipped; a false result from skipField stops the loop with
                    // what has been read.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        bitField0_ |= 0x00000001;
                        title = input.readBytes();
                        break;
                    }
                    case 18: {
                        bitField0_ |= 0x00000002;
                        summary = input.readBytes();
                        break;
                    }
                    case 24: {
                        int rawValue = input.readInt();
                        // An unknown number leaves mode at its default and bit 0x4 clear.
                        ChapterStyle value = ChapterStyle.forNumber(rawValue);
                        if (value != null) {
                            bitField0_ |= 0x00000004;
                            mode = value;
                        }
                        break;
                    }
                    case 34: {
                        // The first record replaces the empty list from initFields, which cannot
                        // be added to, with a new ArrayList. Later records append in stream order.
                        if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                            records = new ArrayList<Record>();
                            mutable_bitField0_ |= 0x00000008;
                        }
                        // Reads one embedded Record through its parser and passes the same
                        // extension registry down.
                        records.add(input.readMessage(Record.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (ParseError e) {
            throw e;
        } catch (IOException e) {
            throw new ParseError(e.getMessage());
        } finally {
            // Runs on both success and failure, so the list is wrapped as unmodifiable even when
            // an exception cuts parsing short.
            if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                records = Collections.unmodifiableList(records);
            }
        }
    }

    public static ListingBuilder newBuilder() { return ListingBuilder.newBuilder(); }

    @Override
    public void writeTo(OutputWriter output)
            throws IOException {
        // Fills the size cache and converts title and summary to TextBytes before writing.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            Object ref = title;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                title = b;
            } else {
                b = (TextBytes) ref;
            }
            output.writeBytes(1, b);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            Object ref = summary;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                summary = b;
            } else {
                b = (TextBytes) ref;
            }
            output.writeBytes(2, b);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeEnum(3, mode.number);
        }
        // Written after the scalar fields, one field-4 entry per record.
        for (int i = 0; i < records.size(); i++) {
            output.writeMessage(4, records.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            Object ref = title;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                title = b;
            } else {
                b = (TextBytes) ref;
            }
            size += OutputWriter
                    .bytesSize(1, b);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            Object ref = summary;
            TextBytes b;
            if (ref instanceof String) {
                b = TextBytes.of((String) ref);
                summary = b;
            } else {
                b = (TextBytes) ref;
            }
            size += OutputWriter
                    .bytesSize(2, b);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += OutputWriter
                    .enumSize(3, mode.number);
        }
        // With no records the loop adds nothing, and the total covers only fields 1 to 3.
        for (int i = 0; i < records.size(); i++) {
            size += OutputWriter
                    .messageSize(4, records.get(i));
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Calls only the superclass constructor, so records stays null and the strings stay null
     * unless assigned through the static accessors.
     */
    public RecordBatch(GeneratedBuilderBase builder, BuilderBase unused) {
        super(builder);
    }

    public RecordBatch(boolean noInit) {}

    // Direct field accessors
    public static int setBitField0(RecordBatch batch, int bitField0) {
        batch.bitField0_ = bitField0;
        return bitField0;
    }

    public static Object rawTitle(RecordBatch batch) {
        return batch.title;
    }

    public static Object setTitle(RecordBatch batch, Object title) {
        batch.title = title;
        return title;
    }

    /**
     * Stores the list exactly as given, with no copy or wrapping; writeTo and getSerializedSize
     * read it by index.
     */
    public static List setRecords(RecordBatch batch, List records) {
        batch.records = records;
        return records;
    }

    public static ChapterStyle setMode(RecordBatch batch, ChapterStyle mode) {
        batch.mode = mode;
        return mode;
    }

    public static Object rawSummary(RecordBatch batch) {
        return batch.summary;
    }

    public static Object setSummary(RecordBatch batch, Object summary) {
        batch.summary = summary;
        return summary;
    }

    public static List recordsOf(RecordBatch batch) {
        return batch.records;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // No field is required, so this returns true once computed.
        memoizedInitialized = 1;
        return true;
    }

    /**
     * Decodes title bytes on demand and caches the String only when isCacheable is true.
     */
    public String getTitle() {
        Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            TextBytes bs =
                    (TextBytes) ref;
            String s = bs.decode();
            if (bs.isCacheable()) {
                title = s;
            }
            return s;
        }
    }

    /**
     * Same decode-and-cache rule as getTitle, applied to summary.
     */
    public String getSummary() {
        Object ref = summary;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            TextBytes bs =
                    (TextBytes) ref;
            String s = bs.decode();
            if (bs.isCacheable()) {
                summary = s;
            }
            return s;
        }
    }

    public boolean hasTitle() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public boolean hasSummary() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public boolean hasMode() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * Resets values but not bitField0_; the empty list here means a batch with no field-4 entries
     * serializes no records.
     */
    public final void initFields() {
        title = "";
        summary = "";
        mode = ChapterStyle.ORGANIZED_REMOTE;
        records = Collections.emptyList();
    }
}
