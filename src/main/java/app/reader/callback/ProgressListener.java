/*
 * Receives reading-progress changes as a type code and a percent value.
 */
package app.reader.callback;

public interface ProgressListener {
    /**
     * 阅读进度改变
     */
    void onProgressChanged(int type, int percent);
}
