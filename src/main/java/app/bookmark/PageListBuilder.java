/*
 * Accumulates Note entries for a PageList with copy-on-write. Bit 0x01 of bitField0_ means entries
 * is a private ArrayList the builder may change. Lists taken from another message or handed to a
 * built PageList lose the bit, so ensureEntriesIsMutable copies them before the next change.
 */
package app.bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.runtime.GeneratedBuilderBase;

public final class PageListBuilder
    extends GeneratedBuilderBase<PageList, PageListBuilder>
    implements BookmarkStoreListener
   {

    public int bitField0_;
    public List<Note> entries =
        Collections.emptyList();

    public static PageListBuilder create() {
      return new PageListBuilder();
    }

    @Override
    public Object clone() {
      return create().mergeFrom(buildPartial());
    }

    public PageList build() {
      PageList result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result);
      }
      return result;
    }

    public PageList buildPartial() {
      PageList result = new PageList(this, null);
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Freezing the list and clearing the bit lets the built PageList share it; a later merge
        // copies it first.
        entries = Collections.unmodifiableList(entries);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      PageList.setEntries(result, entries);
      return result;
    }

    public PageListBuilder mergeFrom(PageList other) {
      if (other == PageList.DEFAULT_INSTANCE) return this;
      if (!PageList.getEntries(other).isEmpty()) {
        // An empty builder adopts the other list without copying; otherwise both are joined, so 2
        // held plus 3 merged gives an ArrayList of 5.
        if (entries.isEmpty()) {
          entries = PageList.getEntries(other);
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureEntriesIsMutable();
          entries.addAll(PageList.getEntries(other));
        }
      }
      return this;
    }

    public Note getEntry(int index) {
      return entries.get(index);
    }

    public final void ensureEntriesIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        entries = new ArrayList<Note>(entries);
        bitField0_ |= 0x00000001;
      }
    }

  }
