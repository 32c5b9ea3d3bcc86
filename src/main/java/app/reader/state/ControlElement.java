/*
 * A page content item that marks where a control of some kind starts or ends. The kind is a byte
 * and isStart picks the side. The two static 256-slot arrays, one for starts and one for ends,
 * have one slot per possible byte value of kind.
 */
package app.reader.state;

import app.common.util.text.ChapterSourceStrings;

public class ControlElement extends PageContent {
   public final byte kind;
   public final boolean isStart;
   public static final ControlElement[] startCache = new ControlElement[256];
   public static final ControlElement[] endCache = new ControlElement[256];

   public ControlElement(byte kind, boolean isStart) {
      this.kind = kind;
      this.isStart = isStart;
   }

   @Override
   public String toString() {
      return ChapterSourceStrings.getString("ZLTextControlElement [Kind=")
            .append(this.kind).append(", IsStart=").append(this.isStart).append("]").toString();
   }
}
