package app.browser.model;

import android.content.Context;

import app.reader.stats.event.EventReporter;

/**
 * Reader click statistics sent from the reader's menus: a "novel" event of the given type, page,
 * source and value. The context names the caller's app; the event itself does not need it.
 */
public class ReaderStatLogger {

    public static void logClickEvent(Context context, String type, String page, String source, String value) {
        EventReporter.sendEvent("novel", type, page, source, value);
    }
}
