/*
 * Converts one JSONObject into a value of type T.
 */
package novel.shelf.sync;

import org.json.JSONObject;

public interface JsonParser<T> {
    public T parse(JSONObject json);
}
