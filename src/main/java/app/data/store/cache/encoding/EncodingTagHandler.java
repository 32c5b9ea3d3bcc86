/*
 * Handles start tags of an encoding list, filling the manager's encoding list and alias map. A
 * group tag sets the group for the encodings that follow. Each supported encoding tag creates an
 * Encoding whose display name is the lowercased name plus its region in parentheses, for example
 * "koi8-r (Russian)". Code and alias tags then map a number or a lowercased name to the latest
 * supported encoding, and they are skipped after an unsupported one.
 */
package app.data.store.cache.encoding;

import app.core.xml.ElementHandler;
import app.core.xml.ElementReader;

public class EncodingTagHandler extends ElementHandler
{
    public org.geometerplus.zlibrary.core.encodings.Encoding encoding;
    public String group;
    public final EncodingManager manager;
    
    public EncodingTagHandler(final EncodingManager manager, final DisplayUtils displayUtils) {
        this.manager = manager;
    }
    
    @Override
    public boolean handleStart(String group, final ElementReader elementReader) {
        if ("group".equals(group)) {
            this.group = elementReader.getAttribute("name");
        }
        else if ("encoding".equals(group)) {
            // The name is lowercased before both the support check and the alias key, so lookups
            // match regardless of case.
            group = elementReader.getAttribute("name").toLowerCase();
            final String attribute = elementReader.getAttribute("region");
            if (this.manager.isEncodingSupported(group)) {
                this.encoding = new org.geometerplus.zlibrary.core.encodings.Encoding(this.group, group, group + " (" + attribute + ")");
                this.manager.myEncodings.add(this.encoding);
                this.manager.myEncodingByAlias.put(group, this.encoding);
            }
            else {
                this.encoding = null;
            }
        }
        else if ("code".equals(group)) {
            if (this.encoding != null) {
                // Codes are stored exactly as given, without the lowercasing applied to names and
                // aliases.
                this.manager.myEncodingByAlias.put(elementReader.getAttribute("number"), this.encoding);
            }
        }
        else if ("alias".equals(group) && this.encoding != null) {
            this.manager.myEncodingByAlias.put(elementReader.getAttribute("name").toLowerCase(), this.encoding);
        }
        return false;
    }
    
    public boolean handlesChildren() {
        return true;
    }
}
