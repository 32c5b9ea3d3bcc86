/*
 * Holds a repeated list of Note entries. The list is filled either by parsing input tag by tag in
 * the three-argument constructor or by a PageListBuilder through setEntries. Size and write both
 * treat every entry as field 1, and the parsed list is wrapped unmodifiable. DEFAULT_INSTANCE is
 * created without initialization and then given an empty list.
 */
package app.bookmark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.runtime.ProfileBase;
import app.runtime.GeneratedBuilderBase;
import app.client.core.proto.runtime.OutputWriter;
import app.client.core.proto.runtime.InstallTimes;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.AdSessionInfo;
import app.runtime.RegistryBase;

public final class PageList extends InstallTimes implements BookmarkStoreListener {

    public PageList(ProfileBase input,
        RegistryBase extensionRegistry,
        BookmarkBase unused) {
      try {
        initFields();
        int mutable_bitField0_ = 0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Tag 0 ends the input and tag 10 carries field 1, the number writeTo uses. Any other
            // tag is skipped, and the loop ends if skipField returns false.
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // The first entry swaps the shared empty list from initFields for a new ArrayList;
              // later entries append, so two entries yield one list of size two.
              if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                entries = new ArrayList<Note>();
                mutable_bitField0_ |= 0x00000001;
              }
              entries.add(input.readMessage(Note.PARSER, extensionRegistry));
            } else if (!input.skipField(tag)) {
              done = true;
            }
          }
        } catch (ParseError e) {
          throw e;
        } catch (IOException e) {
          // IOException is rethrown as ParseError, keeping only its message.
          throw new ParseError(e.getMessage());
        } finally {
          // Runs even when parsing fails, so entries read so far are still frozen.
          if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
            entries = Collections.unmodifiableList(entries);
          }
        }
      } catch (Throwable t) {
        // Rethrows without wrapping, so checked ParseError reaches the caller undeclared.
        throw sneakyThrow(t);
      }
    }

    public PageList(GeneratedBuilderBase builder, BookmarkBase registry) {
	// Entries are not set here; buildPartial assigns them right after through setEntries.
	super(builder);
    }

    /**
     * Leaves entries null until initFields is called, as the static block does.
     */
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
    public static AdSessionInfo<PageList> PARSER = new PageListParser();
    public List<Note> entries;

    public final void initFields() {
      entries = Collections.emptyList();
    }
    public static final PageList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PageList(true);
      DEFAULT_INSTANCE.initFields();
    }

    public static List getEntries(PageList message) {
      return message.entries;
    }

    /**
     * Stores the list by reference and returns it; memoizedSerializedSize is not cleared.
     */
    public static List setEntries(PageList message, List entries) {
      message.entries = entries;
      return entries;
    }

    public Note getEntry(int index) {
      return entries.get(index);
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // -1 means not yet computed; with no checks to run, the first call caches 1, so this always
      // returns true.
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // The sum is cached at the first call, so it reflects the entries present then.
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < entries.size(); i++) {
        size += OutputWriter
          .messageSize(1, entries.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(OutputWriter output)
                        throws IOException {
      // Computes and caches the total size before any entry is written; the returned value is not
      // used.
      getSerializedSize();
      for (int i = 0; i < entries.size(); i++) {
        output.writeMessage(1, entries.get(i));
      }
    }
    /**
     * A fresh builder adopts this message's list by reference, and ensureEntriesIsMutable copies
     * it before any later change.
     */
    public PageListBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
