/*
 * A named, titled section whose setElements stores the given list without copying it.
 */
package app.cache2;

import java.util.List;

public class TextSection {
  public String name;
  public List<ChapterItem2> elements;
  public String title;

  public void setElements(List<ChapterItem2> byteList) {
    this.elements = byteList;
  }
}
