package app.bookmark;

import u141d.u141d.u37a.u2d1.u640.Fl1C26u106Fl1C26ucbeu106;
import u141d.u141d.u37a.u2d1.u640.MKA3B3u104MKA3B3ud1du104;
import u141d.u141d.u37a.u2d1.u640.sXgrUu109sXgrUu867u109;

public final class PageListParser
    extends MKA3B3u104MKA3B3ud1du104
   {
    @Override
    public Object ERbZOsāERbZOsޡā(Fl1C26u106Fl1C26ucbeu106 input, sXgrUu109sXgrUu867u109 extensionRegistry) {
      // Each call reads a new PageList from input; the last argument is unused.
      return new PageList(input, extensionRegistry, null);
    }
  }
