/*
 * Pairs a mark kind byte with an optional label and a mutable index list. EMPTY carries a null
 * label.
 */
package app.reader.state;

import java.util.List;

public class TextMarkInfo {
   public static final TextMarkInfo EMPTY = new TextMarkInfo((byte)0, null);
   public final byte kind;
   public final String label;
   public List<Integer> indices;

   public TextMarkInfo(byte kind, String label) {
      this.kind = kind;
      this.label = label;
   }
}
