/*
 * Abstract single-method callback that receives one result of type T.
 */
package app.novel.lib.feature.tts.global.dialog;

public abstract class Callback<T> {

    public abstract void onResult(T data);
}
