/*
 * Mutable builder that gathers a title, a description, a ChapterStyle level and a list of Record
 * entries, then copies them into a RecordBatch. Bits 0x1, 0x2 and 0x4 of bitField mark title,
 * description and level as set. Bit 0x8 marks entries as this builder's own ArrayList.
 * buildPartial passes only the set bits as the message mask but copies every value, defaults
 * included. clone reads the present fields back into a fresh builder.
 */
package app.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import app.runtime.GeneratedBuilderBase;

public final class ListingBuilder extends GeneratedBuilderBase<RecordBatch, ListingBuilder>
    implements ListingOwner {

  public int bitField;
  public Object title = "";
  public Object description = "";
  public ChapterStyle level = ChapterStyle.ORGANIZED_REMOTE;
  public List<Record> entries = Collections.emptyList();

  // Copies every field into a new message and freezes the entry list.
  public RecordBatch buildPartial() {
    RecordBatch result = new RecordBatch(this, null);
    int mask = 0;
    if ((bitField & 0x1) == 0x1) {
      mask |= 0x1;
    }
    RecordBatch.setTitle(result, title);
    if ((bitField & 0x2) == 0x2) {
      mask |= 0x2;
    }
    RecordBatch.setSummary(result, description);
    if ((bitField & 0x4) == 0x4) {
      mask |= 0x4;
    }
    RecordBatch.setMode(result, level);
    if ((bitField & 0x8) == 0x8) {
      // Freezing the list and clearing bit 0x8 lets the message share it. The next
      // ensureEntriesMutable then makes a copy, so builder edits never reach a built message.
      // Because clone calls buildPartial, cloning also freezes this builder's list.
      entries = Collections.unmodifiableList(entries);
      bitField &= ~0x8;
    }
    RecordBatch.setRecords(result, entries);
    RecordBatch.setBitField0(result, mask);
    return result;
  }

  @Override
  public Object clone() {
    ListingBuilder builder = ListingBuilder.newBuilder();
    // Round-trips through the built message so only the fields that are set get copied.
    RecordBatch clone = buildPartial();
    if (clone == RecordBatch.defaultInstance) return builder;
    if (clone.hasTitle()) {
      builder.bitField |= 0x1;
      builder.title = RecordBatch.rawTitle(clone);
    }
    if (clone.hasSummary()) {
      builder.bitField |= 0x2;
      builder.description = RecordBatch.rawSummary(clone);
    }
    if (clone.hasMode()) {
      builder.setLevel(clone.mode);
    }
    if (!RecordBatch.recordsOf(clone).isEmpty()) {
      if (builder.entries.isEmpty()) {
        // A fresh builder starts with an empty list, so it shares the message's frozen list and
        // keeps bit 0x8 clear.
        builder.entries = RecordBatch.recordsOf(clone);
        builder.bitField &= ~0x8;
      } else {
        builder.ensureEntriesMutable();
        builder.entries.addAll(RecordBatch.recordsOf(clone));
      }
    }
    return builder;
  }

  public static ListingBuilder newBuilder() {
    return new ListingBuilder();
  }

  public ListingBuilder setLevel(ChapterStyle value) {
    Objects.requireNonNull(value);
    bitField |= 0x4;
    level = value;
    return this;
  }

  public final void ensureEntriesMutable() {
    if ((bitField & 0x8) != 0x8) {
      entries = new ArrayList<Record>(entries);
      bitField |= 0x8;
    }
  }
}
