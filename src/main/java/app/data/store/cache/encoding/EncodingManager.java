package app.data.store.cache.encoding;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.core.encodings.Encoding;

/**
 * The encodings a book can be read in, as listed by an encodings file (read with
 * EncodingTagHandler), keeping only those the runtime can decode; each is also found by its
 * lowercased name, code page number or alias.
 */
public class EncodingManager {
    public final List<Encoding> myEncodings = new ArrayList<Encoding>();
    public final Map<String, Encoding> myEncodingByAlias = new HashMap<String, Encoding>();

    /** Whether the runtime has a charset of this name; an illegal name counts as unsupported. */
    public boolean isEncodingSupported(String name) {
        try {
            return name != null && Charset.isSupported(name);
        } catch (Exception e) {
            return false;
        }
    }

}
