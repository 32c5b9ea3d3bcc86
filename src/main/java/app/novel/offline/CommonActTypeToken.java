package app.novel.offline;

import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass keeps CopyOnWriteArrayList<CommonActItem> (the manager's activity list) as a generic type
 * for the JSON reflection library.
 */
public final class CommonActTypeToken extends TypeToken<CopyOnWriteArrayList<CommonActItem>> {
}
