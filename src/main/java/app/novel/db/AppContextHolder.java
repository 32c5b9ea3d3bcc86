/*
 * Holds a process-wide static Context that the database helper reads to resolve file paths.
 */
package app.novel.db;

import android.content.Context;

import java.io.Closeable;

public abstract class AppContextHolder implements Closeable {
    public static Context appContext;
}
