/*
 * Gson type token that captures ArrayList<Long>, so a JSON list deserializes with Long elements.
 */
package app.novel.offline;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class LongListTypeToken extends TypeToken<ArrayList<Long>> {
}
