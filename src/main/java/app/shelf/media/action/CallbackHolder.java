/*
 * Holds an optional ResultCallback and passes an API response string on to it; with a null
 * callback the response is dropped.
 */
package app.shelf.media.action;

import app.reader.menu.ResultCallback;

public final class CallbackHolder {
    public final ResultCallback action;

    public CallbackHolder(ResultCallback callback) {
        this.action = callback;
    }

    public void forwardToAction(String apiResponse) {
        if (this.action != null) {
            this.action.onResult(apiResponse);
        }
    }
}
