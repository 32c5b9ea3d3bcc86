package app.novel.offline;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type {@code ArrayList<Long>}.
 */
public final class LongListType extends TypeToken<ArrayList<Long>> {
}
