package app.novel.reader;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * The concrete subclass records Map<String, String> as its generic superclass.
 */
public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
