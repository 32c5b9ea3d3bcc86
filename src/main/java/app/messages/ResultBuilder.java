/*
 * Mutable builder for Holder messages with a code, a message, a boolean flag, a ChapterStyle
 * priority and a list of RemoteOptions items. Bits 0x1 through 0x8 of bitField mark code, message,
 * priority and flag as set. Bit 0x10 marks items as this builder's own mutable ArrayList.
 * buildPartial copies every value into a new Holder with only the set bits as its mask, then hands
 * over items frozen. clone rebuilds a fresh builder from that Holder, copying only the fields that
 * are present.
 */
package app.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import app.runtime.GeneratedBuilderBase;

public final class ResultBuilder extends GeneratedBuilderBase<Holder, ResultBuilder>
    implements ResultOwner {

  public int bitField;
  public Object code = "";
  public Object message = "";
  public boolean flag;
  public ChapterStyle priority = ChapterStyle.ORGANIZED_REMOTE;
  public List<RemoteOptions> items =  Collections.emptyList();

  // Copies every field into a new message and freezes the item list.
  public Holder buildPartial() {
    Holder result = new Holder(this);
    int mask = 0;
    if ((bitField & 0x1) == 0x1) {
      mask |= 0x1;
    }
    result.setCode(code);
    if ((bitField & 0x2) == 0x2) {
      mask |= 0x2;
    }
    result.setMessage(message);
    if ((bitField & 0x4) == 0x4) {
      mask |= 0x4;
    }
    result.setPriority(priority);
    if ((bitField & 0x8) == 0x8) {
      mask |= 0x8;
    }
    result.setFlag(flag);
    if ((bitField & 0x10) == 0x10) {
      // Once frozen, bit 0x10 is clear, so the next ensureItemsMutable copies the list instead of
      // editing the one the Holder now holds. Since clone calls buildPartial, cloning freezes this
      // builder's list as well.
      items = Collections.unmodifiableList(items);
      bitField &= ~0x10;
    }
    result.setItems(items);
    result.setBitField0(mask);
    return result;
  }

  @Override
  public Object clone() {
    ResultBuilder builder = ResultBuilder.newBuilder();
    // Round-trips through the built message so only the fields that are set get copied.
    Holder clone = buildPartial();
    if (clone == Holder.defaultInstance) return builder;
    if (clone.hasCode()) {
      builder.bitField |= 0x1;
      builder.code = clone.getCodeRaw();
    }
    if (clone.hasMessage()) {
      builder.bitField |= 0x2;
      builder.message = clone.getMessageRaw();
    }
    if (clone.hasPriority()) {
      builder.setPriority(clone.priority);
    }
    if (clone.hasFlag()) {
      builder.setFlag(clone.getFlag());
    }
    if (!clone.getItems().isEmpty()) {
      if (builder.items.isEmpty()) {
        // A fresh builder starts with an empty list, so it shares the Holder's frozen items and
        // keeps bit 0x10 cleared.
        builder.items = clone.getItems();
        builder.bitField &= ~0x10;
      } else {
        builder.ensureItemsMutable();
        builder.items.addAll(clone.getItems());
      }
    }
    return builder;
  }

  public static ResultBuilder newBuilder() {
    return new ResultBuilder();
  }

  public ResultBuilder setFlag(boolean value) {
    bitField |= 0x8;
    flag = value;
    return this;
  }

  public ResultBuilder setPriority(ChapterStyle value) {
    Objects.requireNonNull(value);
    bitField |= 0x4;
    priority = value;
    return this;
  }

  public final void ensureItemsMutable() {
    if ((bitField & 0x10) != 0x10) {
      items = new ArrayList<RemoteOptions>(items);
      bitField |= 0x10;
    }
  }
}
