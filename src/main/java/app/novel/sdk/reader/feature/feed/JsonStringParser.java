/*
 * Turns a JSON object into its compact string form and returns that string as the parse result.
 */
package app.novel.sdk.reader.feature.feed;

import org.json.JSONObject;

import novel.shelf.sync.JsonParser;

public final class JsonStringParser implements JsonParser {
    @Override
    public Object parse(JSONObject data) {
        return data.toString();
    }
}
