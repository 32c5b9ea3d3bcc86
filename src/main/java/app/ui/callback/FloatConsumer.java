/*
 * Callback taking a primitive float, so no boxing is needed as with ValueConsumer<Float>.
 */
package app.ui.callback;

public interface FloatConsumer {
    void accept(float f);
}
