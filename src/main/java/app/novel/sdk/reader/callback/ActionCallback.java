/*
 * Contract for receiving a reader event together with any number of string arguments.
 */
package app.novel.sdk.reader.callback;

public interface ActionCallback {
    void onAction(final ReaderEvent event, final String... args);
}
