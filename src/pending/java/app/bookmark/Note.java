package app.bookmark;

import java.io.IOException;

import u141d.u141d.u37a.u2d1.u640.Fl1C26u106Fl1C26ucbeu106;
import u141d.u141d.u37a.u2d1.u640.ILeO7Nu105ILeO7Nuf37u105;
import u141d.u141d.u37a.u2d1.u640.NuGxEu10bNuGxEub1cu10b;
import u141d.u141d.u37a.u2d1.u640.XOH9cvu107XOH9cvu9bcu107;
import u141d.u141d.u37a.u2d1.u640.j;
import u141d.u141d.u37a.u2d1.u640.l;
import u141d.u141d.u37a.u2d1.u640.mvT00u117mvT00u75du117_2;
import u141d.u141d.u37a.u2d1.u640.sXgrUu109sXgrUu867u109;

/**
 * Message with seven optional fields. Bits 0x1 to 0x40 of bitField0 mark which fields are present,
 * in field order from title to comment. Text fields switch between String and byte string form on
 * demand.
 */
public final class Note extends j implements BookmarkSource {

    public int bitField0;
    public static mvT00u117mvT00u75du117_2<Note> PARSER = new BookmarkEntryFactory();
    public static final Note DEFAULT_INSTANCE;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    // Text fields hold either a String or its encoded byte string form.
    public Object comment;
    public int count;
    public Object title;
    public Object author;
    public Object description;
    public Object link;
    public Object image;
    public Note(Fl1C26u106Fl1C26ucbeu106 codedinputstream, sXgrUu109sXgrUu867u109 registryBase, BookmarkBase apiBookmark) throws l {
        // Empty strings and zero go in before parsing so absent fields never stay null; the
        // getters would fail on a null field.
        resetFields();
        int j = 0;
        // j becomes 1 on tag 0, or when the default handler returns false for an unrecognized tag.
        for (; j == 0;)
            try {
                int i = codedinputstream.bjHpjďbjHpjĶď();
                switch (i) {
                    case 0: // '\0'
                        j = 1;
                        break;

                    // Each tag is the field number times 8 plus the wire type: 10 = 1*8+2 for
                    // title, and 48 = 6*8+0 for count. A repeated tag overwrites the earlier
                    // value.
                    case 10: // '\n'
                        bitField0 |= 0x1;
                        title = codedinputstream.Fl1C26ĆFl1C26ಾĆ();
                        break;

                    case 18: // '\022'
                        bitField0 |= 0x2;
                        author = codedinputstream.Fl1C26ĆFl1C26ಾĆ();
                        break;

                    case 26: // '\032'
                        bitField0 |= 0x4;
                        description = codedinputstream.Fl1C26ĆFl1C26ಾĆ();
                        break;

                    case 34: // '"'
                        bitField0 |= 0x8;
                        link = codedinputstream.Fl1C26ĆFl1C26ಾĆ();
                        break;

                    case 42: // '*'
                        bitField0 |= 0x10;
                        image = codedinputstream.Fl1C26ĆFl1C26ಾĆ();
                        break;

                    case 48: // '0'
                        bitField0 |= 0x20;
                        count = codedinputstream.moynHčmoynHǀč();
                        break;

                    case 58: // ':'
                        bitField0 |= 0x40;
                        comment = codedinputstream.Fl1C26ĆFl1C26ಾĆ();
                        break;

                    default:
                        if (!codedinputstream.XOH9cvćXOH9cv়ć(i))
                            j = 1;
                        break;
                }
            }
            catch (l invaliddataexception) {
                // Passed on unchanged, while the branch below converts other IOExceptions.
                throw invaliddataexception;
            }
            catch (IOException ioexception) {
                // Only the message is carried over; the original exception is not attached.
                throw new l(ioexception.getMessage());
            }

    }

    public Note(NuGxEu10bNuGxEub1cu10b builder, BookmarkBase apiBookmark) {
        super(builder);
    }

    /**
     * Fields stay null here, so the caller must run resetFields, as the static block does.
     */
    public Note(boolean flag) {
    }

    public static NoteBuilder newBuilder() {
        return NoteBuilder.create();
    }

    @Override
    public final boolean a() {
        // -1 means not yet computed. This message has no required fields, so the result is always
        // true.
        byte byte0 = memoizedIsInitialized;
        if (byte0 != -1) {
            return byte0 == 1;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void a(XOH9cvu107XOH9cvu9bcu107 codedoutputstream)
            throws IOException {
        // Computing the size first stores it, and it turns every String field into a byte string
        // that the writes below reuse.
        b();
        // Fields are written in field-number order, so comment goes last even though it is
        // declared first. Each test compares against the mask itself, so it is a plain presence
        // check.
        if ((bitField0 & 0x1) == 1)
            codedoutputstream.M2DASđM2DASာđ(1, getTitleBytes());
        if ((bitField0 & 0x2) == 2)
            codedoutputstream.M2DASđM2DASာđ(2, getAuthorBytes());
        if ((bitField0 & 0x4) == 4)
            codedoutputstream.M2DASđM2DASာđ(3, getDescriptionBytes());
        if ((bitField0 & 0x8) == 8)
            codedoutputstream.M2DASđM2DASာđ(4, getLinkBytes());
        if ((bitField0 & 0x10) == 16)
            codedoutputstream.M2DASđM2DASာđ(5, getImageBytes());
        if ((bitField0 & 0x20) == 32)
            codedoutputstream.GKVDsěGKVDsЄě(6, count);
        if ((bitField0 & 0x40) == 64)
            codedoutputstream.M2DASđM2DASာđ(7, getCommentBytes());
    }

    @Override
    public int b() {
        int i = memoizedSerializedSize;
        // The stored size is returned without recomputing; only the -1 sentinel triggers a
        // recount.
        if (i != -1) {
            return i;
        }
        i = 0;

        if ((bitField0 & 0x1) == 1)
            i += XOH9cvu107XOH9cvu9bcu107.ILeO7NąILeO7N༷ą(1, getTitleBytes());
        if ((bitField0 & 0x2) == 2)
            i += XOH9cvu107XOH9cvu9bcu107.ILeO7NąILeO7N༷ą(2, getAuthorBytes());
        if ((bitField0 & 0x4) == 4)
            i += XOH9cvu107XOH9cvu9bcu107.ILeO7NąILeO7N༷ą(3, getDescriptionBytes());
        if ((bitField0 & 0x8) == 8)
            i += XOH9cvu107XOH9cvu9bcu107.ILeO7NąILeO7N༷ą(4, getLinkBytes());
        if ((bitField0 & 0x10) == 16)
            i += XOH9cvu107XOH9cvu9bcu107.ILeO7NąILeO7N༷ą(5, getImageBytes());
        // count uses a different size method from the text fields, matching the separate write
        // call used for it.
        if ((bitField0 & 0x20) == 32)
            i += XOH9cvu107XOH9cvu9bcu107.bjHpjďbjHpjĶď(6, count);
        if ((bitField0 & 0x40) == 64)
            i += XOH9cvu107XOH9cvu9bcu107.ILeO7NąILeO7N༷ą(7, getCommentBytes());
        memoizedSerializedSize = i;
        return i;
    }

    public String getTitle() {
        Object obj = title;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            ILeO7Nu105ILeO7Nuf37u105 bytestring = (ILeO7Nu105ILeO7Nuf37u105) obj;
            String s = bytestring.XOH9cvćXOH9cv়ć();
            // The decoded String replaces the bytes only when this check on the byte string
            // passes. Otherwise the bytes are kept and decoded again on each call.
            if (bytestring.Fl1C26ĆFl1C26ಾĆ())
                title = s;
            return s;
        }
    }

    private ILeO7Nu105ILeO7Nuf37u105 getTitleBytes() {
        Object obj = title;
        ILeO7Nu105ILeO7Nuf37u105 bytestring;
        if (obj instanceof String) {
            // The encoded form replaces the String, so later size and write calls reuse the same
            // byte string instead of encoding again.
            bytestring = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā((String) obj);
            title = bytestring;
            return bytestring;
        } else {
            return (ILeO7Nu105ILeO7Nuf37u105) obj;
        }
    }

    private ILeO7Nu105ILeO7Nuf37u105 getAuthorBytes() {
        Object obj = author;
        ILeO7Nu105ILeO7Nuf37u105 bytestring;
        if (obj instanceof String) {
            bytestring = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā((String) obj);
            author = bytestring;
            return bytestring;
        } else {
            return (ILeO7Nu105ILeO7Nuf37u105) obj;
        }
    }

    public String getDescription() {
        Object obj = description;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            ILeO7Nu105ILeO7Nuf37u105 bytestring = (ILeO7Nu105ILeO7Nuf37u105) obj;
            String s = bytestring.XOH9cvćXOH9cv়ć();
            if (bytestring.Fl1C26ĆFl1C26ಾĆ())
                description = s;
            return s;
        }
    }

    private ILeO7Nu105ILeO7Nuf37u105 getDescriptionBytes() {
        Object obj = description;
        ILeO7Nu105ILeO7Nuf37u105 bytestring;
        if (obj instanceof String) {
            bytestring = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā((String) obj);
            description = bytestring;
            return bytestring;
        } else {
            return (ILeO7Nu105ILeO7Nuf37u105) obj;
        }
    }

    public String getLink() {
        Object obj = link;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            ILeO7Nu105ILeO7Nuf37u105 bytestring = (ILeO7Nu105ILeO7Nuf37u105) obj;
            String s = bytestring.XOH9cvćXOH9cv়ć();
            if (bytestring.Fl1C26ĆFl1C26ಾĆ())
                link = s;
            return s;
        }
    }

    private ILeO7Nu105ILeO7Nuf37u105 getLinkBytes() {
        Object obj = link;
        ILeO7Nu105ILeO7Nuf37u105 bytestring;
        if (obj instanceof String) {
            bytestring = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā((String) obj);
            link = bytestring;
            return bytestring;
        } else {
            return (ILeO7Nu105ILeO7Nuf37u105) obj;
        }
    }

    private ILeO7Nu105ILeO7Nuf37u105 getImageBytes() {
        Object obj = image;
        ILeO7Nu105ILeO7Nuf37u105 bytestring;
        if (obj instanceof String) {
            bytestring = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā((String) obj);
            image = bytestring;
            return bytestring;
        } else {
            return (ILeO7Nu105ILeO7Nuf37u105) obj;
        }
    }

    public String getComment() {
        Object obj = comment;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            ILeO7Nu105ILeO7Nuf37u105 bytestring = (ILeO7Nu105ILeO7Nuf37u105) obj;
            String s = bytestring.XOH9cvćXOH9cv়ć();
            if (bytestring.Fl1C26ĆFl1C26ಾĆ())
                comment = s;
            return s;
        }
    }

    private ILeO7Nu105ILeO7Nuf37u105 getCommentBytes() {
        Object obj = comment;
        ILeO7Nu105ILeO7Nuf37u105 bytestring;
        if (obj instanceof String) {
            bytestring = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā((String) obj);
            comment = bytestring;
            return bytestring;
        } else {
            return (ILeO7Nu105ILeO7Nuf37u105) obj;
        }
    }

    /**
     * bitField0 is left untouched, so presence bits survive a reset.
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
        bookmark.bitField0 = i;
        return i;
    }

    public static Object getRawComment(Note bookmark) {
        return bookmark.comment;
    }

    public static Object setRawComment(Note bookmark, Object obj) {
        bookmark.comment = obj;
        return obj;
    }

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
        DEFAULT_INSTANCE = new Note(true);
        // The boolean constructor skips field setup, so the shared default instance is filled in
        // here.
        DEFAULT_INSTANCE.resetFields();
    }
}
