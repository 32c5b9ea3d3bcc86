/*
 * Holds one ReaderLoadingRunnable, set in the constructor and final afterwards.
 */
package app.reader.litereader.adapter;

public class ReaderSourceHolder {
    public final ReaderLoadingRunnable source;
    public ReaderSourceHolder(ReaderLoadingRunnable source) {
        this.source = source;
    }
}
