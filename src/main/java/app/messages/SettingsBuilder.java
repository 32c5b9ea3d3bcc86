/*
 * Mutable builder for Record messages with offset, length, token, source and a ChapterStyle note.
 * The setters for offset, length and note set bits 0x1, 0x2 and 0x10. Token and source use bits
 * 0x4 and 0x8 and are assigned directly. buildPartial maps offset to start, length to end, token
 * to path, source to label and note to status, passing only the set bits as the mask. clone maps
 * those values back onto a new builder.
 */
package app.messages;

import java.util.Objects;
import app.runtime.GeneratedBuilderBase;

public final class SettingsBuilder extends
    GeneratedBuilderBase<Record, SettingsBuilder> implements SettingsOwner {

  public int bitField;
  public int offset;
  public int length;
  public Object token = "";
  public Object source = "";
  public ChapterStyle note = ChapterStyle.ORGANIZED_REMOTE;

  // Copies every field into a new message; the presence bits travel separately.
  public Record buildPartial() {
    Record result = new Record(this, null);
    int flags = 0;
    if ((bitField & 0x1) == 0x1) {
      flags |= 0x1;
    }
    Record.setStart(result, offset);
    if ((bitField & 0x2) == 0x2) {
      flags |= 0x2;
    }
    Record.setEnd(result, length);
    if ((bitField & 0x4) == 0x4) {
      flags |= 0x4;
    }
    Record.setPath(result, token);
    if ((bitField & 0x8) == 0x8) {
      flags |= 0x8;
    }
    Record.setLabel(result, source);
    if ((bitField & 0x10) == 0x10) {
      flags |= 0x10;
    }
    Record.setStatus(result, note);
    Record.setBitField0(result, flags); 
    return result;
  }

  @Override
  public Object clone() {
    SettingsBuilder builder = SettingsBuilder.newBuilder();
    // Round-trips through the built message so only the fields that are set get copied.
    Record clone = buildPartial();
    if (clone == Record.defaultInstance) return builder;
    if (clone.hasStart()) {
      builder.setOffset(clone.start);
    }
    if (clone.hasEnd()) {
      builder.setLength(clone.end);
    }
    if (clone.hasPath()) {
      // The decimal masks 4 and 8 equal 0x4 and 0x8, the path and label bits that buildPartial
      // reads.
      builder.bitField |= 4;
      builder.token = Record.rawPath(clone);
    }
    if (clone.hasLabel()) {
      builder.bitField |= 8;
      builder.source = Record.rawLabel(clone);
    }
    if (clone.hasStatus()) {
      builder.setPriority(clone.getStatus());
    }
    return builder;
  }

  public static SettingsBuilder newBuilder() {
    return new SettingsBuilder();
  }

  public SettingsBuilder setLength(int value) {
    bitField |= 0x2;
    length = value;
    return this;
  }

  public SettingsBuilder setOffset(int value) {
    bitField |= 0x1;
    offset = value;
    return this;
  }

  public SettingsBuilder setPriority(ChapterStyle value) {
    Objects.requireNonNull(value);
    bitField |= 0x10;
    note = value;
    return this;
  }
}
