package app.novel.offline;

import java.util.ArrayList;

import app.util.json.TypeHolder;

/**
 * The subclass keeps ArrayList<String> in its generic superclass, where reflection can read it.
 */
public final class StringListLoader extends TypeHolder<ArrayList<String>> {
}
