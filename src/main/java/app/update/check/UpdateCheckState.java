/*
 * Process-wide mutable statics holding a listener plus the last version and check time, both
 * starting at -1.
 */
package app.update.check;

import app.novel.reader.ad.shelf.model.entity.UpdateListener;

public abstract class UpdateCheckState {
    public static UpdateListener listener;
    public static int lastVersion = -1;
    public static long lastCheckTime = -1L;
}
