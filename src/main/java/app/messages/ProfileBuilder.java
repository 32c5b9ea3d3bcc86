/*
 * Mutable builder for RemoteOptions that holds name, label, address, version, a ChapterStyle level
 * and an int limit. Each setter sets one bit in bitField. buildPartial copies all six values into
 * the message, including unset defaults such as version "1", and passes only the set bits as the
 * message's presence mask. clone reads back each field whose bit is present, so the copy keeps the
 * same presence bits and values.
 */
package app.messages;

import java.util.Objects;
import app.runtime.GeneratedBuilderBase;

public final class ProfileBuilder extends GeneratedBuilderBase<RemoteOptions, ProfileBuilder>
    implements ProfileOwner {

  public int bitField;
  public Object name = "";
  public Object label = "";
  public Object address = "";
  public Object version = "1";
  public ChapterStyle level = ChapterStyle.ORGANIZED_REMOTE;
  public int limit;

  // Copies every field into a new message; the presence bits travel separately.
  public RemoteOptions buildPartial() {
    RemoteOptions result = new RemoteOptions(this, null);
    // Bits map as 0x1 name, 0x2 label, 0x4 address, 0x8 level, 0x10 version and 0x20 limit. For
    // example, a bitField of 0x21 yields flags 0x21, even though all six values are still copied.
    int flags = 0;
    if ((bitField & 0x1) == 0x1) {
      flags |= 0x1;
    }
    RemoteOptions.setNameRef(result, name);
    if ((bitField & 0x2) == 0x2) {
      flags |= 0x2;
    }
    RemoteOptions.setTitleRef(result, label);
    if ((bitField & 0x4) == 0x4) {
      flags |= 0x4;
    }
    RemoteOptions.setDescriptionRef(result, address);
    if ((bitField & 0x8) == 0x8) {
      flags |= 0x8;
    }
    RemoteOptions.setMode(result, level);
    if ((bitField & 0x10) == 0x10) {
      flags |= 0x10;
    }
    RemoteOptions.setVersionRef(result, version);
    if ((bitField & 0x20) == 0x20) {
      flags |= 0x20;
    }
    RemoteOptions.setLevel(result, limit);
    RemoteOptions.setBitField0(result, flags);	
    return result;
  }

  @Override
  public Object clone() {
    ProfileBuilder builder = ProfileBuilder.newBuilder();
    // Round-trips through the built message so only the fields that are set get copied.
    RemoteOptions clone = buildPartial();
    if (clone == RemoteOptions.defaultInstance) return builder;
    if (clone.hasName()) {
      builder.bitField |= 0x1;
      builder.name = RemoteOptions.getNameRef(clone);
    }
    if (clone.hasTitle()) {
	  builder.bitField |= 0x2;
	  builder.label = RemoteOptions.getTitleRef(clone);
    }
    if (clone.hasDescription()) {
      builder.bitField |= 0x4;
      builder.address = RemoteOptions.getDescriptionRef(clone);
    }
    if (clone.hasMode()) {
      builder.setLevel(clone.mode);
    }
    // Presence of version and limit is read straight from the message's bitField0, using bits 0x10
    // and 0x20.
    if ((clone.bitField0 & 0x10) == 0x10) {
      builder.bitField |= 0x10;
      builder.version = RemoteOptions.getVersionRef(clone);
    }
    if ((clone.bitField0 & 0x20) == 0x20) {
      builder.setLimit(clone.getLevel());
    }
    return builder;
  }

  public static ProfileBuilder newBuilder() {
    return new ProfileBuilder();
  }

  public ProfileBuilder setLevel(ChapterStyle value) {
    Objects.requireNonNull(value);
    bitField |= 0x8;
    level = value;
    return this;
  }

  public ProfileBuilder setLimit(int value) {
    bitField |= 0x20;
    limit = value;
    return this;
  }
}
