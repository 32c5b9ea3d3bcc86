/*
 * Generic interface parameterized by T that declares no methods.
 */
package app.tone.callback;

public interface ToneResultCallback<T> {
}
