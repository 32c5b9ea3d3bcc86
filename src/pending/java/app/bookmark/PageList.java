package app.bookmark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u141d.u141d.u37a.u2d1.u640.Fl1C26u106Fl1C26ucbeu106;
import u141d.u141d.u37a.u2d1.u640.NuGxEu10bNuGxEub1cu10b;
import u141d.u141d.u37a.u2d1.u640.XOH9cvu107XOH9cvu9bcu107;
import u141d.u141d.u37a.u2d1.u640.j;
import u141d.u141d.u37a.u2d1.u640.l;
import u141d.u141d.u37a.u2d1.u640.mvT00u117mvT00u75du117_2;
import u141d.u141d.u37a.u2d1.u640.sXgrUu109sXgrUu867u109;

/**
 * Message that holds a list of Note entries under field 1.
 */
public final class PageList extends j implements BookmarkStoreListener {

    public PageList(Fl1C26u106Fl1C26ucbeu106 input,
        sXgrUu109sXgrUu867u109 extensionRegistry,
        BookmarkBase unused) {
      try {
        initFields();
        int mutable_bitField0_ = 0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.bjHpjďbjHpjĶď();
            // Tag 0 ends the input.
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // The list is created on the first entry only, so a message with no entries keeps
              // the empty list from initFields.
              if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                entries = new ArrayList<Note>();
                mutable_bitField0_ |= 0x00000001;
              }
              entries.add(input.ERbZOsāERbZOsޡā(Note.PARSER, extensionRegistry));
            } else if (!input.XOH9cvćXOH9cv়ć(tag)) {
              done = true;
            }
          }
        } catch (l e) {
          throw e;
        } catch (IOException e) {
          // IOException is rethrown as l, keeping only its message.
          throw new l(e.getMessage());
        } finally {
          // Runs even when parsing fails, so a partly read list is still made unmodifiable, but
          // only if this constructor created it.
          if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
            entries = Collections.unmodifiableList(entries);
          }
        }
      } catch (Throwable t) {
        // Rethrows without wrapping, so checked l reaches the caller undeclared.
        throw sneakyThrow(t);
      }
    }

    public PageList(NuGxEu10bNuGxEub1cu10b builder, BookmarkBase registry) {
	super(builder);
    }

    public PageList(boolean noInit) {
    }

    /**
     * To create a builder:
     * <code>
     *   PageListBuilder builder = PageList.newBuilder();
     * </code>
     */
    public static PageListBuilder newBuilder() {
	return PageListBuilder.create();
    }

    /**
     * Parser for PageList messages.
     */
    public static mvT00u117mvT00u75du117_2<PageList> PARSER = new PageListParser();
    public List<Note> entries;

    public final void initFields() {
      entries = Collections.emptyList();
    }
    public static final PageList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PageList(true);
      // The boolean constructor does nothing, so fields are set here.
      DEFAULT_INSTANCE.initFields();
    }

    public static List getEntries(PageList message) {
      return message.entries;
    }

    public static List setEntries(PageList message, List entries) {
      message.entries = entries;
      return entries;
    }

    public Note getEntry(int index) {
      return entries.get(index);
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean a() {
      byte isInitialized = memoizedIsInitialized;
      // -1 means not yet computed; the first call stores 1, so this always returns true.
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public int memoizedSerializedSize = -1;
    @Override
    public int b() {
      int size = memoizedSerializedSize;
      // Cached after the first call; entries must not change afterwards or the size goes stale.
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < entries.size(); i++) {
        size += XOH9cvu107XOH9cvu9bcu107
          .MKA3B3ĄMKA3B3ഝĄ(1, entries.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void a(XOH9cvu107XOH9cvu9bcu107 output)
                        throws IOException {
      // Computes and caches the size before the entries are written.
      b();
      for (int i = 0; i < entries.size(); i++) {
        output.tSreĐtSreၐĐ(1, entries.get(i));
      }
    }
    public PageListBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
