package app.novel.offline;

import java.util.ArrayList;

import app.common.reflect.TypeHolder;

/**
 * Captures the generic type {@code ArrayList<Long>}.
 */
public final class LongListType extends TypeHolder<ArrayList<Long>> {
}
