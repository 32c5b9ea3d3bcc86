package app.novel.reader;

import java.util.Map;

import app.novel.core.base.json.JsonHelper;

/**
 * The concrete subclass records Map<String, String> as its generic superclass.
 */
public final class StringMapTypeToken extends JsonHelper.TypeToken<Map<String, String>> {
}
