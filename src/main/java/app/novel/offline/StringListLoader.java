/*
 * Gson type token for ArrayList<String>, letting JSON arrays deserialize as string lists.
 */
package app.novel.offline;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListLoader extends TypeToken<ArrayList<String>> {
}
