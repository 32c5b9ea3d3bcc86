/*
 * Collects the seven values of a Note and turns them into a Note through buildPartial. Each value
 * has a presence bit in bitField0_. Bits 0x01 through 0x40 belong, in order, to title, source,
 * author, summary, body, offset and comment. clone goes the other way: it builds a Note, then
 * copies back each value whose bit is set in that message.
 */
package app.bookmark;

import app.runtime.GeneratedBuilderBase;

public final class NoteBuilder
    extends GeneratedBuilderBase<Note, NoteBuilder>
    implements BookmarkSource
{

    /**
     * Presence mask; a set bit marks its field as set, and buildPartial passes the bits through
     * unchanged.
     */
    public int bitField0_;
    /**
     * Text fields are typed Object and start as the empty string; buildPartial hands them to the
     * Note through the raw setters.
     */
    public Object title = "";

    public Object source = "";

    public Object author = "";

    public Object summary = "";

    public Object body = "";

    public Object comment = "";

    public int offset ;

    public static NoteBuilder create() {
      return new NoteBuilder();
    }

    // Copies every field that is set on the built message into a fresh builder.
    @Override
    public Object clone() {
      NoteBuilder result = create();
      Note other = buildPartial();
      // When the built message is the shared default instance, nothing is copied and the clone
      // stays empty.
      if (other != Note.DEFAULT_INSTANCE) {
        if (((other.bitField0 & 0x00000001) == 0x00000001)) {
          result.bitField0_ |= 0x00000001;
          result.title = Note.getRawTitle(other);
        }
        if (((other.bitField0 & 0x00000002) == 0x00000002)) {
          result.bitField0_ |= 0x00000002;
          result.source = Note.getRawAuthor(other);
        }
        if (((other.bitField0 & 0x00000004) == 0x00000004)) {
          result.bitField0_ |= 0x00000004;
          result.author = Note.getRawDescription(other);
        }
        if (((other.bitField0 & 0x00000008) == 0x00000008)) {
          result.bitField0_ |= 0x00000008;
          result.summary = Note.getRawLink(other);
        }
        if (((other.bitField0 & 0x00000010) == 0x00000010)) {
          result.bitField0_ |= 0x00000010;
          result.body = Note.getRawImage(other);
        }
        if (((other.bitField0 & 0x00000020) == 0x00000020)) {
          // setOffset sets bit 0x20 itself, so this branch needs no explicit mask update.
          result.setOffset(other.count);
        }
        if (((other.bitField0 & 0x00000040) == 0x00000040)) {
          result.bitField0_ |= 0x00000040;
          result.comment = Note.getRawComment(other);
        }
      }
      return result;
    }

    /**
     * Every value is written to the Note whether or not its bit is set; the bits only decide the
     * presence mask. For example, a bitField0_ of 0x21 gives a Note with mask 0x21, and the other
     * five values are still copied into it.
     */
    public Note buildPartial() {
      Note result = new Note(this, null);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      Note.setRawTitle(result, title);
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      Note.setRawAuthor(result, source);
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      Note.setRawDescription(result, author);
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      Note.setRawLink(result, summary);
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      Note.setRawImage(result, body);
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000020;
      }
      Note.setCount(result, offset);
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000040;
      }
      Note.setRawComment(result, comment);
      Note.setBitField0(result, to_bitField0_);
      return result;
    }

    public NoteBuilder setOffset(int value) {
      bitField0_ |= 0x00000020;
      offset = value;
      return this;
    }
  }
