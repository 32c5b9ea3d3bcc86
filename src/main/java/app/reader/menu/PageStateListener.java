/*
 * Listener with two no-argument callbacks, onPrepared and onReleased, for implementers to react
 * to.
 */
package app.reader.menu;

public interface PageStateListener {
    void onPrepared();

    void onReleased();
}
