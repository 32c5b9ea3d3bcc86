/*
 * Reports an outcome: a typed result on success, or an error code with a message.
 */
package app.reader.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
