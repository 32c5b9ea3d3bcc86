/*
 * Stores the extra state returned for a pirated chapter on the repository, then passes the result
 * or error on to an optional listener.
 */
package app.reader.engine.bridge.page.pirated;

import app.reader.bridge.ReaderState;
import app.reader.callback.ResultCallback;
import app.reader.litereader.adapter.TimingLog;

public class PiratedChapterExtraCallback implements ResultCallback {

    public final ReaderBookRepository delegate;
    public final ResultCallback listener;

    public PiratedChapterExtraCallback(ReaderBookRepository delegate, ResultCallback listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object) {
        ReaderState state = (ReaderState) object;
        TimingLog.logStart("getPiratedChapterExtra");
        // The state is saved before the listener is called, so a listener reading piratedExtra
        // sees the new value.
        delegate.piratedExtra = state;
        if (listener != null) listener.onSuccess(state);
    }

    @Override
    public void onError(int code, String param) {
        if (listener != null) listener.onError(code, param);
    }
}
